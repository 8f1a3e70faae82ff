/*
 * A screen where the user types a new password twice and submits it. initData inflates the layout
 * and caches the two inputs and the button. initListeners then sends text changes to onChanged,
 * which re-runs onDataReady to toggle the button, and sends clicks to onClick. onClick checks each
 * input's own error, then checks that both texts match, before it hands the password to the
 * presenter made by buildPresenter. onSuccess shows a toast and closes the screen. The null checks
 * let the listener and enable steps skip any view the layout lacks.
 */
package com.fintech.receipt.user.setting.cipher.update;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.widget.CInputEditText;

import unnamed.BasePresenter;
import unnamed.UiUtils;
import unnamed.UpdateLinkPasswordFromUserPresenter;
import unnamed.UpdateLinkPasswordFromUserView;

/**
 * 修改密码页面
 */
public final class UserSettingCipherUpdateActivity extends BaseActivity implements UpdateLinkPasswordFromUserView, CInputEditText.OnTextChangedListener, View.OnClickListener {

    private CInputEditText passwordInput;
    private CInputEditText confirmPasswordInput;
    private Button nextButton;

    /**
     * The presenter comes from buildPresenter, which builds an UpdateLinkPasswordFromUserPresenter.
     * onClick casts getPresenter() to that type, so the two must stay in step.
     */
    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void initData(Bundle state) {
        showTitleById(R.string.act_user_setting_cipher_update_title);
        setContentView(R.layout.activity_user_setting_cipher_update);

        passwordInput = findViewById(R.id.et_password);
        confirmPasswordInput = findViewById(R.id.et_password_confirm);
        nextButton = findViewById(R.id.btn_next_step);

        if (nextButton != null) {
            nextButton.setText(R.string.act_user_setting_cipher_update_btn_confirm);
        }

        UiUtils.showKeyboard(this, passwordInput != null ? passwordInput.getEditView() : null);
    }

    @Override
    public void onSuccess() {
        UiUtils.showSuccessToastById(this, R.string.act_user_setting_cipher_update_success);
        finish();
    }

    @Override
    public void initListeners() {
        if (passwordInput != null) {
            passwordInput.setOnEditTextChangedListener(this);
        }

        if (confirmPasswordInput != null) {
            confirmPasswordInput.setOnEditTextChangedListener(this);
        }

        if (nextButton != null) {
            nextButton.setOnClickListener(this);
        }
    }

    @Override
    public void onDataReady() {
        // The button is enabled only when both inputs exist and are non-empty; for example, a
        // filled password with an empty confirmation leaves it disabled.
        boolean enabled = !(passwordInput == null || passwordInput.isEmpty())
                && !(confirmPasswordInput == null || confirmPasswordInput.isEmpty());

        if (nextButton != null) {
            nextButton.setEnabled(enabled);
        }
    }

    /**
     * Returns a new presenter on each call; createPresenter is its only caller here.
     */
    protected UpdateLinkPasswordFromUserPresenter buildPresenter() {
        return new UpdateLinkPasswordFromUserPresenter();
    }

    @Override
    public void onChanged() {
        onDataReady();
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.btn_next_step:
                    // getErrorResId gives 0 when the input has no error. Any other value is a
                    // string resource that is shown as the message, and the click stops there, so
                    // the confirmation input is not checked.
                    int error = passwordInput != null ? passwordInput.getErrorResId() : 0;

                    if (error != 0) {
                        showMessageResource(error);
                        break;
                    }

                    error = confirmPasswordInput != null ? confirmPasswordInput.getErrorResId() : 0;

                    if (error != 0) {
                        showMessageResource(error);
                        break;
                    }

                    String password = passwordInput != null ? passwordInput.getText() : null;
                    String confirmPassword = confirmPasswordInput != null ? confirmPasswordInput.getText() : null;

                    // Reached only when neither input reports an error. Equal texts send the first
                    // one to the presenter; mismatched texts, or a missing password input, show
                    // the not-equal tip instead.
                    if (password != null && password.equals(confirmPassword)) {
                        ((UpdateLinkPasswordFromUserPresenter) getPresenter()).updatePassword(password);
                    } else {
                        showMessageResource(R.string.act_user_setting_cipher_update_not_equal_tips);
                    }
            }
        }
    }
}
