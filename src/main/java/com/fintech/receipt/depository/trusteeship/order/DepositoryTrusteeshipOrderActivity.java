/*
 * Lists trusteeship records and opens a detail screen for a tapped record. initData wraps the
 * recycler, empty-note and title views in a TrusteeshipOrderListHelper. Each onResume calls its
 * loadOnce, and loadData asks the TrusteeshipOrderListPresenter for the orders.
 * onTrusteeshipOrderListLoaded passes the GetTrusteeshipOrderList records to the helper, or ends
 * loading when the result is null.
 */
package com.fintech.receipt.depository.trusteeship.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.depository.trusteeship.order.detail.DepositoryTrusteeshipOrderDetailActivity;
import com.fintech.receipt.widget.CEmptyNoteView;
import com.fintech.receipt.widget.CWrapRecyclerView;

import java.io.Serializable;

import unnamed.BasePresenter;
import unnamed.BaseRefreshList;
import unnamed.TrusteeshipOrderAdapter;
import unnamed.TrusteeshipOrderListPresenter;
import unnamed.TrusteeshipOrderListView;
import unnamed.WrapRecyclerAdapter;

/**
 * 藏品托管记录
 */
public final class DepositoryTrusteeshipOrderActivity extends BaseActivity implements TrusteeshipOrderListView {

    /**
     * buildPresenter supplies the TrusteeshipOrderListPresenter that loadData casts getPresenter()
     * back to. Any other presenter type would make that cast fail.
     */
    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void initData(Bundle savedInstanceState) {
        showTitleById(R.string.act_depository_trusteeship_order_title);
        setContentView(R.layout.activity_depository_trusteeship_order);
        View layoutTitle = findViewById(R.id.container_title);
        CWrapRecyclerView recyclerView = findViewById(R.id.recycler_view);
        CEmptyNoteView viewEmptyNote = findViewById(R.id.view_empty_note);
        mAdapterHelper = new TrusteeshipOrderListHelper(recyclerView, viewEmptyNote, layoutTitle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and depends on mAdapterHelper having been created in initData.
        mAdapterHelper.loadOnce();
    }

    @Override
    public void onTrusteeshipOrderListLoaded(GetTrusteeshipOrderList order) {
        // A null response still reaches the helper through finishLoading, so the helper learns
        // that the request ended without records.
        if (order != null) {
            mAdapterHelper.onDataLoaded(order.getRecords());
        } else {
            mAdapterHelper.finishLoading();
        }
    }

    /**
     * Null until initData runs.
     */
    private TrusteeshipOrderListHelper mAdapterHelper;

    protected TrusteeshipOrderListPresenter buildPresenter() {
        return new TrusteeshipOrderListPresenter();
    }

    final class TrusteeshipOrderListHelper extends BaseRefreshList<GetTrusteeshipOrderList.TrusteeshipOrder> {

        public TrusteeshipOrderListHelper(CWrapRecyclerView recyclerView, CEmptyNoteView viewEmptyNote, View layoutTitle) {
            // Uses the three-argument BaseRefreshList constructor, whereas the transfer list
            // passes two extra boolean flags.
            super(recyclerView, viewEmptyNote, layoutTitle);
        }

        @Override
        public void loadData() {
            ((TrusteeshipOrderListPresenter) DepositoryTrusteeshipOrderActivity.this.getPresenter()).loadTrusteeshipOrders();
        }

        @Override
        public void onItemClick(int position) {
            Intent intent = new Intent(DepositoryTrusteeshipOrderActivity.this, DepositoryTrusteeshipOrderDetailActivity.class);
            // The row is cast to Serializable so it can go to
            // DepositoryTrusteeshipOrderDetailActivity under the shared VALUE extra key.
            intent.putExtra("com.fintech.receipt.extra.VALUE", (Serializable) getItem(position));
            DepositoryTrusteeshipOrderActivity.this.startActivity(intent);
        }

        @Override
        public WrapRecyclerAdapter<GetTrusteeshipOrderList.TrusteeshipOrder> createAdapter() {
            return new TrusteeshipOrderAdapter(DepositoryTrusteeshipOrderActivity.this);
        }
    }
}
