/*
 * Popup offering two payment choices plus cancel. show closes any earlier popup, builds a fresh
 * one, points the two choice views and the cancel view at this object, and shows it at the anchor.
 * onClick forwards the matching callback to the listener passed to show and then always closes the
 * popup.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.fintech.receipt.R;

/**
 * 支付方式选择
 */
public final class PayChoicePopup implements View.OnClickListener {
    private Activity activity;
    private PopupHelper popup;
    private PayChoicePopup.PayChoiceListener listener;

    public interface PayChoiceListener {
        void onBankPay();

        void onSinaPay();
    }

    public PayChoicePopup(Activity activity) {

        this.activity = activity;
    }

    public final void show(View anchor, PayChoiceListener listener) {
        PopupHelper popupHelper = this.popup;
        // The earlier popup is dismissed before the field is overwritten, otherwise it would stay
        // on screen with no reference left to close it.
        if (popupHelper != null) {
            popupHelper.dismiss();
        }
        this.listener = listener;
        this.popup = new PopupHelper(activity, R.layout.popup_window_pledge_orader_back_pay);
        popupHelper = this.popup;
        View clickView = null;
        if (popupHelper != null) {
            clickView = popupHelper.findView(R.id.container_sina_pay);
        }

        if (clickView != null) {
            clickView.setOnClickListener(this);
        }

        popupHelper = this.popup;
        clickView = null;
        if (popupHelper != null) {
            clickView = popupHelper.findView(R.id.tv_bank_pay);
        }

        if (clickView != null) {
            clickView.setOnClickListener(this);
        }

        popupHelper = this.popup;
        clickView = null;
        if (popupHelper != null) {
            clickView = popupHelper.findView(R.id.tv_cancel);
        }

        if (clickView != null) {
            clickView.setOnClickListener(this);
        }

        popupHelper = this.popup;
        if (popupHelper != null) {
            popupHelper.show(anchor);
        }

    }

    @Override
    public void onClick(View view) {
        // The cancel view matches no branch, so it only reaches the dismissal below; a null
        // listener likewise just dismisses.
        if (view != null && view.getId() == R.id.container_sina_pay) {
            if (this.listener != null) {
                this.listener.onSinaPay();
            }
        } else if (view != null && view.getId() == R.id.tv_bank_pay && this.listener != null) {
            this.listener.onBankPay();
        }

        if (this.popup != null) {
            this.popup.dismiss();
        }

        // Cleared so the next show call finds nothing to dismiss.
        this.popup = null;
    }
}
