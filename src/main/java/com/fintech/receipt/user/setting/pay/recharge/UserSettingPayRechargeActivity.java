/*
 * Collects a recharge amount and hands it to the presenter. initData binds the amount input and
 * the next-step button, labels the button and opens the keyboard on the input. initListeners then
 * wires text changes to onDataReady, which enables the button only while the input is non-empty.
 * It also wires button clicks to onClick, which validates the amount before calling recharge. Both
 * views are assigned in initData, so the later methods throw an uninitialized-property exception
 * if it has not run.
 */
package com.fintech.receipt.user.setting.pay.recharge;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.widget.CInputEditText;

import unnamed.BasePresenter;
import unnamed.BaseView;
import kotlin.jvm.internal.Intrinsics;
import unnamed.StringUtils3;
import unnamed.UiUtils;
import unnamed.UserSettingPayRechargePresenter;

public final class UserSettingPayRechargeActivity extends BaseActivity implements BaseView {
    private Button          rechargeButton;
    private CInputEditText amountInput;

    @Override
    public BasePresenter createPresenter() {
        return this.buildPresenter();
    }

    @Override
    public void initData(Bundle bundle) {
        this.showTitleById(R.string.act_user_setting_pay_recharge_title);
        this.setContentView(R.layout.activity_user_setting_pay_recharge);
        View rechargeView = this.findViewById(R.id.et_recharge);
        Intrinsics.checkExpressionValueIsNotNull(rechargeView, "findViewById(R.id.et_recharge)");
        this.amountInput = (CInputEditText) rechargeView;
        View nextStepView = this.findViewById(R.id.btn_next_step);
        Intrinsics.checkExpressionValueIsNotNull(nextStepView, "findViewById(R.id.btn_next_step)");
        this.rechargeButton = (Button) nextStepView;
        if (this.rechargeButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBtnRecharge");
        }

        this.rechargeButton.setText(R.string.act_user_setting_pay_recharge_btn);
        if (this.amountInput == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEtRecharge");
        }

        // showKeyboard gets the inner edit view of the custom input, not the wrapper.
        UiUtils.showKeyboard(this, this.amountInput != null ? this.amountInput.getEditView() : null);
    }

    @Override
    public void initListeners() {
        if (this.amountInput == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEtRecharge");
        }

        this.amountInput.setOnEditTextChangedListener(new CInputEditText.OnTextChangedListener() {
            @Override
            public final void onChanged() {
                UserSettingPayRechargeActivity.this.onDataReady();
            }
        });
        if (this.rechargeButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBtnRecharge");
        }

        this.rechargeButton.setOnClickListener(this);
    }

    @Override
    public void onDataReady() {
        if (this.rechargeButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBtnRecharge");
        }
        if (this.amountInput == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEtRecharge");
        }
        // Only emptiness is checked here; the numeric range is enforced in onClick.
        this.rechargeButton.setEnabled(!this.amountInput.isEmpty());
    }

    protected UserSettingPayRechargePresenter buildPresenter() {
        return new UserSettingPayRechargePresenter();
    }

    @Override
    public void onClick(View view) {
        // Other views registered with this listener are ignored; only the next-step button is
        // handled.
        if (view != null && view.getId()== R.id.btn_next_step) {
            if (this.amountInput == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mEtRecharge");
            }
            String text = this.amountInput.getText();
            // -1 means no message; each branch that rejects the amount sets a string resource id
            // instead.
            int resId = -1;
            // Example: a text parsing to 0 shows the error tip and one parsing to 0.5 shows the
            // greater-than tip. One parsing to 5 is passed to recharge as the original text, not
            // as the double.
            if (text != null && StringUtils3.toDouble(text) > 0) {
                // The amount has to be greater than 1
                if (StringUtils3.toDouble(text) > 1) {
                    ((UserSettingPayRechargePresenter) this.getPresenter()).recharge(text);
                } else {
                    resId = R.string.act_user_setting_pay_recharge_greater_than_tips;
                }
            } else {
                resId = R.string.act_user_setting_pay_recharge_error_tips;
            }

            // After a recharge call resId stays -1, so no message is shown here.
            if (resId >= 0) {
                this.showMessageResource(resId);
            }

        }
    }
}
