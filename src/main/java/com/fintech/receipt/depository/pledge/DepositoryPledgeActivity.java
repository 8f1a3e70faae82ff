/*
 * Pledge home screen: a recycler list of pledge orders topped by a header that holds the pledge
 * category list and the pending-order count. initData builds the list helper first and then
 * attaches the header to its adapter. onResume asks the helper to load data each time the screen
 * shows. The PledgeView callbacks showCategories and showOrders then fill the header and the list.
 * Tapping a category opens the apply screen and tapping an order opens its detail. In both cases
 * the tapped entity is passed under the extra key "com.fintech.receipt.extra.VALUE". The right
 * title button opens the pledge history.
 */
package com.fintech.receipt.depository.pledge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.depository.pledge.apply.DepositoryPledgeApplyActivity;
import com.fintech.receipt.depository.pledge.history.DepositoryPledgeHistoryActivity;
import com.fintech.receipt.depository.pledge.order.DepositoryPledgeOrderActivity;
import com.fintech.receipt.widget.CNoScrollListView;
import com.fintech.receipt.widget.CWrapRecyclerView;


import unnamed.BaseListAdapter;
import unnamed.BasePresenter;
import unnamed.BaseRefreshList;
import unnamed.PledgeCategoryAdapter;
import unnamed.PledgeOrderAdapter;
import unnamed.PledgePresenter;
import unnamed.PledgeView;
import unnamed.WrapRecyclerAdapter;

public final class DepositoryPledgeActivity extends BaseActivity implements PledgeView {

    private PledgeCategoryAdapter pledgeCategoryAdapter;
    private PledgeOrderAdapterHelper adapterHelper;
    private TextView tvWaitAmount;
    private View layoutEmptyNote;
    private CNoScrollListView listViewPledgeCategory;
    private View layoutWaitAmount;

    /**
     * Inner, non-static class so it can start activities from the enclosing screen. It supplies
     * the order adapter and the item click behaviour to BaseRefreshList.
     */
    final class PledgeOrderAdapterHelper extends BaseRefreshList<GetPledgeOrderList.PledgeOrder> {

        public PledgeOrderAdapterHelper(CWrapRecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        public WrapRecyclerAdapter<GetPledgeOrderList.PledgeOrder> createAdapter() {
            return new PledgeOrderAdapter(DepositoryPledgeActivity.this);
        }

        @Override
        public void onItemClick(int position) {
            Intent intent = new Intent(DepositoryPledgeActivity.this, DepositoryPledgeOrderActivity.class);
            // Sends the tapped order under the same extra key the category click uses.
            intent.putExtra("com.fintech.receipt.extra.VALUE", getItem(position));
            DepositoryPledgeActivity.this.startActivity(intent);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitleById(R.string.act_depository_pledge_title);
        getTitleBar().setRightTitle(R.string.act_depository_pledge_right_title);
        setContentView(R.layout.activity_depository_pledge);

        CWrapRecyclerView recyclerView = findViewById(R.id.recycler_view);
        // The helper must exist before the header is built, because the header is attached through
        // the helper's adapter.
        adapterHelper = new PledgeOrderAdapterHelper(recyclerView);

        // 列表头部：质押种类与待处理数量
        View headerView = getLayoutInflater().inflate(R.layout.activity_depository_pledge_header_view, recyclerView, false);
        layoutEmptyNote = headerView.findViewById(R.id.container_empty_note);

        listViewPledgeCategory = headerView.findViewById(R.id.list_view_pledge_category);
        pledgeCategoryAdapter = new PledgeCategoryAdapter(this);
        listViewPledgeCategory.setAdapter(pledgeCategoryAdapter);

        layoutWaitAmount = headerView.findViewById(R.id.container_wait_amount);
        tvWaitAmount = headerView.findViewById(R.id.tv_wait_amount);
        WrapRecyclerAdapter<GetPledgeOrderList.PledgeOrder> wrapAdapter = adapterHelper.getAdapter();
        // If the helper has no adapter, the header is never added, and the category list and
        // pending count stay off screen.
        if (wrapAdapter != null) {
            wrapAdapter.addHeaderView(headerView);
        }
    }

    protected PledgePresenter createPresenter() {
        return new PledgePresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is refreshed when the user comes back from the
        // apply, order or history screens.
        adapterHelper.loadData();
    }

    @Override
    public void initListeners() {
        pledgeCategoryAdapter.setItemClickListener(new BaseListAdapter.ItemClickListener() {
            @Override
            public final void onItemClick(int position) {
                // Reaches the adapter through the static accessor from inside the anonymous
                // listener. A null item for the position opens nothing.
                GetPledgeCategoryList.PledgeCategory category = getPledgeCategoryAdapter(DepositoryPledgeActivity.this).getItemData(position);
                if (category != null) {
                    Intent intent = new Intent(DepositoryPledgeActivity.this, DepositoryPledgeApplyActivity.class);
                    intent.putExtra("com.fintech.receipt.extra.VALUE", category);
                    DepositoryPledgeActivity.this.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onRightClick(View v) {
        startActivity(new Intent(this, DepositoryPledgeHistoryActivity.class));
    }

    @Override
    public void showCategories(GetPledgeCategoryList categoryList) {  // 此处传输数据进pledge的adapter中
        if (categoryList != null) {
            pledgeCategoryAdapter.setItems(categoryList.getRecords());
        }

        // With no categories, the empty note replaces the list; otherwise the list is shown and
        // the note hidden.
        if (pledgeCategoryAdapter.isEmpty()) {
            layoutEmptyNote.setVisibility(View.VISIBLE);
            listViewPledgeCategory.setVisibility(View.GONE);
        } else {
            layoutEmptyNote.setVisibility(View.GONE);
            listViewPledgeCategory.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showOrders(GetPledgeOrderList ongoingList) {
        // ongoingList is dereferenced without a check, so callers must pass a non-null result.
        adapterHelper.onDataLoaded(ongoingList.getRecords());

        // Uses the count the helper reports after loading. For example, 3 orders show the wait row
        // with 3 formatted into the string, and 0 hides the row.
        int count = adapterHelper.getItemCount();
        if (count > 0) {
            layoutWaitAmount.setVisibility(View.VISIBLE);
            tvWaitAmount.setText(getString(R.string.act_depository_pledge_wait, new Object[]{count}));
        } else {
            layoutWaitAmount.setVisibility(View.GONE);
        }
    }

    /**
     * Static accessor that the anonymous click listener uses to reach the private adapter field.
     */
    public static final PledgeCategoryAdapter getPledgeCategoryAdapter(DepositoryPledgeActivity activity) {
        return activity.pledgeCategoryAdapter;
    }
}
