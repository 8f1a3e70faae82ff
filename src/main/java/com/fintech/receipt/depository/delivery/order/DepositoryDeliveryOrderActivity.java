/*
 * Lists the user's depository delivery orders. AdapterHelper, a BaseRefreshList, owns the recycler
 * view, the empty-note view and the title area. On resume its loadOnce may call loadData, which
 * asks the presenter to load orders. The presenter answers through showDeliveryOrderList, which
 * passes the records to the helper, or ends loading when the response is null. Tapping an order
 * opens the detail screen with that order.
 */
package com.fintech.receipt.depository.delivery.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.depository.delivery.detail.DepositoryDeliveryDetailActivity;
import com.fintech.receipt.widget.CEmptyNoteView;
import com.fintech.receipt.widget.CWrapRecyclerView;

import unnamed.WrapRecyclerAdapter;
import unnamed.BasePresenter;
import unnamed.BaseRefreshList;
import unnamed.DeliveryOrderAdapter;
import unnamed.DeliveryOrderListView;
import unnamed.DeliveryOrderPresenter;

public final class DepositoryDeliveryOrderActivity extends BaseActivity implements DeliveryOrderListView {
    private AdapterHelper adapterHelper;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitleById(R.string.act_depository_delivery_order_title);
        setContentView(R.layout.activity_depository_delivery_order);

        View layoutTitle = findViewById(R.id.container_title);
        final CWrapRecyclerView recyclerView = findViewById(R.id.recycler_view);
        final CEmptyNoteView emptyNoteView = findViewById(R.id.view_empty_note);

        // onResume and showDeliveryOrderList both use adapterHelper without a null check, so it
        // has to be created here before either of them runs.
        adapterHelper = new AdapterHelper(recyclerView, emptyNoteView, layoutTitle);
    }

    @Override
    public void showDeliveryOrderList(GetDepositoryDeliveryList response) {
        if (response != null) {
            // Records go to the helper as received, which may be null.
            adapterHelper.onDataLoaded(response.getRecords());
        } else {
            // With no response, the helper is told to stop loading, so the refresh does not stay
            // pending.
            adapterHelper.finishLoading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume; BaseRefreshList.loadOnce decides whether a load actually starts.
        adapterHelper.loadOnce();
    }

    protected DeliveryOrderPresenter buildPresenter() {
        return new DeliveryOrderPresenter();
    }

    final class AdapterHelper extends BaseRefreshList<GetDepositoryDeliveryList.DeliveryOrder> {

        public AdapterHelper(CWrapRecyclerView recyclerView, CEmptyNoteView emptyNoteView, View layoutTitle) {
            super(recyclerView, emptyNoteView, layoutTitle, true, false);
        }

        @Override
        public WrapRecyclerAdapter<GetDepositoryDeliveryList.DeliveryOrder> createAdapter() {
            return new DeliveryOrderAdapter(DepositoryDeliveryOrderActivity.this);
        }

        @Override
        public void onItemClick(int position) {
            // getItem is cast down to the list's element type before it is sent on.
            GetDepositoryDeliveryList.DeliveryOrder order = (GetDepositoryDeliveryList.DeliveryOrder) getItem(position);
            Intent intent = new Intent(DepositoryDeliveryOrderActivity.this, DepositoryDeliveryDetailActivity.class);
            // The whole order is passed under VALUE; this works because DeliveryOrder is a
            // SerializableEntity.
            intent.putExtra("com.fintech.receipt.extra.VALUE", order);
            DepositoryDeliveryOrderActivity.this.startActivity(intent);
        }

        /**
         * The cast works because createPresenter returns the DeliveryOrderPresenter built by
         * buildPresenter.
         */
        @Override
        public void loadData() {
            ((DeliveryOrderPresenter) DepositoryDeliveryOrderActivity.this.getPresenter()).loadDeliveryOrders();
        }
    }
}
