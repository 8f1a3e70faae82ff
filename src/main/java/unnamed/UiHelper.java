/*
 * Static helpers shared by screens. They cover color constants read from resources, colored and
 * highlighted text spans, relative time labels, icon and text setters keyed by type codes,
 * visibility of a list and its title, a phone dial intent, and several ProductDialog variants. The
 * static fields and the static block run at class initialization, so the resources they read must
 * be available by then. formatTime overwrites the shared calendar on every call.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.App;
import com.fintech.receipt.R;
import com.fintech.receipt.mode.ShowSN;
import unnamed.ProductDialog.DialogListener;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UiHelper {
    private static final Context appContext = App.getInstance();

    /**
     * These color ints are resolved once, when the class is initialized. Every later read returns
     * those stored values.
     */
    public static final int linkColor = UiUtils.getColorValue(R.color.link);
    public static final int transparentColor = UiUtils.getColorValue(R.color.transparent);
    public static final int titleColor = UiUtils.getColorValue(R.color.text_title);
    public static final int mainTextColor = UiUtils.getColorValue(R.color.text_main);
    public static final int tipsColor = UiUtils.getColorValue(R.color.text_tips);
    public static final int disableColor = UiUtils.getColorValue(R.color.text_disable);
    public static final int normalButtonColor = UiUtils.getColorValue(R.color.btn_normal);
    public static final int subBackgroundColor = UiUtils.getColorValue(R.color.sub_background);
    public static final int whiteColor = UiUtils.getColorValue(R.color.white);
    public static final int warnColor = UiUtils.getColorValue(R.color.text_warn);
    public static final int greenColor = UiUtils.getColorValue(R.color.text_green);

    private static Map<String, Integer> colorCache = new HashMap<>();
    /**
     * A single Calendar shared across calls. formatTime resets it to the current time before use,
     * and leaves it set to the timestamp in the other-day branch.
     */
    private static Calendar calendar = Calendar.getInstance();
    private static String timeNowText;
    private static String hourFormat;
    private static String monthFormat;
    private static String yearFormat;

    static {
        // Text and patterns for formatTime: the "now" label, and the format patterns for the same
        // day, the same year and other years.
        timeNowText = UiUtils.getString(R.string.act_user_message_time_now);
        hourFormat = UiUtils.getString(R.string.act_user_message_time_hour_format);
        monthFormat = UiUtils.getString(R.string.act_user_message_time_month_format);
        yearFormat = UiUtils.getString(R.string.act_user_message_time_year_format);
    }

    /**
     * Accepts a "0x" or "#" prefix and forces full alpha by putting "ff" before the rest, so
     * "0x336699" becomes "#ff336699". Blank input or any other prefix throws
     * IllegalArgumentException. Color.parseColor also throws it on digits it rejects, and
     * colorText catches all of these.
     */
    private static int parseColor(String colorStr) {
        if (StringUtils3.isBlank(colorStr)) {
            throw new IllegalArgumentException();
        } else if (colorStr.startsWith("0x")) {
            return Color.parseColor("#ff" + colorStr.substring(2));
        } else if (colorStr.startsWith("#")) {
            return Color.parseColor("#ff" + colorStr.substring(1));
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * When the text is longer than 8 characters, the characters at index 2 and index 7 are greyed.
     * In "12-3456-789" these are the two dashes. Shorter text comes back as an unstyled
     * SpannableString.
     */
    public static CharSequence highlightDigits(CharSequence content) {
        final SpannableString ss = new SpannableString(content);
        if (ss.length() > 8) {
            ss.setSpan(new ForegroundColorSpan(disableColor), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(disableColor), 7, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ss;
    }

    public static CharSequence colorText(String text, String color, boolean bold) {
        // Blank text is returned unchanged, with no spans.
        if (StringUtils3.isBlank(text)) {
            return text;
        }

        try {
            final SpannableStringBuilder builder = new SpannableStringBuilder(text);
            final int numColor = parseColor(color);
            builder.setSpan(new ForegroundColorSpan(numColor), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (bold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return builder;
        } catch (IllegalArgumentException iae) {
            return text;
        }
    }

    /**
     * Joins the segments in order, each in its own color and never bold. An empty list gives an
     * empty string.
     */
    public static CharSequence buildColoredText(List<ShowSN> sns) {
        if (StringUtils.isEmpty(sns)) {
            return "";
        }

        final SpannableStringBuilder builder = new SpannableStringBuilder();
        for (ShowSN sn : sns) {
            builder.append(colorText(sn.str, sn.color, false));
        }
        return builder;
    }

    /**
     * Timestamps are in seconds, which is why now is divided by 1000 and the timestamp is
     * multiplied by 1000 below. On the same day: under one minute gives the "now" text, under
     * sixty minutes gives the minute count (125 s ago gives 2), and anything older uses the hour
     * pattern. Other days use the month pattern within the current year and the year pattern
     * otherwise.
     */
    public static String formatTime(long timestamp) {
        // The calendar is shared, so it must be reset to the present on every call.
        calendar.setTime(new Date());
        long now = calendar.getTimeInMillis() / 1000;

        // Whether the timestamp falls on the same day is decided by comparing the formatted date
        // strings. A later time on the same day gives negative minutes, which are below 1, so it
        // shows the "now" text.
        if (StringUtils.formatDate(now).equals(StringUtils.formatDate(timestamp))) {
            long minute = (now - timestamp) / 60;
            if (minute < 1) {
                return timeNowText;
            } if (minute / 60 < 1) {
                return UiUtils.getFormattedString(R.string.act_user_message_time_minute, minute);
            } else {
                return StringUtils3.formatDate(timestamp, hourFormat);
            }
        } else {
            // The current year must be read before setTimeInMillis overwrites the calendar with
            // the timestamp.
            int year = calendar.get(Calendar.YEAR);
            calendar.setTimeInMillis(timestamp * 1000);
            if (year == calendar.get(Calendar.YEAR)) {
                return StringUtils3.formatDate(timestamp, monthFormat);
            } else {
                return StringUtils3.formatDate(timestamp, yearFormat);
            }
        }
    }

    /**
     * The dialog is shown and then returned, so the caller can dismiss it. The layout must contain
     * tv_tips as a TextView for the cast to work.
     */
    public static ProductDialog showTipsDialog(Context context, int msgRes, int cancelRes, int confirmRes, DialogListener listener) {
        final ProductDialog dialog = new ProductDialog.Builder(context, R.layout.dialog_apply_finish)
                .setCancelTextResource(cancelRes).setConfirmTextResource(confirmRes).setListener(listener).build();
        ((TextView) dialog.findContentView(R.id.tv_tips)).setText(msgRes);
        dialog.show();
        return dialog;
    }

    public static ProductDialog showTipsDialogWithConfirm(Context context, int msgRes, int confirmRes, DialogListener listener) {
        // Only a confirm button is set here, and the dialog is cancelable.
        final ProductDialog dialog = new ProductDialog.Builder(context, R.layout.dialog_apply_finish)
                .setCancelable(true).setConfirmTextResource(confirmRes).setListener(listener).build();

        ((TextView) dialog.findContentView(R.id.tv_tips)).setText(msgRes);
        dialog.show();

        return dialog;
    }

    public static ProductDialog showTipsDialogSimple(Context context, int msgRes, DialogListener listener) {
        // Uses the dialog_tips layout, with fixed cancel and confirm labels. The message goes into
        // tv_dialog_tips.
        final ProductDialog dialog = new ProductDialog.Builder(context, R.layout.dialog_tips)
                .setCancelTextResource(R.string.dialog_btn_cancel).setConfirmTextResource(R.string.dialog_btn_confirm).setListener(listener).build();
        ((TextView) dialog.findContentView(R.id.tv_dialog_tips)).setText(msgRes);
        dialog.show();
        return dialog;
    }

    public static ProductDialog showOpenSinaPayDialog(Context context, DialogListener listener) {
        // No text is set in code: the message comes entirely from the layout, and the buttons come
        // from string resources.
        final ProductDialog dialog = new ProductDialog.Builder(context, R.layout.dialog_open_sina_pay)
                .setCancelTextResource(R.string.dialog_btn_later).setConfirmTextResource(R.string.dialog_btn_open_sina_pay).setListener(listener).build();
        dialog.show();
        return dialog;
    }

    public static void callCustomerService(Context context) {
        // The number comes from a string resource and goes through dialPhone.
        dialPhone(context, UiUtils.getString(R.string.customer_service_phone));
    }

    public static void showPayFinishDialog(Context context, final View.OnClickListener listener) {
        new ProductDialog.Builder(context, R.layout.dialog_pay_finish)
                .setConfirmTextResource(R.string.dialog_btn_confirm)
                .setListener(new DialogListener() {
                    @Override
                    public boolean shouldDismissOnConfirm() {
                        // The listener runs on confirm with a null view, before the parent's
                        // default answer decides whether the dialog closes. A listener that reads
                        // the view must handle null.
                        listener.onClick(null);
                        return super.shouldDismissOnConfirm();
                    }
                })
                .build().show();
    }

    public static void dialPhone(Context context, String phone) {
        // ACTION_DIAL opens the dialer with the number filled in, without placing the call. The
        // URI is built by inserting the phone number into the uri_call_phone format string.
        final Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(UiUtils.getFormattedString(R.string.uri_call_phone, phone)));
        context.startActivity(intent);
    }

    public static void setTypeIcon(ImageView icon, int classType) {
        // Always uses mode 1, so classType alone picks the icon.
        setTypeIconByMode(icon, classType, 1);
    }

    /**
     * Mode 2 shows one icon whatever the classType. Mode 1 maps classType 1 to 6 to separate
     * icons. Any other mode or type clears the image with resource 0.
     */
    public static void setTypeIconByMode(ImageView icon, int classType, int appMode) {
        switch (appMode) {
            case 2:
                icon.setImageResource(R.drawable.in_icon_hj);
                break;
            case 1:
                switch (classType) {
                    case 6:
                        icon.setImageResource(R.drawable.in_icon_dzb);
                        break;
                    case 3:
                        icon.setImageResource(R.drawable.in_icon_yp);
                        break;
                    case 1:
                        icon.setImageResource(R.drawable.in_icon_zb);
                        break;
                    case 2:
                        icon.setImageResource(R.drawable.in_icon_jyb);
                        break;
                    case 4:
                        icon.setImageResource(R.drawable.in_icon_jzb);
                        break;
                    case 5:
                        icon.setImageResource(R.drawable.in_icon_qt);
                        break;
                    default:
                        icon.setImageResource(0);
                        break;
                }
                break;
            default:
                icon.setImageResource(0);
                break;
        }
    }

    /**
     * The suffix is appended only when classType is 1. This is plain string concatenation, so a
     * null suffix shows as "null".
     */
    public static void setTextWithOptionalSuffix(TextView textView, int classType, String text, String suffix) {
        if (classType == 1)
            textView.setText(text + suffix);
        else
            textView.setText(text);
    }

    public static void setNameAndScore(TextView tvView, String name, String score) {
        // A blank name shows the score alone, even if the score is blank too. When both are
        // present, they go into cert_name_and_score. A blank score shows the name alone.
        if (StringUtils3.isBlank(name))
            tvView.setText(score);
        else if (!StringUtils3.isBlank(score))
            tvView.setText(UiUtils.getFormattedString(R.string.cert_name_and_score, name, score));
        else
            tvView.setText(name);
    }

    /**
     * Both views are hidden only when the list is empty and filtered is false. Otherwise both are
     * shown. listView may be null.
     */
    public static void setVisibilityPair(BaseRefreshList list, View titleView, View listView, boolean filtered) {
        if (list.isEmpty() && (!filtered)) {
            titleView.setVisibility(View.GONE);
            if (listView != null) listView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            if (listView != null) listView.setVisibility(View.VISIBLE);
        }
    }

    public static void setVisibilitySingle(BaseRefreshList list, View titleView, boolean filtered) {
        // Same rule as setVisibilityPair, applied to the title view only.
        setVisibilityPair(list, titleView, null, filtered);
    }

    public static void showSinaPayFinishDialog(Context context, DialogListener listener) {
        // Built and shown without returning the dialog. The cancel and confirm labels come from
        // their own string resources.
        new ProductDialog.Builder(context, R.layout.dialog_sina_pay_finish)
                .setCancelTextResource(R.string.sina_pay_finish_dialog_btn_undone)
                .setConfirmTextResource(R.string.sina_pay_finish_dialog_btn_finish)
                .setListener(listener)
                .build()
                .show();
    }

}
