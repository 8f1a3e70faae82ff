/*
 * Collects a real name and an identity number, enables the next-step button only while both fields
 * are non-empty, and on click checks each field's error before handing both values and the user
 * type to IdentityPresenter. The presenter answers through the view callbacks: onIdentitySaved
 * calls onLeftClick, and onSinaPayNotOpened opens a web page for a result. Any return from that
 * page with WEB_REQUEST_CODE is routed into onIdentitySaved, the same path as a successful save.
 * initListeners and onDataReady use the views looked up in initData, so initData has to run first.
 */
package com.fintech.receipt.product.chain.identity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.tool.WebTool;
import com.fintech.receipt.widget.CInputEditText;

import unnamed.ApiEndpoint;
import unnamed.BasePresenter;
import unnamed.IdentityPresenter;
import unnamed.IdentityView;
import unnamed.UiUtils;

public final class ChainIdentityActivity extends BaseActivity implements IdentityView {

    private CInputEditText mEtUserName, mEtUserIdentity;
    private Button mBtnNextStep;
    /**
     * Sent unchanged as the third argument of saveUserIdentity; nothing in this class changes it
     * from 1.
     */
    private int userType = 1;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitleById(R.string.act_product_chain_identity_title);

        setContentView(R.layout.activity_product_chain_identity);

        mEtUserName = findViewById(R.id.et_user_name);
        mEtUserName.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        mEtUserIdentity = findViewById(R.id.et_user_identity);
        mEtUserIdentity.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        mBtnNextStep = findViewById(R.id.btn_next_step);
        mBtnNextStep.setText(R.string.act_product_chain_identity_btn_next_step);

        UiUtils.showKeyboard(this, mEtUserName.getEditView());
    }

    @Override
    public void initListeners() {
        mEtUserName.setOnEditTextChangedListener(this);
        mEtUserIdentity.setOnEditTextChangedListener(this);
        mBtnNextStep.setOnClickListener(this);
    }

    @Override
    public void onDataReady() {
        // Example: a typed name with an empty identity field gives false, so the button stays
        // disabled until the second field gets text.
        mBtnNextStep.setEnabled(!mEtUserName.isEmpty() && !mEtUserIdentity.isEmpty());
    }

    protected IdentityPresenter buildPresenter() {
        return new IdentityPresenter();
    }

    @Override
    public void onChanged() {
        // Called on every text change in either field, so the button state follows the two fields
        // as the user types.
        onDataReady();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code and data are ignored, so backing out of the web page is handled the same
        // as finishing it.
        if (requestCode == WEB_REQUEST_CODE) {
            onIdentitySaved();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_next_step:
                // 下一步
                @StringRes int error = mEtUserName.getErrorResId();
                // A zero resource id means the field has no error. The name is checked first, so
                // only one message is shown even when both fields are wrong.
                if (error != 0) {
                    showMessageResource(error);
                    return;
                }

                error = mEtUserIdentity.getErrorResId();
                if (error != 0) {
                    showMessageResource(error);
                    return;
                }

                String userIdentity = mEtUserIdentity.getText();
                String userName = mEtUserName.getText();
                ((IdentityPresenter) getPresenter()).saveUserIdentity(userName, userIdentity, userType);
                break;
            default:
                break;
        }
    }

    @Override
    public void onIdentitySaved() {
        onLeftClick();
    }

    @Override
    public void onSinaPayNotOpened() {
        WebTool.openWebForResult(this, ApiEndpoint.OPEN_SINA_PAY.getUrl(), WEB_REQUEST_CODE);
    }
}
