/*
 * A screen that lists banks. initData builds a BankListAdapter and attaches it to the recycler
 * view. The presenter from buildPresenter later passes a GetBankList to showBankList, which hands
 * its records to the adapter.
 */
package com.fintech.receipt.user.setting.pay.bank;

import android.os.Bundle;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.widget.CWrapRecyclerView;

import unnamed.BankListAdapter;
import unnamed.BankListPresenter;
import unnamed.BankListView;
import unnamed.BasePresenter;

/**
 * 银行卡列表
 */
@SuppressWarnings({"ConstantConditions", "deprecation"})
public final class UserSettingPayBankActivity extends BaseActivity implements BankListView {

    private BankListAdapter bankAdapter;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void initData(Bundle state) {
        showTitleById(R.string.act_user_setting_pay_bank_title);
        setContentView(R.layout.activity_user_setting_pay_bank);

        final CWrapRecyclerView recyclerView = findViewById(R.id.recycler_view);

        bankAdapter = new BankListAdapter(this);
        recyclerView.setAdapter(bankAdapter);
    }

    protected BankListPresenter buildPresenter() {
        return new BankListPresenter();
    }

    @Override
    public void showBankList(GetBankList bankList) {
        // The adapter exists only after initData, so a list arriving earlier is dropped; bankList
        // itself must not be null.
        if (bankAdapter != null) {
            bankAdapter.setDataList(bankList.getRecords());
        }
    }
}
