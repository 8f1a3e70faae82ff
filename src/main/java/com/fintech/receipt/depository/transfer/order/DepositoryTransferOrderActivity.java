/*
 * Shows depository transfer orders in a refreshable list and opens a detail screen for a tapped
 * row. initData builds a TransferOrderListHelper around the recycler, empty-note and title views.
 * onResume calls the helper's loadOnce, and its loadData asks the DeliveryListPresenter for the
 * delivery list. onDeliveryListLoaded then hands the records back to the helper. The rows are
 * GetDepositoryDeliveryList.DeliveryOrder items, passed to DepositoryTransferDetailActivity as a
 * Serializable extra.
 */
package com.fintech.receipt.depository.transfer.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.depository.delivery.order.GetDepositoryDeliveryList;
import com.fintech.receipt.depository.transfer.detail.DepositoryTransferDetailActivity;
import com.fintech.receipt.widget.CEmptyNoteView;
import com.fintech.receipt.widget.CWrapRecyclerView;

import java.io.Serializable;

import unnamed.BasePresenter;
import unnamed.BaseRefreshList;
import unnamed.DeliveryListPresenter;
import unnamed.DeliveryListView;
import unnamed.TransferOrderAdapter;
import unnamed.WrapRecyclerAdapter;

/**
 * 商品托管转让
 */
public final class DepositoryTransferOrderActivity extends BaseActivity implements DeliveryListView {

    /**
     * buildPresenter supplies the DeliveryListPresenter that loadData casts getPresenter() back to.
     * Returning any other presenter type would make that cast fail.
     */
    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitleById(R.string.act_depository_transfer_order_title);
        setContentView(R.layout.activity_depository_transfer_order);
        CWrapRecyclerView recyclerView = findViewById(R.id.recycler_view);
        CEmptyNoteView emptyNoteView = findViewById(R.id.view_empty_note);
        View layoutTitle = findViewById(R.id.container_title);
        mAdapterHelper = new TransferOrderListHelper(recyclerView, emptyNoteView, layoutTitle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadOnce is called on every resume, after super.onResume, and depends on mAdapterHelper
        // having been built in initData.
        mAdapterHelper.loadOnce();
    }

    @Override
    public void onRightClick(View titleView) {

    }

    @Override
    public void onDeliveryListLoaded(GetDepositoryDeliveryList order) {
        // A null result calls finishLoading instead of onDataLoaded, so the helper is still told
        // that the request ended.
        if (order != null) {
            mAdapterHelper.onDataLoaded(order.getRecords());
        } else {
            mAdapterHelper.finishLoading();
        }
    }

    /**
     * Null until initData runs; onResume and the load callback both dereference it.
     */
    private TransferOrderListHelper mAdapterHelper;

    protected DeliveryListPresenter buildPresenter() {
        return new DeliveryListPresenter();
    }

    final class TransferOrderListHelper extends BaseRefreshList<GetDepositoryDeliveryList.DeliveryOrder> {

        public TransferOrderListHelper(CWrapRecyclerView recyclerView, CEmptyNoteView emptyNoteView, View layoutTitle) {
            super(recyclerView, emptyNoteView, layoutTitle, true, false);
        }

        @Override
        public void loadData() {
            ((DeliveryListPresenter) DepositoryTransferOrderActivity.this.getPresenter()).loadDeliveryList();
        }

        @Override
        public void onItemClick(int position) {
            GetDepositoryDeliveryList.DeliveryOrder order = getItem(position);
            Intent intent = new Intent(DepositoryTransferOrderActivity.this, DepositoryTransferDetailActivity.class);
            // This extra key is the same one the trusteeship screens use, so the receiving
            // activity has to read the order under it.
            intent.putExtra("com.fintech.receipt.extra.VALUE", (Serializable) order);
            DepositoryTransferOrderActivity.this.startActivity(intent);
        }

        @Override
        public WrapRecyclerAdapter<GetDepositoryDeliveryList.DeliveryOrder> createAdapter() {
            return new TransferOrderAdapter(DepositoryTransferOrderActivity.this);
        }
    }

}
