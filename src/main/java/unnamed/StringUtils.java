/*
 * String helpers. They format dates with fixed patterns through StringUtils3, check two code
 * formats, hash through HashUtils, join words with spaces, remove a run of characters, and encrypt
 * with Triple DES in CBC mode, returned as Base64.
 */
package unnamed;

import android.util.Base64;

import java.util.Collection;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StringUtils {
    private static final byte[] desKey = "PLACEHOLDER_3DES_KEY_24B".getBytes();
    private static final byte[] desIv = "IVHOLDER".getBytes();

    public static String encodeText(String text) {
        return HashUtils.sha1(text);
    }

    public static String formatDate(long time) {
        return StringUtils3.formatDate(time, "yyyy/MM/dd");
    }

    public static String formatDateTime(long time) {
        return StringUtils3.formatDate(time, "yyyy/MM/dd HH:mm");
    }

    public static String formatTime(long time) {
        return StringUtils3.formatDate(time, "HH:mm");
    }

    public static String formatMonth(long time) {
        return StringUtils3.formatDate(time, "MM");
    }

    public static boolean isAlphaCode(CharSequence card) {
        if (StringUtils3.isBlank(card)) {
            return false;
        }
        // The pattern is two letters, four digits, then five letters or digits, eleven characters
        // in all, for example AB1234X9Y8Z.
        return StringUtils3.matches(card, "[A-Za-z]{2}[0-9]{4}[A-Za-z0-9]{5}");
    }

    public static boolean isDigitCode(CharSequence card) {
        if (StringUtils3.isBlank(card)) {
            return false;
        }
        // The pattern is six to ten digits.
        return StringUtils3.matches(card, "[0-9]{6,10}");
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.size() == 0;
    }

    // 移除s中从start开始的count个字符；s需含小数点且小数点后至少还有3个字符，否则返回null
    public static String removeMiddleChars(String s, int start, int count) {
        int dotPos = s.indexOf('.');
        // The dot check does not limit start, so start and start + count must still lie inside s.
        // Example: "12.3456" with start 3 and count 2 gives "12.56".
        if (count > 0 && dotPos > 0 && dotPos < s.length() - 3) {
            return s.substring(0, start) + s.substring(start + count);
        }
        return null;
    }

    public static String joinWithSpaces(String... opts) {
        // An empty argument list throws ArrayIndexOutOfBoundsException here, and null entries are
        // joined as the text "null".
        String s = opts[0];
        for (int i = 1, count = opts.length; i < count; i++) {
            s += " " + opts[i];
        }
        return s;
    }

    public static String encryptDes3(String data) {
        String out;
        try {
            SecretKeySpec keySpec = new SecretKeySpec(StringUtils.desKey, "DESede");
            IvParameterSpec ivSpec = new IvParameterSpec(StringUtils.desIv);

            // On Android, PKCS7Padding names this block padding. DESede here takes a 24-byte key
            // and an 8-byte IV.
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS7Padding");// 创建密码器
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);// 初始化
            // getBytes uses the default charset, which is UTF-8 on Android.
            byte[] pTextBytes = cipher.doFinal(data.getBytes());
            out = Base64.encodeToString(pTextBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            // On any failure the input is returned unchanged, so the result alone cannot show
            // whether encryption happened.
            out = data;
        }
        return out;
    }
}
