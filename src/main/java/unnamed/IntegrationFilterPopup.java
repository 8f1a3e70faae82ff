/*
 * Shows a drop-down with three filter entries (total, append, reduce) below an anchor view and
 * reports the user's choice to a FilterListener. Each call to show builds a new popup, wires the
 * three entries and the dismiss callback to this object, highlights the entry matching the current
 * direction, then displays the popup. A click calls the matching listener method and then
 * dismisses the popup. The popup's dismiss callback forwards to onDismiss.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.user.integration.GetIntegrationList;

public final class IntegrationFilterPopup implements View.OnClickListener {

    private Activity context;
    private PopupHelper popupWindow;
    private TextView totalTextView;
    private TextView appendTextView;
    private TextView reduceTextView;

    /**
     * Replaced on every show. The click and dismiss handlers read it when they run, so they use
     * the listener from the latest show.
     */
    private FilterListener listener;

    public IntegrationFilterPopup(Activity context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }

    /**
     * direct should equal one of the three direction values from GetIntegrationList; any other
     * value leaves all entries in their default color.
     */
    public final void show(View anchor, String direct, FilterListener listener) {
        Intrinsics.checkParameterIsNotNull(anchor, "anchor");
        Intrinsics.checkParameterIsNotNull(direct, "direct");
        Intrinsics.checkParameterIsNotNull(listener, "listener");

        this.listener = listener;

        // A fresh popup is inflated on each call, so highlight colors from an earlier show never
        // carry over.
        popupWindow = new PopupHelper(context, R.layout.popup_window_integration_filter, false);
        totalTextView = (TextView) (popupWindow == null ? null : popupWindow.findView(R.id.tv_filter_total));
        if (totalTextView != null) totalTextView.setOnClickListener(this);
        appendTextView = (TextView) (popupWindow == null ? null : popupWindow.findView(R.id.tv_filter_append));
        if (appendTextView != null) appendTextView.setOnClickListener(this);
        reduceTextView = (TextView) (popupWindow == null ? null : popupWindow.findView(R.id.tv_filter_reduce));
        if (reduceTextView != null) reduceTextView.setOnClickListener(this);

        if (popupWindow != null) popupWindow.setDismissListener(new PopupHelper.DismissListener() {
            @Override
            public void onDismiss() {
                if (IntegrationFilterPopup.this.listener != null) {
                    IntegrationFilterPopup.this.listener.onDismiss();
                }
            }
        });

        // Only the entry for the current direction is highlighted. For example, a direct equal to
        // the direct-in value colors only the append entry.
        if (Intrinsics.areEqual(GetIntegrationList.Companion.getDirectAll(), direct)) {
            if (totalTextView != null) totalTextView.setTextColor(UiHelper.normalButtonColor);
        } else if (Intrinsics.areEqual(GetIntegrationList.Companion.getDirectIn(), direct)) {
            if (appendTextView != null) appendTextView.setTextColor(UiHelper.normalButtonColor);
        } else if (Intrinsics.areEqual(GetIntegrationList.Companion.getDirectOut(), direct)) {
            if (reduceTextView != null) reduceTextView.setTextColor(UiHelper.normalButtonColor);
        }
        if (popupWindow != null) popupWindow.setAnimationStyle(R.style.popup_window_drop_down_animation_style);
        // Shifted left by the margin_dpi_105 dimension in pixels, with no vertical offset.
        if (popupWindow != null) popupWindow.showAsDropDown(anchor, -UiUtils.getDimenPx(R.dimen.margin_dpi_105), 0, 5);
    }

    @Override
    public void onClick(View view) {
        // For each entry the choice callback runs before dismiss is called. Clicks on any other
        // view are ignored.
        if (view != null && view.getId() == R.id.tv_filter_total) {
            if (listener != null) {
                listener.onTotal();
            }
            if (popupWindow == null) return;
            popupWindow.dismiss();
        } else if (view != null && view.getId() == R.id.tv_filter_append) {
            if (listener != null) {
                listener.onAppend();
            }
            if (popupWindow == null) return;
            popupWindow.dismiss();
        } else if (view != null && view.getId() == R.id.tv_filter_reduce) {
            if (listener != null) {
                listener.onReduce();
            }
            if (popupWindow == null) return;
            popupWindow.dismiss();
        } else {
            return;
        }
    }

    /**
     * Gets one choice callback per click; onDismiss is called from the popup's dismiss callback.
     */
    public interface FilterListener {

        void onTotal();
        void onAppend();
        void onReduce();
        void onDismiss();
    }
}
