package unnamed;

import android.app.Activity;
import android.view.View;

import com.fintech.receipt.R;

/**
 * Bottom popup for choosing an area code; both of its buttons simply close it.
 */
public final class AreaCodePopup implements View.OnClickListener {
    private Activity activity;
    private PopupHelper popup;

    public AreaCodePopup(Activity context) {
        this.activity = context;
    }

    /**
     * Dropping the reference lets the next show start fresh.
     */
    private final void dismissPopup() {
        PopupHelper popupHelper = this.popup;
        if (popupHelper != null) {
            popupHelper.dismiss();
        }
        this.popup = null;
    }

    /**
     * Any popup already open is dismissed first, so at most one is on screen. The popup is rebuilt
     * on every call.
     */
    public final void show(View parent) {
        PopupHelper popupHelper = this.popup;
        if (popupHelper != null) {
            popupHelper.dismiss();
        }
        this.popup = new PopupHelper(this.activity, R.layout.popup_window_mobile_area);
        PopupHelper popupHelper2 = this.popup;
        if (popupHelper2 != null) {
            View findView = popupHelper2.findView(R.id.container_china);
            if (findView != null) {
                findView.setOnClickListener(this);
            }
        }
        PopupHelper popupHelper3 = this.popup;
        if (popupHelper3 != null) {
            View findView2 = popupHelper3.findView(R.id.tv_cancel);
            if (findView2 != null) {
                findView2.setOnClickListener(this);
            }
        }
        PopupHelper popupHelper4 = this.popup;
        if (popupHelper4 != null) {
            popupHelper4.show(parent);
        }
    }

    public void onClick(View v) {
        if (v != null && v.getId() == R.id.container_china) {
            dismissPopup();
        } else if (v != null && v.getId() == R.id.tv_cancel) {
            dismissPopup();
        }
    }
}
