/*
 * Shows a bottom popup from the mobile area layout and closes it when its area row or its cancel
 * view is clicked. The popup field holds at most one live popup; show replaces any open one and
 * wires both views to this listener.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.fintech.receipt.R;

public final class AreaCodePopup implements View.OnClickListener {
    private Activity activity;
    private PopupHelper popup;

    public AreaCodePopup(Activity context) {
        this.activity = context;
    }

    /**
     * Safe to call with no popup open; clearing the field lets the next show build a fresh popup.
     */
    private final void dismissPopup() {
        if (this.popup != null) {
            this.popup.dismiss();
        }
        this.popup = null;
    }

    public final void show(View parent) {
        if (this.popup != null) {
            this.popup.dismiss();
        }
        this.popup = new PopupHelper(this.activity, R.layout.popup_window_mobile_area);
        if (this.popup != null) {
            View findView = this.popup.findView(R.id.container_china);
            if (findView != null) {
                findView.setOnClickListener(this);
            }
        }
        if (this.popup != null) {
            View findView2 = this.popup.findView(R.id.tv_cancel);
            if (findView2 != null) {
                findView2.setOnClickListener(this);
            }
        }
        if (this.popup != null) {
            this.popup.show(parent);
        }
    }

    /**
     * Both recognised ids lead to the same dismiss; a null view or any other id is ignored.
     */
    public void onClick(View v) {
        if (v != null && v.getId() == R.id.container_china) {
            dismissPopup();
        } else if (v != null && v.getId() == R.id.tv_cancel) {
            dismissPopup();
        }
    }
}
