/*
 * Wraps a PopupWindow that is built lazily from a layout resource on first use and reused
 * afterwards. Showing it dims the host activity by lowering its window alpha. The window's dismiss
 * callback restores alpha 1.0 and then calls the optional DismissListener. Width mode and
 * focusability are read only when the window is built, so setFocusable must come before the first
 * findView, dismiss, setOnClickListener or show call.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.fintech.receipt.R;

public final class PopupHelper {
    private Activity activity;
    private PopupWindow popupWindow;
    private int animationStyle;
    private float dimAmount;
    private int layoutRes;
    private boolean fullWidth;
    private boolean focusable;
    private DismissListener dismissListener;

    /**
     * Read at dismiss time, so a listener set or cleared after the window was built still takes
     * effect.
     */
    public static final DismissListener getDismissListener(PopupHelper helper) {
        return helper.dismissListener;
    }

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Defaults: full width, alpha 0.5 while showing, focusable, and the shared popup animation
     * style.
     */
    public PopupHelper(Activity context, int layoutRes) {
        this.activity = context;
        this.layoutRes = layoutRes;
        this.fullWidth = true;
        this.dimAmount = 0.5f;
        this.focusable = true;
        this.animationStyle = R.style.popup_window_animation_style;
    }

    public PopupHelper(Activity context, int layoutRes, boolean fullWidth) {
        this(context, layoutRes);
        this.fullWidth = fullWidth;
    }

    private final void applyDim(float dimAmount) {
        setWindowAlpha(dimAmount);
        // The animation style is reapplied before each show, so setAnimationStyle takes effect on
        // the next show.
        getPopupWindow().setAnimationStyle(this.animationStyle);
    }

    /**
     * -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Outside touches dismiss the window only when it
     * is focusable.
     */
    private final PopupWindow getPopupWindow() {
        if (this.popupWindow != null) {
            return this.popupWindow;
        }
        PopupWindow popup2 = new PopupWindow(this.activity);
        if (this.fullWidth) {
            popup2.setWidth(-1);
        } else {
            popup2.setWidth(-2);
        }
        popup2.setHeight(-2);
        popup2.setFocusable(this.focusable);
        popup2.setTouchable(true);
        popup2.setOutsideTouchable(this.focusable);
        popup2.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.background_popup_window));
        popup2.setContentView(LayoutInflater.from(this.activity).inflate(this.layoutRes, null));
        popup2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public final void onDismiss() {
                setWindowAlpha(1.0f);
                DismissListener dismissListener = PopupHelper.getDismissListener(PopupHelper.this);
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        popup2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.popupWindow = popup2;
        return popup2;
    }

    /**
     * Applies the alpha to the whole activity window and adds FLAG_DIM_BEHIND. Only alpha is reset
     * on dismiss; the flag stays.
     */
    private final void setWindowAlpha(float alpha) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        Window window2 = activity.getWindow();
        window2.setAttributes(params);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Unchecked cast: a caller expecting the wrong view type gets a ClassCastException at its
     * assignment. An id missing from the layout yields null.
     */
    public final <T extends View> T findView(int id) {
        View v = getPopupWindow().getContentView().findViewById(id);
        return (T) v;
    }

    public final void dismiss() {
        getPopupWindow().dismiss();
    }

    /**
     * Unlike findView, an id missing from the layout throws NullPointerException here.
     */
    public final void setOnClickListener(int id, View.OnClickListener l) {
        getPopupWindow().getContentView().findViewById(id).setOnClickListener(l);
    }

    /**
     * Bottom of the parent's window, with no offset.
     */
    public final void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public final void showAtLocation(View parent, int gravity, int x, int y) {
        applyDim(this.dimAmount);
        getPopupWindow().showAtLocation(parent, gravity, x, y);
    }

    public final void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public final void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public final void setAnimationStyle(int style) {
        this.animationStyle = style;
    }

    /**
     * Uses alpha 1.0, so drop-downs leave the activity undimmed.
     */
    public final void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        applyDim(1.0f);
        getPopupWindow().showAsDropDown(anchor, xoff, yoff, gravity);
    }
}
