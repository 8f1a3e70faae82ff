/*
 * Static UI helpers shared across screens. They cover screen width and scaling, status bar height,
 * insets and styling, dialogs in the app dialog theme, clipboard access, text highlighting,
 * lookups of strings, colors and dimensions through the App instance, showing and hiding the
 * keyboard, toasts, and activity launch. The screen width is measured once and cached in a static
 * field. The status bar helpers act only from Lollipop on, and light status bar icons only from
 * Marshmallow on.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.fintech.receipt.App;
import com.fintech.receipt.R;

public class UiUtils {
    private static int screenWidth;

    public static int getScreenWidth() {
        // Zero means not yet measured. The cached value is never refreshed, so after a rotation
        // calls still return the width measured first.
        if (screenWidth == 0) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            ((WindowManager) App.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(outMetrics);
            screenWidth = outMetrics.widthPixels;
        }
        return screenWidth;
    }

    public static int scaleByScreenWidth(int designWidth, int pixel) {
        // Multiplies before dividing to keep precision: on a 1080 px screen with a design width of
        // 750, 100 becomes 1080*100/750 = 144. A designWidth of zero throws ArithmeticException.
        return getScreenWidth() * pixel / designWidth;
    }

    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        // Looks up the framework dimen by name. If it is not found, the id is 0 and
        // getDimensionPixelSize throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }

    public static Dialog createDialog(Context context, int layout) {
        // The dialog cannot be dismissed by the back key or by touching outside it.
        return createDialogWithCancel(context, layout, false);
    }

    public static Dialog createDialogWithCancel(Context context, int layout, boolean isCancel) {
        Dialog dialog = new Dialog(context, R.style.AppTheme_DialogStyle);
        dialog.setContentView(layout);
        dialog.setCancelable(isCancel);
        dialog.setCanceledOnTouchOutside(isCancel);
        return dialog;
    }

    public static CharSequence getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData primaryClip = clipboard.getPrimaryClip();
        // Returns only the first item's text. The result is null when the clipboard is empty, or
        // when that item holds a URI or intent without text.
        if (primaryClip != null && primaryClip.getItemCount () > 0) {
            ClipData.Item item = primaryClip.getItemAt(0);
            return item.getText();
        }
        return  null;
    }

    public static CharSequence highlight(CharSequence charSequence, int start, int end, int color) {
        SpannableString spannableString = new SpannableString(charSequence);
        // end is exclusive: highlight("Total 30", 6, 8, color) colors "30". Offsets outside the
        // text throw IndexOutOfBoundsException.
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static String getString(int id) {
        return App.getInstance().getString(id);
    }

    public static String getFormattedString(int res, Object... formatArgs) {
        return App.getInstance().getString(res, formatArgs);
    }

    public static void addStatusBarTopMargin(Activity activity, View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            // Adds to the margin already set, so calling this twice on one view shifts it twice.
            // The cast needs a parent whose params are MarginLayoutParams.
            layoutParams.topMargin += UiUtils.getStatusBarHeight(activity);
            v.setLayoutParams(layoutParams);
        }
    }

    public static void setViewHeightWithStatusBar(Activity activity, int height, View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            // Example: a 48 px bar plus a 72 px status bar becomes 120 px tall, so its content
            // clears the status bar it draws behind.
            layoutParams.height = height + UiUtils.getStatusBarHeight(activity);
            v.setLayoutParams(layoutParams);
        }
    }

    public static void setStatusBarStyle(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // LAYOUT_FULLSCREEN lets content extend under the status bar. Dark icons are added
            // only when light is requested on M or later. Any other system UI flags already set
            // are replaced.
            window.getDecorView()
                    .setSystemUiVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && light
                            ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR :
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // The window must draw the system bar backgrounds for setStatusBarColor to take
            // effect; a transparent color lets the content show through.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public static void hideKeyboard(Context context, View v) {
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public static void showToast(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void startActivityClearTop(Context context, Class clazz) {
        Intent intent = new Intent(context, clazz);
        // Together these flags reuse an existing instance of the activity, finish the activities
        // above it, and deliver the intent to onNewIntent instead of recreating it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void showSuccessToast(Context context, String msg) {
        Toast toast = new Toast(context);
        // Inflated without a parent, so the layout params on the XML root are ignored.
        View customView = LayoutInflater.from(context).inflate(R.layout.layout_success_toast, null);
        TextView toastMessage = customView.findViewById(R.id.tv_success);
        toastMessage.setText(msg);
        toast.setView(customView);
        toast.setDuration(Toast.LENGTH_LONG);
        // Places the toast at the screen's center instead of the default bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static int getDimenPx(int res) {
        return App.getInstance().getResources().getDimensionPixelSize(res);
    }

    public static void setLightStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // Replaces every other flag on the decor view, including the layout-fullscreen flag
            // that setStatusBarStyle sets.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void showToastRes(Context context, int textRes) {
        Toast.makeText(context, textRes, Toast.LENGTH_LONG).show();
    }

    public static void showKeyboard(Context context, final View view) {
        if (view != null) {
            final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // The 300 ms delay gives the view time to attach and take focus before the
                // keyboard is requested.
                App.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.requestFocus();
                        imm.showSoftInput(view, 0);
                    }
                }, 300L);
            }
        }
    }

    public static void copyToClipboard(Context context, String data) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text serves as both the clip label and its content.
        ClipData ClipData = android.content.ClipData.newPlainText(data, data);
        clipboard.setPrimaryClip(ClipData);

    }

    public static int getColorValue(int colorId) {
        // Resources.getColor without a theme is deprecated from M on but still returns the color.
        return App.getInstance().getResources().getColor(colorId);
    }

    public static void showSuccessToastById(Context context, int msgId) {
        showSuccessToast(context, getString(msgId));
    }

}
