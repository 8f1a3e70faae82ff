/*
 * Collects a withdrawal amount and checks it against the withdrawable balance before calling the
 * presenter. initData binds the input, its inner EditText, the total link and the next-step
 * button, styles the bottom tip and opens the keyboard. The balance arrives through
 * showPayBalance, which stores it and refreshes the hint. onClick either fills the input with the
 * full withdrawable amount or validates the entered text and calls withdraw. The view fields are
 * assigned in initData, so initListeners, onDataReady and the hint code throw an
 * uninitialized-property exception if it has not run.
 */
package com.fintech.receipt.user.setting.pay.withdraw;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.user.setting.pay.GetPayBalance;
import com.fintech.receipt.widget.CInputEditText;

import unnamed.BasePresenter;
import kotlin.jvm.internal.Intrinsics;
import unnamed.StringUtils3;
import unnamed.UiHelper;
import unnamed.UiUtils;
import unnamed.UserSettingPayWithdrawPresenter;
import unnamed.UserSettingPayWithdrawView;

public final class UserSettingPayWithdrawActivity extends BaseActivity implements UserSettingPayWithdrawView {
    /**
     * Null until showPayBalance runs; code reading it treats null as a withdrawable amount of 0.
     */
    private GetPayBalance   payBalance;
    /**
     * The EditText inside withdrawInput, used for the hint and the keyboard; the wrapper is used
     * for text and emptiness.
     */
    private EditText        withdrawEditText;
    private TextView        totalView;
    private Button          withdrawButton;
    private CInputEditText  withdrawInput;

    @Override
    public BasePresenter createPresenter() {
        return this.buildPresenter();
    }

    @Override
    public void initData(Bundle bundle) {
        this.showTitleById(R.string.act_user_setting_pay_withdraw_title);
        this.setContentView(R.layout.activity_user_setting_pay_withdraw);
        View withdrawView = this.findViewById(R.id.et_withdraw);
        Intrinsics.checkExpressionValueIsNotNull(withdrawView, "findViewById(R.id.et_withdraw)");
        this.withdrawInput = (CInputEditText) withdrawView;
        if (this.withdrawInput == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEtWithdraw");
        }
        View withdrawEditText = this.withdrawInput.getEditView();
        // If getEditView returns null, the field stays null and the check before showKeyboard
        // throws.
        if (withdrawEditText != null) {
            this.withdrawEditText = ((EditText) withdrawEditText);
        }

        View totalView = this.findViewById(R.id.tv_total);
        Intrinsics.checkExpressionValueIsNotNull(totalView, "findViewById(R.id.tv_total)");
        this.totalView = (TextView) totalView;
        // Does nothing unless showPayBalance has already stored a balance.
        this.showWithdrawHint();
        View nextStepView = this.findViewById(R.id.btn_next_step);
        Intrinsics.checkExpressionValueIsNotNull(nextStepView, "findViewById(R.id.btn_next_step)");
        this.withdrawButton = (Button) nextStepView;
        if (this.withdrawButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBtnWithdraw");
        }

        this.withdrawButton.setText(R.string.act_user_setting_pay_withdraw_btn);
        TextView desc2 = this.findViewById(R.id.tv_bottom_tips2);
        String str = getString(R.string.act_user_setting_pay_withdraw_bottom_tips2);
        Intrinsics.checkExpressionValueIsNotNull(desc2, "tvBottomTips");
        // Highlights characters 7 to 11 of the bottom tip
        desc2.setText(UiUtils.highlight( str, 7, 11, UiHelper.tipsColor));
        if (this.withdrawEditText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEditTextWithdraw");
        }

        UiUtils.showKeyboard(this,this.withdrawEditText);
    }

    @Override
    public void showPayBalance(GetPayBalance payBalance) {
        Intrinsics.checkParameterIsNotNull(payBalance, "payBalance");
        // Stores the balance before calling showWithdrawHint, so a balance arriving after initData
        // still fills the hint.
        this.payBalance = payBalance;
        this.showWithdrawHint();
    }


    @Override
    public void initListeners() {
        if (this.withdrawInput == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEtWithdraw");
        }

        this.withdrawInput.setOnEditTextChangedListener(new CInputEditText.OnTextChangedListener() {
            @Override
            public final void onChanged() {
                UserSettingPayWithdrawActivity.this.onDataReady();
            }
        });
        if (this.totalView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvTotal");
        }

        // This activity handles clicks on both the total link and the next-step button in onClick.
        this.totalView.setOnClickListener(this);
        if (this.withdrawButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBtnWithdraw");
        }

        this.withdrawButton.setOnClickListener(this);
    }

    @Override
    public void onDataReady() {
        if (this.withdrawButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBtnWithdraw");
        }
        if (this.withdrawInput == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEtWithdraw");
        }
        // Only emptiness enables the button; the range and balance limits are checked on click.
        this.withdrawButton.setEnabled(!this.withdrawInput.isEmpty());
    }

    protected UserSettingPayWithdrawPresenter buildPresenter() {
        return new UserSettingPayWithdrawPresenter();
    }

    /**
     * Puts the withdrawable amount, formatted by formatTwoDecimals, into the hint string resource
     * and sets it as the input's hint; with no balance it changes nothing. It is called from both
     * initData and showPayBalance. If showPayBalance came before initData, withdrawEditText would
     * still be null and the guard would throw.
     */
    private final void showWithdrawHint() {
        if (this.payBalance != null) {
            if (this.withdrawEditText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mEditTextWithdraw");
            }
            int hintResId = R.string.act_user_setting_pay_withdraw_hint;
            Object[] hintArgs = new Object[1];
            GetPayBalance mPayBalance = this.payBalance;

            hintArgs[0] = StringUtils3.formatTwoDecimals((mPayBalance != null)?mPayBalance.getWithdraw():0);

            this.withdrawEditText.setHint(this.getString(hintResId, hintArgs));
            if (this.totalView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvTotal");
            }

            // The total link is made visible only here, once a balance exists to fill the input
            // with.
            this.totalView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        // Clicking the total link replaces the input text with the whole withdrawable amount
        // formatted by formatTwoDecimals, or with formatted 0 when no balance is stored.
        if (view != null && view.getId()==R.id.tv_total) {
            if (this.withdrawInput == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mEtWithdraw");
            }

            double defaultWithdraw = 0.0D;
            GetPayBalance mPayBalance = this.payBalance;
            String total = StringUtils3.formatTwoDecimals((mPayBalance != null) ? mPayBalance.getWithdraw() : defaultWithdraw);
            this.withdrawInput.setText(total);
        } else if (view != null && view.getId()==R.id.btn_next_step) {
            if (this.withdrawInput == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mEtWithdraw");
            }

            String text = this.withdrawInput.getText();
            // -1 marks that no message is shown.
            int resId = -1;
            double amount = StringUtils3.toDouble(text);

            // A text at or below zero gets the error tip. A positive amount above the withdrawable
            // balance gets the over-limit tip. Otherwise withdraw receives the original text.
            if (text != null && amount > 0) {
                GetPayBalance mPayBalance = this.payBalance;
                double mWithdraw = (mPayBalance != null) ? mPayBalance.getWithdraw() : 0.0D;
                // Equal amounts pass: with withdrawable 100 and input 100, 100 < 100 is false, so
                // withdraw is called, while 100.01 shows the over-limit tip. With no balance
                // loaded the limit is 0, so every positive amount is refused.
                if (!(mWithdraw < amount)) {
                    ((UserSettingPayWithdrawPresenter) this.getPresenter()).withdraw(text);
                } else {
                    resId = R.string.act_user_setting_pay_withdraw_over_limit;
                }
            } else {
                resId = R.string.act_user_setting_pay_withdraw_error_tips;
            }

            if (resId >= 0) {
                this.showMessageResource(resId);
            }

        }
    }

}
