/*
 * An account page that shows the balance and links to the pay sub-screens. initData sets the
 * title, a right title and the layout, and caches the balance text. initListeners wires four links
 * to onClick, which maps each id to its activity; a click on the title bar's right side opens the
 * flow screen. The presenter from buildPresenter delivers a GetPayBalance to showPayBalance, which
 * relies on initData having set mTvBalance.
 */
package com.fintech.receipt.user.setting.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.user.setting.pay.bank.UserSettingPayBankActivity;
import com.fintech.receipt.user.setting.pay.flow.UserSettingPayFlowActivity;
import com.fintech.receipt.user.setting.pay.password.UserSettingPayPasswordActivity;
import com.fintech.receipt.user.setting.pay.recharge.UserSettingPayRechargeActivity;
import com.fintech.receipt.user.setting.pay.withdraw.UserSettingPayWithdrawActivity;

import unnamed.BasePresenter;
import unnamed.StringUtils3;
import unnamed.PayBalancePresenter;
import unnamed.PayBalanceView;

/**
 * 账户信息
 */
@SuppressWarnings("ConstantConditions")
public final class UserSettingPayActivity extends BaseActivity implements PayBalanceView, View.OnClickListener {

    private TextView mTvBalance;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void initData(Bundle state) {
        showTitleById(R.string.act_user_setting_pay_title);
        getTitleBar().setRightTitle(R.string.act_user_setting_pay_right_title);
        setContentView(R.layout.activity_user_setting_pay);

        mTvBalance = findViewById(R.id.tv_balance);
    }

    @Override
    public void initListeners() {
        // findViewById is used without a null check, so each of these four ids must exist in
        // activity_user_setting_pay.
        findViewById(R.id.tv_withdraw).setOnClickListener(this);
        findViewById(R.id.tv_recharge).setOnClickListener(this);
        findViewById(R.id.tv_bank_card).setOnClickListener(this);
        findViewById(R.id.tv_pwd_manager).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The id is boxed so that a null view gives a null id. Each branch tests for null before
        // the unboxing comparison, and an unknown or null id returns without starting anything.
        Integer id = v != null ? v.getId() : null;
        Intent intent;

        if (id != null && id == R.id.tv_withdraw) {
            intent = new Intent(this, UserSettingPayWithdrawActivity.class);
        } else if (id != null && id == R.id.tv_recharge) {
            intent = new Intent(this, UserSettingPayRechargeActivity.class);
        } else if (id != null && id == R.id.tv_bank_card) {
            intent = new Intent(this, UserSettingPayBankActivity.class);
        } else if (id != null && id == R.id.tv_pwd_manager) {
            intent = new Intent(this, UserSettingPayPasswordActivity.class);
        } else {
            return;
        }

        startActivity(intent);
    }

    @Override
    public void onRightClick(View v) {
        startActivity(new Intent(this, UserSettingPayFlowActivity.class));
    }

    /**
     * Returns a new PayBalancePresenter on each call; createPresenter is its only caller here.
     */
    protected PayBalancePresenter buildPresenter() {
        return new PayBalancePresenter();
    }

    @Override
    public void showPayBalance(GetPayBalance payBalance) {
        // Shows only total, formatted by StringUtils3. Neither payBalance nor mTvBalance may be
        // null here.
        mTvBalance.setText(StringUtils3.formatMoney(payBalance.getTotal()));
    }
}
