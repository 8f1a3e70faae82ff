/*
 * Shows the user's bill list. initData sets the title and layout and wraps the recycler,
 * empty-note and title views in a BillAdapter. onResume calls loadOnce on the adapter, which
 * reaches loadData and so the presenter's loadBillList. The presenter answers through setBillList:
 * a non-null response hands its records to onDataLoaded, and a null one calls finishLoading
 * instead.
 */
package com.fintech.receipt.user.bill;

import android.os.Bundle;
import android.view.View;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.widget.CEmptyNoteView;
import com.fintech.receipt.widget.CWrapRecyclerView;

import unnamed.BillListPresenter;
import unnamed.BillListView;
import unnamed.BillListAdapter;
import unnamed.BasePresenter;
import unnamed.WrapRecyclerAdapter;
import unnamed.BaseRefreshList;

public final class UserBillActivity extends BaseActivity implements BillListView {

    private BillAdapter adapter;

    @Override
    public BasePresenter createPresenter() {
        // Each call builds a new BillListPresenter through buildPresenter.
        return buildPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        showTitleById(R.string.act_user_bill_title);

        setContentView(R.layout.activity_user_bill);

        View layoutTitle = findViewById(R.id.container_title);
        CWrapRecyclerView recyclerView = findViewById(R.id.recycler_view);
        CEmptyNoteView viewNote = findViewById(R.id.view_empty_note);

        // The adapter exists only after initData runs, which is why setBillList and onResume both
        // check it for null before use.
        adapter = new BillAdapter(recyclerView, viewNote, layoutTitle);
    }

    @Override
    public final void setBillList(GetBillList mode) {

        // A null mode means no result came back; finishLoading still runs so the list is not left
        // waiting on a load.
        if (mode != null) {
            if (adapter != null)
                adapter.onDataLoaded(mode.getRecords());
        } else {
            if (adapter != null)
                adapter.finishLoading();
        }
    }

    protected BillListPresenter buildPresenter() {
        return new BillListPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adapter != null)
            adapter.loadOnce();
    }

    /**
     * Plugs this screen into the shared refresh list: createAdapter supplies the row adapter and
     * loadData is the fetch hook that the base list calls.
     */
    final class BillAdapter extends BaseRefreshList<GetBillList.Bill> {

        public BillAdapter(CWrapRecyclerView recyclerView, CEmptyNoteView emptyNoteView,
                           View titleLayout) {
            super(recyclerView, emptyNoteView, titleLayout);
        }

        @Override
        public WrapRecyclerAdapter<GetBillList.Bill> createAdapter() {
            return new BillListAdapter(UserBillActivity.this);
        }

        /**
         * The cast relies on getPresenter returning what createPresenter built, and buildPresenter
         * can only return a BillListPresenter.
         */
        @Override
        public void loadData() {
            ((BillListPresenter) getPresenter()).loadBillList();
        }
    }
}
