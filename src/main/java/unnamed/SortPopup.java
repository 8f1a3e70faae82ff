/*
 * Sort popup listing the sort options from a GetPledgeFindNote in a ChoiceAdapter, with the
 * current sort id marked. Picking a row sends that option's id to the listener and closes the
 * popup; the close area only closes it, without a callback. Each show first dismisses any popup
 * still open.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.product.pledge.append.folder.GetPledgeFindNote;
import com.fintech.receipt.widget.CNoScrollListView;

/**
 * 排序
 */
public final class SortPopup implements View.OnClickListener {
    private Activity activity;
    private PopupHelper popup;

    public interface SortListener {
        void onSortSelected(String str);
    }

    public SortPopup(Activity activity) {

        this.activity = activity;
    }

    /**
     * findNote and listener are used without null checks, so both must be non-null; a null sortId
     * just marks no row.
     */
    public final void show(View anchor, GetPledgeFindNote findNote, String sortId, final SortListener listener) {
        PopupHelper popupHelper = this.popup;
        if (popupHelper != null) {
            popupHelper.dismiss();
        }

        this.popup = new PopupHelper(this.activity, R.layout.popup_window_link_folder_detail_sort);
        popupHelper = this.popup;
        View closeView = null;
        if (popupHelper != null) {
            closeView = popupHelper.findView(R.id.container_close);
        }

        if (closeView != null) {
            closeView.setOnClickListener(this);
        }

        popupHelper = this.popup;
        TextView titleView = null;
        if (popupHelper != null) {
            titleView = popupHelper.findView(R.id.tv_top_title);
        }

        if (titleView != null) {
            titleView.setText(R.string.operation_sort);
        }

        CNoScrollListView listView = null;
        popupHelper = this.popup;
        if (popupHelper != null) {
            listView = popupHelper.findView(R.id.list_view_sort);
        }

        final ChoiceAdapter adapter = new ChoiceAdapter(this.activity);
        // Set before the items so the first bind already shows the current choice.
        adapter.setSelectedId(sortId);
        adapter.setItems(findNote.sort_msg);
        if (listView != null) {
            listView.setAdapter(adapter);
        }

        adapter.setItemClickListener(new BaseListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String id = adapter.getItemData(position).id;
                listener.onSortSelected(id);
                // The popup field is read when the click happens, not captured at show time, and
                // cleared after dismissal so a later show has nothing left to close.
                if (popup != null) {
                    popup.dismiss();
                }

                popup = null;
            }
        });
        popupHelper = this.popup;
        if (popupHelper != null) {
            popupHelper.show(anchor);
        }

    }

    @Override
    public void onClick(View view) {
        // Closing sends no callback, so the caller only hears about a picked option.
        if (view != null && view.getId() == R.id.container_close) {
            if (this.popup != null) {
                this.popup.dismiss();
            }

            this.popup = null;
        }

    }
}
