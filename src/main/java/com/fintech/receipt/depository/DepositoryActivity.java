/*
 * Shows the user's depository categories as a refreshable list with header totals, and opens the
 * change history, delivery, transfer and per-category goods screens on taps. buildPresenter
 * supplies a CategoryPresenter. On each onResume the inner helper's loadData asks that presenter
 * for categories, and the result comes back through showCategories, which hands the records to the
 * helper and recounts the totals. initData must run before initListeners and onResume, because it
 * sets the layout and creates the helper and header views they use. showUserInfo fills the title
 * with a name and link address.
 */
package com.fintech.receipt.depository;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.depository.change.DepositoryChangeActivity;
import com.fintech.receipt.depository.delivery.way.DepositoryDeliveryWayActivity;
import com.fintech.receipt.depository.goods.DepositoryGoodsActivity;
import com.fintech.receipt.depository.goods.GetDepositoryCategoryDetailList;
import com.fintech.receipt.depository.transfer.apply.DepositoryTransferApplyActivity;
import com.fintech.receipt.widget.CEmptyNoteView;
import com.fintech.receipt.widget.CWrapRecyclerView;

import unnamed.BasePresenter;
import unnamed.BaseRefreshList;
import unnamed.CategoryListAdapter;
import unnamed.CategoryPresenter;
import unnamed.CategoryView;
import unnamed.WrapRecyclerAdapter;

public final class DepositoryActivity extends BaseActivity implements CategoryView {

    private TextView mTvTitle;
    private TextView mTvDirectory;
    private TextView mTvAmount;

    /**
     * Owns the recycler view and empty-note view; it is created in initData, so it is null until
     * that has run.
     */
    private CategoryAdapterHelper mAdapterHelper;

    @Override
    public BasePresenter createPresenter() {
        // Whatever is returned here is what getPresenter later yields; loadData casts it to
        // CategoryPresenter, so buildPresenter must keep returning that type.
        return buildPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitleById(R.string.act_depository_title);

        // The layout has to be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.activity_depository);

        mTvTitle = findViewById(R.id.tv_title);
        mTvDirectory = findViewById(R.id.tv_directory);
        mTvAmount = findViewById(R.id.tv_amount);

        CWrapRecyclerView recyclerView = findViewById(R.id.recycler_view);
        CEmptyNoteView viewEmptyNote = findViewById(R.id.view_empty_note);
        mAdapterHelper = new CategoryAdapterHelper(recyclerView, viewEmptyNote);
    }

    @Override
    public void initListeners() {
        // The activity itself is the listener for all three views; onClick tells them apart by id.
        findViewById(R.id.tv_change_history).setOnClickListener(this);
        findViewById(R.id.container_delivery).setOnClickListener(this);
        findViewById(R.id.container_transfer).setOnClickListener(this);
    }

    @Override
    public void showCategories(GetDepositoryCategoryList data) {
        // Both totals stay 0 when data is null, so a failed load shows 0 categories and 0 items.
        int amount = 0;
        int total = 0;
        if (data != null) {
            // After the records are handed over, total is read back from the helper rather than
            // from data.records.
            mAdapterHelper.onDataLoaded(data.records);

            total = mAdapterHelper.getItemCount();
            // The amount sums getNum over every row the helper holds; e.g. rows with nums 3, 5 and
            // 2 give total 3 and amount 10.
            for (int i = 0; i < total; i++) {
                amount += mAdapterHelper.getAdapter().getDataItem(i).getNum();
            }
        } else {
            // With no data the helper is only told that loading ended, and the header counts are
            // reset to 0 below.
            mAdapterHelper.finishLoading();
        }
        mTvDirectory.setText(String.valueOf(total));
        mTvAmount.setText(String.valueOf(amount));
    }

    @Override
    public void showUserInfo(String name, String linkAddress) {
        mTvTitle.setText(getString(R.string.act_depository_name_link_address, name, linkAddress));
    }

    protected CategoryPresenter buildPresenter() {
        return new CategoryPresenter();
    }

    @Override
    public void onClick(View view) {
        // A null view yields a null id, which falls through to the final branch and starts
        // nothing.
        Integer id = view != null ? view.getId() : null;

        Intent intent;
        if (id != null && id == R.id.tv_change_history) {
            intent = new Intent(this, DepositoryChangeActivity.class);
        } else if (id != null && id == R.id.container_delivery) {
            intent = new Intent(this, DepositoryDeliveryWayActivity.class);
        } else if (id != null && id == R.id.container_transfer) {
            intent = new Intent(this, DepositoryTransferApplyActivity.class);
        } else {
            return;
        }
        // Reached only when one of the three ids matched.
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after initData.
        mAdapterHelper.loadData();
    }

    final class CategoryAdapterHelper extends BaseRefreshList<DepositoryCategory> {

        public CategoryAdapterHelper(CWrapRecyclerView recyclerView, CEmptyNoteView viewEmptyNote) {
            // The two flags are passed to BaseRefreshList as they stand; the paged change list
            // passes true, true instead.
            super(recyclerView, viewEmptyNote, true, false);
        }

        @Override
        public WrapRecyclerAdapter<DepositoryCategory> createAdapter() {
            return new CategoryListAdapter(DepositoryActivity.this);
        }

        @Override
        public void onItemClick(int position) {
            // The tapped category supplies the five filter fields that are copied into the request
            // parameter for the goods screen.
            DepositoryCategory item = getItem(position);

            Intent intent = new Intent(DepositoryActivity.this, DepositoryGoodsActivity.class);

            GetDepositoryCategoryDetailList.Parameter param = new GetDepositoryCategoryDetailList.Parameter();
            param.setClassType(item.getClassType());
            param.setGoodsShape(item.getGoodsShape());
            param.setCertLevel(item.getCertLevel());
            param.setUnitLevel(item.getUnitLevel());
            param.setGroupTypeId(item.getGroupTypeId());

            // Both the parameter and the whole category travel as extras, and these key strings
            // must match the ones the goods screen reads.
            intent.putExtra("com.fintech.receipt.extra.PARAM", param);
            intent.putExtra("com.fintech.receipt.extra.CATEGORY", item);
            startActivity(intent);
        }

        /**
         * Only sends the request; the rows arrive later through showCategories on the activity.
         */
        @Override
        public void loadData() {
            ((CategoryPresenter) getPresenter()).requestCategories();
        }
    }

}
