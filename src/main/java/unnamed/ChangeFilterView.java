/*
 * Drop-down filter panel for the depository change list. The constructor inflates the panel into
 * the given parent, hides it and fills two option grids: one for in/out direction and one for
 * trade matter, each defaulting to its "all" value. show pre-selects the caller's current values,
 * reveals the parent and the panel, and slides the panel in. Reset clears both grids. Confirm
 * reports the chosen values to the listener and closes the panel, and so does a tap on the bottom
 * area. hide hides the parent too and fires onDismiss.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.depository.change.DepositoryChangeActivity;
import com.fintech.receipt.depository.change.GetDepositoryChangeList;
import com.fintech.receipt.widget.CGridView;

public final class ChangeFilterView implements View.OnClickListener {

    public interface FilterListener {
        void onDismiss();

        void onConfirm(String type, String tradeType, boolean isFiltered);
    }

    private DepositoryChangeActivity activity;
    private ViewGroup parentView;
    private View filterView;
    private View filterContainer;
    private FilterItemAdapter directionAdapter;
    private FilterItemAdapter matterAdapter;
    private FilterListener listener;

    /**
     * The panel is inflated without attaching and then added explicitly, so it becomes the
     * parent's last child; it starts GONE until show is called.
     */
    public ChangeFilterView(DepositoryChangeActivity activity, ViewGroup parent,
                            FilterListener listener) {
        this.activity = activity;
        this.parentView = parent;
        this.listener = listener;

        this.filterView = LayoutInflater.from(activity).inflate(
                R.layout.layout_depository_change_filter, parentView, false);
        parentView.addView(filterView);
        filterContainer = filterView.findViewById(R.id.container_filter);
        filterView.setVisibility(View.GONE);

        // Options are added in display order, and each pairs a localized label with the value that
        // confirm later reports for it.
        directionAdapter = new FilterItemAdapter(activity, false);
        directionAdapter.addOption(
                UiUtils.getString(R.string.act_depository_change_direction_in),
                GetDepositoryChangeList.Companion.getTypeIn());
        directionAdapter.addOption(
                UiUtils.getString(R.string.act_depository_change_direction_out),
                GetDepositoryChangeList.Companion.getTypeOut());
        bindFilterGroup(filterView.findViewById(R.id.container_direction),
                R.string.act_depository_change_direction, directionAdapter,
                GetDepositoryChangeList.Companion.getTypeAll());

        matterAdapter = new FilterItemAdapter(activity, false);
        matterAdapter.addOption(
                UiUtils.getString(R.string.act_depository_change_matter_trusteeship),
                GetDepositoryChangeList.Companion.getTradeTypeTrusteeship());
        matterAdapter.addOption(
                UiUtils.getString(R.string.act_depository_change_matter_transfer_out),
                GetDepositoryChangeList.Companion.getTradeTypeTransferOut());
        matterAdapter.addOption(
                UiUtils.getString(R.string.act_depository_change_matter_transfer_in),
                GetDepositoryChangeList.Companion.getTradeTypeTransferIn());
        matterAdapter.addOption(
                UiUtils.getString(R.string.act_depository_change_matter_delivery),
                GetDepositoryChangeList.Companion.getTradeTypeDelivery());
        matterAdapter.addOption(
                UiUtils.getString(R.string.act_depository_change_matter_buy),
                GetDepositoryChangeList.Companion.getTradeTypeBuy());
        matterAdapter.addOption(
                UiUtils.getString(R.string.act_depository_change_matter_sell),
                GetDepositoryChangeList.Companion.getTradeTypeSell());
        bindFilterGroup(filterView.findViewById(R.id.container_matter),
                R.string.act_depository_change_matter, matterAdapter,
                GetDepositoryChangeList.Companion.getTradeTypeAll());

        filterView.findViewById(R.id.tv_reset).setOnClickListener(this);
        filterView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        filterView.findViewById(R.id.container_bottom).setOnClickListener(this);
    }

    /**
     * Sets the group's heading and gives the adapter its "all" default before the grid receives
     * the adapter.
     */
    private void bindFilterGroup(View groupView, int titleResId, FilterItemAdapter adapter,
                                 String defaultValue) {
        ((TextView) groupView.findViewById(R.id.tv_title)).setText(titleResId);
        adapter.setDefaultValue(defaultValue);
        ((CGridView) groupView.findViewById(R.id.grid_view_item)).setAdapter(adapter);
    }

    /**
     * Hides the parent container as well as the panel, so the surrounding overlay disappears with
     * it; only this method checks the listener for null.
     */
    public final void hide() {
        parentView.setVisibility(View.GONE);
        filterView.setVisibility(View.GONE);

        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Selections are set before the panel becomes visible, so the grids open on the caller's
     * current filter; only the inner container is animated, not the whole panel.
     */
    public final void show(String inoutType, String tradeType) {
        directionAdapter.setSelection(inoutType);
        matterAdapter.setSelection(tradeType);

        parentView.setVisibility(View.VISIBLE);
        filterView.setVisibility(View.VISIBLE);
        filterContainer.startAnimation(
                AnimationUtils.loadAnimation(activity, R.anim.anim_enter_from_top));
    }

    @Override
    public void onClick(View v) {
        // Reset only clears both grids and leaves the panel open.
        if (v != null && v.getId() == R.id.tv_reset) {
            directionAdapter.clearSelection();
            matterAdapter.clearSelection();
        } else {
            if (v != null && v.getId() == R.id.tv_confirm) {
                String directionValue = directionAdapter.getSelectedValue();
                String matterValue = matterAdapter.getSelectedValue();
                // isFiltered is true when either group differs from its "all" value. For example,
                // direction at "all" with matter at the buy value gives true, and both at "all"
                // gives false.
                boolean isChanged = !GetDepositoryChangeList.Companion.getTypeAll().equals(directionValue) ||
                        !GetDepositoryChangeList.Companion.getTradeTypeAll().equals(matterValue);
                // onConfirm runs before hide, so the listener sees onConfirm first and onDismiss
                // after it.
                listener.onConfirm(directionValue, matterValue, isChanged);
            } else if (v == null || v.getId() != R.id.container_bottom) {
                return;
            }

            hide();
        }
    }
}
