/*
 * Filter popup with two option grids, filled from the sn_pre and sn_no lists of a
 * GetPledgeFindNote, each starting from the value already held in the given parameter. Reset
 * clears both grids and keeps the popup open; confirm sends both selected values, with null turned
 * into an empty string, plus a flag for whether either is not blank, then closes the popup. The
 * popup itself is held by GridPickerBase through getPopup and setPopup.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.product.pledge.append.folder.GetPledgeFindNote;
import com.fintech.receipt.product.pledge.order.back.GetPledgeOrderDetail;

import java.util.List;

/**
 * 质押存证列表 筛选
 */
public final class PledgeFolderFilterPopup extends GridPickerBase {
    private FilterItemAdapter snFilter;
    private FilterItemAdapter serialFilter;
    private FilterListener listener2;

    /**
     * Skips a null list or adapter without error, so a missing option list yields an empty grid.
     * Each item adds its name and then its id.
     */
    private void fillItems(FilterItemAdapter adapter, List<? extends GetPledgeFindNote.Item> items) {
        if (items != null && adapter != null) {
            for (GetPledgeFindNote.Item option : items) {
                adapter.addOption(option.name, option.id);
            }
        }
    }

    public interface FilterListener {
        void onConfirm(String str, String str2, boolean isFill);
    }

    public PledgeFolderFilterPopup(Activity activity) {
        super(activity);
    }

    /**
     * findNote and p are dereferenced without checks, so both must be non-null; listener may be
     * null, in which case confirm only closes the popup.
     */
    public final void show(View view, GetPledgeFindNote findNote, GetPledgeOrderDetail.Parameter p, FilterListener listener) {
        PopupHelper current = getPopup();
        if (current != null) {
            current.dismiss();
        }
        listener2 = listener;
        setPopup(new PopupHelper(getActivity(), R.layout.popup_window_pledge_folder_filter));
        PopupHelper popup = getPopup();
        View findView = popup == null ? null : popup.findView(R.id.container_close);
        if (findView != null) {
            findView.setOnClickListener(this);
        }
        PopupHelper popup2 = getPopup();
        TextView titleView = popup2 == null ? null : (TextView) popup2.findView(R.id.tv_top_title);
        if (titleView != null) {
            titleView.setText(R.string.operation_filter);
        }
        // New adapters on each show, so no selection from an earlier show carries over; the
        // parameter's values are handed to bindGrid instead.
        snFilter = new FilterItemAdapter(getActivity(), false);
        fillItems(snFilter, findNote.sn_pre);
        bindGrid(R.id.container_sn, R.string.act_link_base_folder_filter_sn, snFilter, p.getSnpreMsg(), "");
        serialFilter = new FilterItemAdapter(getActivity(), false);
        fillItems(serialFilter, findNote.sn_no);
        bindGrid(R.id.container_serial, R.string.act_link_base_folder_filter_serial, serialFilter, p.getBianhaofourMsg(), "");
        PopupHelper popup3 = getPopup();
        View findView2 = popup3 == null ? null : popup3.findView(R.id.tv_reset);
        if (findView2 != null) {
            findView2.setOnClickListener(this);
        }
        PopupHelper popup4 = getPopup();
        View findView3 = popup4 == null ? null : popup4.findView(R.id.tv_confirm);
        if (findView3 != null) {
            findView3.setOnClickListener(this);
        }
        PopupHelper popup5 = getPopup();
        if (popup5 != null) {
            popup5.show(view);
        }
    }

    @Override
    public void onClick(View view) {
        String selectedValue;
        String selectedValue2;
        if (view != null && view.getId() == R.id.container_close) {
            PopupHelper popup = getPopup();
            if (popup != null) {
                popup.dismiss();
            }
        } else if (view != null && view.getId() == R.id.tv_reset) {
            if (snFilter != null) {
                snFilter.clearSelection();
            }
            if (serialFilter != null) {
                serialFilter.clearSelection();
            }
            // Returns before setPopup(null) so the popup stays referenced and open, and the
            // listener is not told.
            return;
        } else if (view != null && view.getId() == R.id.tv_confirm) {
            // A missing adapter and no selection both become an empty string.
            String filterSn = (snFilter == null || (selectedValue2 = snFilter.getSelectedValue()) == null) ? "" : selectedValue2;
            String filterSerial = (serialFilter == null || (selectedValue = serialFilter.getSelectedValue()) == null) ? "" : selectedValue;
            FilterListener listener = listener2;
            if (listener != null) {
                // The XOR binds tighter than ||, so the flag is true when either value is not
                // blank per StringUtils3.isBlank, and false only when both are blank.
                listener.onConfirm(filterSn, filterSerial, true ^ StringUtils3.isBlank((CharSequence) filterSn) || !StringUtils3.isBlank((CharSequence) filterSerial));
            }
            PopupHelper popup2 = getPopup();
            if (popup2 != null) {
                popup2.dismiss();
            }
        } else {
            // Any other view leaves the popup and its reference untouched.
            return;
        }
        // Reached after close or confirm, so the next show finds no popup to dismiss.
        setPopup(null);
    }
}
