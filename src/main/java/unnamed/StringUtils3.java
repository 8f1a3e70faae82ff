/*
 * Static string helpers for formatting numbers and dates, joining and splitting, parsing numbers
 * with a 0 fallback, comparing dotted version strings, and checking input against fixed regular
 * expressions. The numeric formatters all go through formatNumber and DecimalFormat. The
 * validators return false for blank input before matching.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtils3 {

    //格式化文本为两位小数
    public static String formatTwoDecimals(double number) {
        return formatNumber("0.00", number);
    }

    //把时间戳转化为指定格式的时间
    public static String formatDate(long timestamp, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        Date date = new Date();
        // The timestamp is in seconds. For example, 1 becomes 1000 ms.
        date.setTime(timestamp * 1000);
        return formatter.format(date);
    }

    //格式化数字,按照指定格式
    public static String formatNumber(String format, double number) {
        // DecimalFormat rounds HALF_EVEN by default, so formatTwoDecimals(0.125) gives "0.12".
        return new DecimalFormat(format).format(number);
    }

    //以","作为连接
    public static String join(Collection<String> sc) {
        return StringUtils3.joinWith(sc, ",");
    }

    //合并成一个字符创，以指定字符链接
    public static String joinWith(Collection<String> texts, String separator) {
        StringBuffer sb = new StringBuffer();
        if (texts != null) {
            for (String t : texts) {
                // Whether to add the separator depends on what has been appended so far. With ["",
                // "a"] the buffer is still empty at "a", so the result is "a".
                if (sb.length() != 0) {
                    sb.append(separator);
                }
                sb.append(t);
            }
        }
        return sb.toString();
    }

    //获取数组，以","分割
    public static List<String> splitComma(String text) {
        return splitBy(text, ",");
    }

    //获取数组，以指定字符分割
    public static List<String> splitBy(String text, String separator) {
        List<String> list = new ArrayList<>();
        if (!isBlank(text)) {
            // String.split treats separator as a regex and drops trailing empty strings. For
            // example, "a,b," gives [a, b].
            list.addAll(Arrays.asList(text.split(separator)));
        }
        return list;
    }

    //检测字符串是否是以空字符串、空格或Null
    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        return text.toString().trim().length() == 0;
    }

    //检测本文是否符合正则
    public static boolean matches(CharSequence input, String regex) {
        // Pattern.matches must match the whole input, not a prefix.
        return Pattern.matches(regex, input);
    }

    //当前手机号是否有效
    public static boolean isPhoneNumber(CharSequence pn) {
        // Matches 11 digits whose first digit is 1.
        return isBlank(pn) ? false : StringUtils3.matches(pn, "^1[0-9]{10}");
    }

    //新版本是否比旧版本大
    public static boolean isVersionNewer(String newest, String older) {
        if ((newest != null) && (older != null)) {
            String[] olderParts = older.split("\\.");
            String[] newestParts = newest.split("\\.");
            int length = Math.min(olderParts.length, newestParts.length);
            for (int i = 0; i < length; i++) {
                // Parts that are not numbers count as 0. "1.2.10" vs "1.2.9" returns true at the
                // third part, because 9 < 10.
                int left = StringUtils3.toInt(olderParts[i]);
                int right = StringUtils3.toInt(newestParts[i]);
                if (left > right) {
                    return false;
                } else if (left < right) {
                    return true;
                }
            }
            // When all shared parts are equal, the longer string is newer. So "1.2.0" is newer
            // than "1.2".
            return olderParts.length < newestParts.length;
        }
        return false;
    }

    //字符串转int
    public static int toInt(String text) {
        int re;
        try {
            // Null and unparsable text give 0. For example, "1.5" gives 0.
            re = (text != null) ? Integer.parseInt(text) : 0;
        } catch (NumberFormatException e) {
            re = 0;
        }
        return re;
    }

    //字符串转double
    public static double toDouble(String text) {
        double re;
        try {
            re = (text != null) ? Double.parseDouble(text) : 0.0d;
        } catch (NumberFormatException e) {
            re = 0.0d;
        }
        return re;
    }

    //精确到两位小数,格式化成百分比
    public static String formatPercent(double percent) {
        // For example, 0.1234 becomes 12.34 and then "12.34%".
        return formatTwoDecimals(percent * 100) + "%";
    }

    //格式化成以","分隔的金钱
    public static String formatMoney(double money) {
        // For example, 1234567.891 gives "1,234,567.89".
        return formatNumber("###,##0.00", money);
    }

    //精确到整数，格式化成以","分隔的数字
    public static String formatInteger(double count) {
        // HALF_EVEN rounding, so 2.5 gives "2" and 3.5 gives "4".
        return formatNumber("###,##0", count);
    }

    //格式化成手机号
    public static String formatGroupedDigits(String text) {
        if (isBlank(text)) {
            return "";
        }
        if (text.length() > 7) {
            // Splits the text 3-4-rest. For example, "13812345678" gives "138 1234 5678".
            return new StringBuilder().append(text.substring(0, 3)).append(" ").append(text.substring(3, 7)).append(" ").append(text.substring(7)).toString();
        }
        if (text.length() > 3) {
            // Lengths 4 to 7 split 3-rest. For example, "1381234" gives "138 1234".
            return new StringBuilder().append(text.substring(0, 3)).append(" ").append(text.substring(3)).toString();
        }
        return text;
    }

    // 是否符合身份证
    public static boolean isIdCard(CharSequence id) {
        // 18 characters: 17 digits, then a digit or x/X.
        return isBlank(id) ? false : StringUtils3.matches(id, "[0-9]{17}[0-9xX]");
    }

    //是否符合6位数字
    public static boolean isSixDigits(CharSequence id) {
        return isBlank(id) ? false : StringUtils3.matches(id, "[0-9]{6}");
    }

    //是否符合4位字符
    public static boolean isAlphanumericFour(CharSequence input) {
        // Exactly 4 ASCII letters or digits.
        return isBlank(input) ? false : StringUtils3.matches(input, "[a-zA-Z0-9]{4}");
    }
}
