/*
 * Collects a new password twice, enables the done button only while both fields have text, and
 * sends the first entry to UpdateLinkPasswordPresenter.updatePassword once both pass their own
 * checks and match. When onSuccess is invoked it shows a success toast and closes the screen. Both
 * inputs use this activity as their change listener, so an edit in either one re-runs onDataReady.
 */
package com.fintech.receipt.user.setting.cipher.reset;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.widget.CInputEditText;

import unnamed.UiUtils;
import unnamed.UpdateLinkPasswordPresenter;
import unnamed.UpdateLinkPasswordView;
import unnamed.BasePresenter;

public final class UserSettingCipherResetActivity extends BaseActivity implements UpdateLinkPasswordView,
        CInputEditText.OnTextChangedListener, View.OnClickListener {

    private CInputEditText cipherInput;
    private CInputEditText cipherAgainInput;
    private Button nextButton;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitleById(R.string.act_user_setting_cipher_reset_title);
        setContentView(R.layout.activity_user_setting_cipher_reset);

        cipherInput = findViewById(R.id.et_cipher);
        cipherAgainInput = findViewById(R.id.et_cipher_again);
        nextButton = findViewById(R.id.btn_next_step);
        if (nextButton != null) {
            nextButton.setText(R.string.act_user_setting_cipher_reset_btn_done);
        }
        // The keyboard opens on the first field, where entry begins.
        UiUtils.showKeyboard(this, cipherInput != null ? cipherInput.getEditView() : null);
    }

    @Override
    public void onSuccess() {
        UiUtils.showSuccessToastById(this, R.string.act_user_setting_cipher_reset_success_tips);
        // finish returns to whichever screen launched this one, and no result is set for it.
        finish();
    }

    @Override
    public void initListeners() {
        if (cipherInput != null) {
            cipherInput.setOnEditTextChangedListener(this);
        }
        if (cipherAgainInput != null) {
            cipherAgainInput.setOnEditTextChangedListener(this);
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(this);
        }
    }

    protected UpdateLinkPasswordPresenter buildPresenter() {
        return new UpdateLinkPasswordPresenter();
    }

    @Override
    public void onDataReady() {
        // Both fields must be non-empty; whether they match is checked only on click, so two
        // different entries still enable the button.
        boolean enable = (cipherInput != null && !cipherInput.isEmpty()) &&
                (cipherAgainInput != null && !cipherAgainInput.isEmpty());
        if (nextButton != null) {
            nextButton.setEnabled(enable);
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null && v.getId() == R.id.btn_next_step) {
            // The first field is checked before the repeat field, and only the first nonzero
            // resource is shown, so a user with two bad fields sees one message at a time.
            int cipherError = (cipherInput != null ? cipherInput.getErrorResId() : 0);
            if (cipherError != 0) {
                showMessageResource(cipherError);
                return;
            }
            int cipherAgainError = (cipherAgainInput != null ? cipherAgainInput.getErrorResId() : 0);
            if (cipherAgainError != 0) {
                showMessageResource(cipherAgainError);
                return;
            }
            String cipher = (cipherInput != null ? cipherInput.getText() : null);
            String cipherAgain = (cipherAgainInput != null ? cipherAgainInput.getText() : null);
            // Calling equals on the first text rejects a null first entry and any difference, so
            // "a1" against "a2" shows the not-equal tip and sends nothing.
            if (cipher != null && cipher.equals(cipherAgain)) {
                ((UpdateLinkPasswordPresenter) getPresenter()).updatePassword(cipher);
            } else {
                showMessageResource(R.string.act_user_setting_cipher_reset_not_equal_tips);
            }
        }
    }

    @Override
    public void onChanged() {
        onDataReady();
    }
}
