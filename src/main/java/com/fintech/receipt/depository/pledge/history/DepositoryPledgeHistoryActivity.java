/*
 * Lists the user's pledge orders and opens one on tap. initData builds a PledgeOrderAdapter, and
 * onResume asks it to loadOnce. The adapter's loadData calls the presenter's loadPledgeOrders,
 * whose result comes back through onPledgeOrderListLoaded to fill the list or stop the loading
 * state. Tapping an order starts DepositoryPledgeOrderActivity with that order as the extra.
 */
package com.fintech.receipt.depository.pledge.history;

import android.content.Intent;
import android.os.Bundle;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.depository.pledge.GetPledgeOrderList;
import com.fintech.receipt.depository.pledge.order.DepositoryPledgeOrderActivity;
import com.fintech.receipt.widget.CEmptyNoteView;
import com.fintech.receipt.widget.CWrapRecyclerView;

import unnamed.BasePresenter;
import unnamed.BaseRefreshList;
import unnamed.PledgeHistoryAdapter;
import unnamed.DepositoryPledgeOrderListPresenter;
import unnamed.DepositoryPledgeOrderListView;
import unnamed.WrapRecyclerAdapter;

/**
 * 存管江质押单
 * 列表页面
 */
public final class DepositoryPledgeHistoryActivity extends BaseActivity implements DepositoryPledgeOrderListView {

    private PledgeOrderAdapter orderAdapter;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitleById(R.string.act_depository_pledge_history_title);
        setContentView(R.layout.activity_depository_pledge_history);
        CWrapRecyclerView mRecyclerView = findViewById(R.id.recycler_view);
        CEmptyNoteView mViewEmptyNote = findViewById(R.id.view_empty_note);
        // onResume and onPledgeOrderListLoaded use orderAdapter without a null check, so both
        // depend on this assignment having run first.
        orderAdapter = new PledgeOrderAdapter(mRecyclerView, mViewEmptyNote);
    }

    protected DepositoryPledgeOrderListPresenter buildPresenter() {
        return new DepositoryPledgeOrderListPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so returning from an order screen reaches the adapter again.
        orderAdapter.loadOnce();
    }

    @Override
    public void onPledgeOrderListLoaded(GetPledgeOrderList list) {
        if (list != null) {
            // Records go straight to the adapter; a null list instead just ends loading.
            orderAdapter.onDataLoaded(list.getRecords());
        } else {
            orderAdapter.finishLoading();
        }
    }

    final class PledgeOrderAdapter extends BaseRefreshList<GetPledgeOrderList.PledgeOrder> {
        public PledgeOrderAdapter(CWrapRecyclerView recyclerView, CEmptyNoteView viewEmptyNote) {
            // Passes two extra flags, unlike the bank list's two-argument constructor; what they
            // switch is decided inside BaseRefreshList.
            super(recyclerView, viewEmptyNote, true, false);
        }

        @Override
        public WrapRecyclerAdapter<GetPledgeOrderList.PledgeOrder> createAdapter() {
            return new PledgeHistoryAdapter(DepositoryPledgeHistoryActivity.this);
        }

        @Override
        public void onItemClick(int position) {
            Intent mIntent = new Intent(DepositoryPledgeHistoryActivity.this, DepositoryPledgeOrderActivity.class);
            // The tapped PledgeOrder goes to the detail screen under the shared extra key.
            mIntent.putExtra("com.fintech.receipt.extra.VALUE", getItem(position));
            startActivity(mIntent);
        }

        /**
         * The cast assumes getPresenter returns the DepositoryPledgeOrderListPresenter built in
         * buildPresenter.
         */
        @Override
        public void loadData() {
            ((DepositoryPledgeOrderListPresenter) DepositoryPledgeHistoryActivity.this.getPresenter()).loadPledgeOrders();
        }
    }
}
