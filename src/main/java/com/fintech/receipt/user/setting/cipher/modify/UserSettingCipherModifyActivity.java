/*
 * Asks for the current link-address password, enables the next button only while the field has
 * text, and sends a valid entry to CheckLinkPasswordPresenter.checkPassword. A forget link asks
 * the same presenter for a reset verification code instead. When onSuccess is invoked, the update
 * screen replaces this one.
 */
package com.fintech.receipt.user.setting.cipher.modify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.user.setting.cipher.update.UserSettingCipherUpdateActivity;
import com.fintech.receipt.widget.CInputEditText;

import unnamed.UiUtils;
import unnamed.CheckLinkPasswordPresenter;
import unnamed.CheckLinkPasswordView;
import unnamed.BasePresenter;

public final class UserSettingCipherModifyActivity extends BaseActivity implements CheckLinkPasswordView,
        CInputEditText.OnTextChangedListener, View.OnClickListener {

    private CInputEditText passwordInput;
    private Button nextButton;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitleById(R.string.act_user_setting_cipher_modify_title);
        setContentView(R.layout.activity_user_setting_cipher_modify);

        passwordInput = findViewById(R.id.et_password);
        nextButton = findViewById(R.id.btn_next_step);
        if (nextButton != null) {
            // The label uses this screen's own string rather than the shared next-step text used
            // on the identity screen.
            nextButton.setText(R.string.act_user_setting_cipher_modify_btn_next_step);
        }
        UiUtils.showKeyboard(this, passwordInput != null ? passwordInput.getEditView() : null);
    }

    @Override
    public void onSuccess() {
        startActivity(new Intent(this, UserSettingCipherUpdateActivity.class));
        // Because finish closes this screen, leaving the update screen does not return to the
        // password check.
        finish();
    }

    @Override
    public void initListeners() {
        if (passwordInput != null) {
            passwordInput.setOnEditTextChangedListener(this);
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(this);
        }
        // The forget link shares this activity's click listener, and onClick tells it apart from
        // the button by view id.
        findViewById(R.id.tv_forget).setOnClickListener(this);
    }

    protected CheckLinkPasswordPresenter buildPresenter() {
        return new CheckLinkPasswordPresenter();
    }

    @Override
    public void onDataReady() {
        boolean enable = passwordInput != null && !passwordInput.isEmpty();
        if (nextButton != null) {
            nextButton.setEnabled(enable);
        }
    }

    @Override
    public void onClick(View v) {
        // Two views land here: the next button sends the typed password, while the forget link
        // requests a reset code without reading the field.
        if (v != null && v.getId() == R.id.btn_next_step) {
            // A nonzero value is a string resource for the input problem and stops the request;
            // zero, also used when the field is missing, means none.
            int error = (passwordInput != null ? passwordInput.getErrorResId() : 0);
            if (error != 0) {
                showMessageResource(error);
                return;
            }
            String passwordNo = (passwordInput != null ? passwordInput.getText() : null);
            // A null text skips the request; otherwise the cast expects getPresenter to return the
            // CheckLinkPasswordPresenter made by createPresenter.
            if (passwordNo != null) {
                ((CheckLinkPasswordPresenter) getPresenter()).checkPassword(passwordNo);
            }
        } else if (v != null && v.getId() == R.id.tv_forget) {
            ((CheckLinkPasswordPresenter) getPresenter()).requestResetCipherVerify();
        }
    }

    @Override
    public void onChanged() {
        onDataReady();
    }
}
