/*
 * Shows a drop-down popup anchored to a view with three entries (publish sell, sell manager and
 * sell order) and turns a tap on one into the matching SellPopupListener call. Each call to show
 * builds a fresh PopupHelper and stores the listener. onClick reads both, then dismisses the popup
 * and clears it, so any click closes the menu, even one from a view that matches none of the ids.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.fintech.receipt.R;

public final class MoreMenuHelper implements View.OnClickListener {

    private Activity activity;
    private SellPopupListener listener;
    private PopupHelper popup;

    public MoreMenuHelper(Activity context) {
        this.activity = context;
    }

    /**
     * The listener passed here replaces any earlier one, and an entry missing from the layout
     * simply gets no click handler.
     */
    public void show(View anchor, SellPopupListener listener) {
        this.listener = listener;
        popup = new PopupHelper(activity, R.layout.popup_window_product_trade, false);

        View publishSell = popup.findView(R.id.tv_publish_sell);
        if (publishSell != null) {
            publishSell.setOnClickListener(this);

        }
        View sellManager = popup.findView(R.id.tv_sell_manager);
        if (sellManager != null) {
            sellManager.setOnClickListener(this);
        }
        View sellOrder = popup.findView(R.id.tv_sell_order);
        if (sellOrder != null) {
            sellOrder.setOnClickListener(this);
        }
        if (popup != null) {
            popup.setAnimationStyle(R.style.popup_window_drop_down_animation_style);
        }
        if (popup != null) {
            popup.showAsDropDown(anchor, -UiUtils.getDimenPx(R.dimen.margin_dpi_135), UiUtils.getDimenPx(R.dimen.margin_dpi_5), Gravity.RIGHT | Gravity.TOP);
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null && v.getId() == R.id.tv_publish_sell) {
            if (listener != null) {
                listener.onPublishSell();
            }
        } else if (v != null && v.getId() == R.id.tv_sell_manager) {
            if (listener != null) {
                listener.onSellManager();
            }
        } else if (v != null && v.getId() == R.id.tv_sell_order) {
            if (listener != null) {
                listener.onSellOrder();
            }
        }

        // Dismissal runs after the listener call. Setting popup to null leaves a later click
        // nothing to dismiss until show runs again.
        if (popup != null) {
            popup.dismiss();
        }
        popup = null;
    }

    public interface SellPopupListener {
        public void onPublishSell();

        public void onSellOrder();

        public void onSellManager();
    }
}
