/*
 * A screen that checks a verification code sent to the user's mobile before moving on to
 * UserSettingCipherIdentityActivity. initData reads a starting countdown from the intent, runs it
 * on the get-code text and shows the keyboard. Through the ResetCipherVerifyView callbacks, the
 * presenter fills the mobile via setMobile and restarts the countdown via onResetCodeSent. It
 * calls onSuccess once the code is accepted, which opens the identity screen and closes this one.
 * onDestroy releases the countdown timer.
 */
package com.fintech.receipt.user.setting.cipher.verify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.user.setting.cipher.identity.UserSettingCipherIdentityActivity;
import com.fintech.receipt.widget.CInputEditText;

import unnamed.BasePresenter;
import unnamed.ResetCipherVerifyPresenter;
import unnamed.ResetCipherVerifyView;
import unnamed.UiUtils;
import unnamed.VerifyCodeCountDown;

/**
 * 用户密码验证
 */
public final class UserSettingCipherVerifyActivity extends BaseActivity implements ResetCipherVerifyView, CInputEditText.OnTextChangedListener, View.OnClickListener {

    private TextView mobileText;
    private CInputEditText verifyInput;
    private TextView getVerifyCodeText;
    private Button nextButton;
    private VerifyCodeCountDown countdownTimer;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void initData(Bundle state) {
        // The extra is a countdown length passed by the caller; a missing extra reads as 0 and so
        // leads to the default countdown.
        int countdown = getIntent().getIntExtra("com.fintech.receipt.extra.VALUE", 0);

        showTitleById(R.string.act_user_setting_cipher_verify_title);
        setContentView(R.layout.activity_user_setting_cipher_verify);

        mobileText = findViewById(R.id.tv_mobile);
        verifyInput = findViewById(R.id.et_verify);
        getVerifyCodeText = findViewById(R.id.tv_get_mobile_verify);
        // The countdown is bound to the get-code text, the same view that asks the presenter for a
        // new code when clicked.
        countdownTimer = new VerifyCodeCountDown(getVerifyCodeText);

        // Any value of 0 or below falls back to the default countdown. onResetCodeSent follows the
        // same rule.
        if (countdown > 0) {
            if (countdownTimer != null) {
                countdownTimer.startCountDown(countdown);
            }
        } else if (countdownTimer != null) {
            countdownTimer.startCountDownWithDefault();
        }

        nextButton = findViewById(R.id.btn_next_step);

        if (nextButton != null) {
            nextButton.setText(R.string.btn_next_step);
        }

        UiUtils.showKeyboard(this, verifyInput != null ? verifyInput.getEditView() : null);
    }

    @Override
    public void onSuccess() {
        startActivity(new Intent(this, UserSettingCipherIdentityActivity.class));
        finish();
    }

    @Override
    public void setMobile(String mobile) {
        if (mobileText != null) {
            mobileText.setText(mobile);
        }
    }

    @Override
    public void initListeners() {
        if (verifyInput != null) {
            verifyInput.setOnEditTextChangedListener(this);
        }

        if (getVerifyCodeText != null) {
            getVerifyCodeText.setOnClickListener(this);
        }

        if (nextButton != null) {
            nextButton.setOnClickListener(this);
        }
    }

    @Override
    public void onResetCodeSent(int countdown) {
        if (countdown > 0) {
            if (countdownTimer != null) {
                countdownTimer.startCountDown(countdown);
            }
        } else if (countdownTimer != null) {
            countdownTimer.startCountDownWithDefault();
        }
    }

    @Override
    public void onDataReady() {
        if (nextButton != null) {
            // Next is enabled only while the code input exists and holds text; onChanged re-runs
            // this on every edit.
            nextButton.setEnabled(!(verifyInput == null || verifyInput.isEmpty()));
        }
    }

    protected ResetCipherVerifyPresenter buildPresenter() {
        return new ResetCipherVerifyPresenter();
    }

    @Override
    public void onChanged() {
        onDataReady();
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.tv_get_mobile_verify:
                    ((ResetCipherVerifyPresenter) getPresenter()).requestResetCipherVerify();
                    break;

                case R.id.btn_next_step:
                    // The code is sent for checking whenever the input exists. An empty text would
                    // still pass the null check, but onDataReady keeps the button disabled until
                    // there is text.
                    String code = verifyInput != null ? verifyInput.getText() : null;

                    if (code != null) {
                        ((ResetCipherVerifyPresenter) getPresenter()).checkCode(code);
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // super runs first, then the countdown is released so that it does not outlive the screen.
        super.onDestroy();

        if (countdownTimer != null) {
            countdownTimer.release();
        }
    }
}
