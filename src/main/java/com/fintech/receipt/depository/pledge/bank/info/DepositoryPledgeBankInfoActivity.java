/*
 * Lists selectable banks and returns the chosen one to the caller. initData builds a BankAdapter
 * over the recycler and empty-note views. When a GetPledgeBankList arrives, onBankListLoaded feeds
 * its records into the adapter, or on null only ends the loading state. Tapping an item puts that
 * Bank in the result Intent with RESULT_OK and closes the activity.
 */
package com.fintech.receipt.depository.pledge.bank.info;

import android.content.Intent;
import android.os.Bundle;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.widget.CEmptyNoteView;
import com.fintech.receipt.widget.CWrapRecyclerView;

import unnamed.BasePresenter;
import unnamed.BaseRefreshList;
import unnamed.PledgeBankAdapter;
import unnamed.PledgeBankListPresenter;
import unnamed.PledgeBankListView;
import unnamed.WrapRecyclerAdapter;

/**
 * 选择银行信息页面
 */
public final class DepositoryPledgeBankInfoActivity extends BaseActivity implements PledgeBankListView {

    private BankAdapter mAdapter;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitleById(R.string.act_depository_pledge_bank_info_title);
        setContentView(R.layout.activity_depository_pledge_bank_info);
        CWrapRecyclerView mRecyclerView = findViewById(R.id.recycler_view);
        CEmptyNoteView mViewEmptyNote = findViewById(R.id.view_empty_note);
        // mAdapter is assigned only here, so onBankListLoaded checks it for null in case a
        // callback arrives before initData.
        mAdapter = new BankAdapter(mRecyclerView, mViewEmptyNote);
    }

    protected PledgeBankListPresenter buildPresenter() {
        return new PledgeBankListPresenter();
    }

    @Override
    public void onBankListLoaded(GetPledgeBankList list) {
        if (list != null) {
            if (mAdapter != null) {
                // getRecords may itself be null; it is passed to onDataLoaded as is.
                mAdapter.onDataLoaded(list.getRecords());
            }
        } else {
            if (mAdapter != null) {
                // A null list stops the loading state and leaves the items untouched.
                mAdapter.finishLoading();
            }
        }
    }

    final class BankAdapter extends BaseRefreshList<GetPledgeBankList.Bank> {
        public BankAdapter(CWrapRecyclerView recyclerView, CEmptyNoteView viewEmptyNote) {
            super(recyclerView, viewEmptyNote);
        }

        @Override
        public WrapRecyclerAdapter<GetPledgeBankList.Bank> createAdapter() {
            return new PledgeBankAdapter(DepositoryPledgeBankInfoActivity.this);
        }

        @Override
        public void onItemClick(int position) {
            Intent mIntent = new Intent();
            // The chosen Bank goes back under the same extra key used across these pledge screens.
            mIntent.putExtra("com.fintech.receipt.extra.VALUE", getItem(position));
            setResult(RESULT_OK, mIntent);
            finish();
        }
    }
}
