/*
 * Asks for an identity card number, enables the next button only while the field has text, and
 * passes a valid entry to IdentityCheckPresenter.checkIdentity. setName puts the user's name into
 * the tip text, and onSuccess replaces this screen with the reset screen. Each edit calls
 * onChanged, which re-runs onDataReady so the button state follows the field.
 */
package com.fintech.receipt.user.setting.cipher.identity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.user.setting.cipher.reset.UserSettingCipherResetActivity;
import com.fintech.receipt.widget.CInputEditText;

import unnamed.UiUtils;
import unnamed.IdentityCheckPresenter;
import unnamed.IdentityNameView;
import unnamed.BasePresenter;

public final class UserSettingCipherIdentityActivity extends BaseActivity implements IdentityNameView,
        CInputEditText.OnTextChangedListener, View.OnClickListener {

    private TextView titleTips;
    private CInputEditText identityInput;
    private Button nextButton;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitleById(R.string.act_user_setting_cipher_identity_title);
        setContentView(R.layout.activity_user_setting_cipher_identity);

        titleTips = findViewById(R.id.tv_title_tips);
        identityInput = findViewById(R.id.et_user_identity);
        nextButton = findViewById(R.id.btn_next_step);
        if (nextButton != null) {
            nextButton.setText(R.string.btn_next_step);
        }
        // The keyboard is aimed at the inner edit view, and null is passed when the input was not
        // found in the layout.
        UiUtils.showKeyboard(this, identityInput != null ? identityInput.getEditView() : null);
    }

    @Override
    public void onSuccess() {
        startActivity(new Intent(this, UserSettingCipherResetActivity.class));
        // Because finish closes this screen, leaving the reset screen does not come back to the
        // identity step.
        finish();
    }

    @Override
    public void initListeners() {
        if (identityInput != null) {
            identityInput.setOnEditTextChangedListener(this);
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(this);
        }
    }

    @Override
    public void setName(String userName) {
        if (titleTips != null) {
            titleTips.setText(getString(R.string.act_user_setting_cipher_identity_title_tips, userName));
        }
    }

    protected IdentityCheckPresenter buildPresenter() {
        return new IdentityCheckPresenter();
    }

    @Override
    public void onDataReady() {
        // Enabling depends only on the field being non-empty, and format problems are reported on
        // click instead.
        boolean enable = identityInput != null && !identityInput.isEmpty();
        if (nextButton != null) {
            nextButton.setEnabled(enable);
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null && v.getId() == R.id.btn_next_step) {
            // A nonzero value is a string resource describing the input problem; zero, also used
            // when the field is missing, lets the text go through.
            int error = (identityInput != null ? identityInput.getErrorResId() : 0);
            if (error != 0) {
                showMessageResource(error);
                return;
            }
            String identityNo = (identityInput != null ? identityInput.getText() : null);
            // A null text skips the request; otherwise the cast expects getPresenter to return the
            // IdentityCheckPresenter made by createPresenter.
            if (identityNo != null) {
                ((IdentityCheckPresenter) getPresenter()).checkIdentity(identityNo);
            }
        }
    }

    @Override
    public void onChanged() {
        onDataReady();
    }
}
