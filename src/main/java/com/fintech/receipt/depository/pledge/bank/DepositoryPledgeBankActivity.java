/*
 * Shows the user's pledge bank account passed in the launching Intent, or an append prompt when
 * there is none. initData reads the GetPledgeBankInfo extra, inflates the layout, binds the views
 * and calls showBankInfo. showBankInfo stores the info in mBankInfo and switches between the two
 * layouts. Both the append and exchange buttons open DepositoryPledgeBankAppendActivity with
 * whatever mBankInfo holds, possibly null.
 */
package com.fintech.receipt.depository.pledge.bank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.depository.pledge.apply.GetPledgeBankInfo;
import com.fintech.receipt.depository.pledge.bank.append.DepositoryPledgeBankAppendActivity;

import unnamed.BankInfoLoadView;
import unnamed.BasePresenter;
import unnamed.ImageLoader;
import unnamed.PledgeBankInfoPresenter;

/**
 * 存管质押银行信息页面
 */
public final class DepositoryPledgeBankActivity extends BaseActivity implements BankInfoLoadView {

    private TextView mTvAppend;
    private View mLayoutExchange;
    private ImageView mIvBank;
    private TextView mTvBankName, mTvBankNo, mTvTips;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The extra may be absent, giving null, which showBankInfo handles as the no-account case.
        GetPledgeBankInfo mBankInfo = (GetPledgeBankInfo) getIntent().getSerializableExtra("com.fintech.receipt.extra.VALUE");
        showTitleById(R.string.act_depository_pledge_bank_title);
        // Must run before the findViewById calls below, or they would return null.
        setContentView(R.layout.activity_depository_pledge_bank);
        mTvAppend = findViewById(R.id.tv_append);
        mLayoutExchange = findViewById(R.id.container_exchange);
        mIvBank = findViewById(R.id.iv_bank);
        mTvBankName = findViewById(R.id.tv_bank_name);
        mTvBankNo = findViewById(R.id.tv_bank_no);
        mTvTips = findViewById(R.id.tv_tips);
        // Comes after every view is bound, since showBankInfo writes into them.
        showBankInfo(mBankInfo);
    }

    @Override
    public void initListeners() {
        // The activity itself is the listener, so both clicks land in onClick.
        mTvAppend.setOnClickListener(this);
        findViewById(R.id.tv_exchange).setOnClickListener(this);
    }

    protected PledgeBankInfoPresenter buildPresenter() {
        return new PledgeBankInfoPresenter();
    }

    private GetPledgeBankInfo mBankInfo;

    @Override
    public void showBankInfo(GetPledgeBankInfo info) {
        // Kept even when it is null or its id is 0, so onClick forwards exactly what was shown.
        mBankInfo = info;
        // For example, id 0 shows only the append button, while id 12 hides it and fills the
        // exchange section with icon, name, number and tips.
        if (info != null && info.getId() > 0) {
            mTvAppend.setVisibility(View.GONE);
            mLayoutExchange.setVisibility(View.VISIBLE);
            ImageLoader.loadImageInto(this, info.getBankIcon(), mIvBank);
            mTvBankName.setText(info.getBank());
            // The account number is inserted into a formatted string resource rather than set as
            // raw text.
            mTvBankNo.setText(getString(R.string.act_depository_pledge_bank_no, info.getAccountNo()));
            mTvTips.setText(info.getDescInfo());
        } else {
            mTvAppend.setVisibility(View.VISIBLE);
            mLayoutExchange.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Both ids lead to the same screen; each branch checks v for null before reading its id.
        if (v != null && v.getId() == R.id.tv_append
                || v != null && v.getId() == R.id.tv_exchange) {
            Intent intent = new Intent(this, DepositoryPledgeBankAppendActivity.class);
            intent.putExtra("com.fintech.receipt.extra.VALUE", mBankInfo);
            startActivity(intent);
        }
    }
}
