/*
 * Login screen that takes a mobile number and gates both the next-step button and the login icon
 * behind a toggled agreement checkbox. onClick routes taps to presenter calls that request the
 * agreements, a verification code or a login. The view callbacks open the verification screen, the
 * bind screen or the product screen. onActivityResult matches results against the two request
 * codes and hands the returned tokens to the presenter. agreementChecked and the agreement
 * layout's visibility together decide whether a click proceeds, loads the agreements or only shows
 * a warning.
 */
package com.fintech.receipt.product.login.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.product.ProductActivity;
import com.fintech.receipt.product.login.bind.LoginBindActivity;
import com.fintech.receipt.product.login.verify.LoginVerifyActivity;
import com.fintech.receipt.tool.WebTool;
import com.fintech.receipt.widget.CInputEditText;

import java.util.List;

import unnamed.LoginMobileView;
import unnamed.LoginMobilePresenter;
import unnamed.UiUtils;
import unnamed.ShareChannels;
import unnamed.WebLinkSpan;
import unnamed.UiHelper;
import unnamed.BasePresenter;
import unnamed.AreaCodePopup;
import unnamed.ShareHelper;
import unnamed.ApiEndpoint;

public final class LoginMobileActivity extends BaseActivity<LoginMobilePresenter> implements LoginMobileView {

    private TextView mTvPrefix;
    private CInputEditText mEtMobile;
    private Button mBtnNextStep;
    private View mLayoutRegisterAgreement;
    private ImageView mIvAgreementCheck;
    private TextView mTvAgreement;
    private AreaCodePopup mMobileAreaHelper;
    /**
     * Starts false and flips on each click of the check container. While it is false, both next
     * step and the login icon stop before reaching their login path.
     */
    private boolean agreementChecked;
    // unique request codes taken from the shared counter
    private static final int wxRequestCode = ++BASE_REQUEST_CODE;
    /**
     * Initializers run once per class in declaration order, so a recreated activity keeps both
     * codes and wxRequestCode is always one less than verifyRequestCode.
     */
    private static final int verifyRequestCode = ++BASE_REQUEST_CODE;

    @Override
    public void onChanged() {
        // Re-evaluates the next-step button state each time onChanged fires.
        onDataReady();
    }

    @Override
    public void openLoginBind(ShareChannels.ShareChannel loginType) {
        Intent intent = new Intent(this, LoginBindActivity.class);
        // Started with startActivity rather than for a result, so nothing from the bind screen
        // reaches onActivityResult.
        intent.putExtra("com.fintech.receipt.extra.TYPE", loginType);
        startActivity(intent);
    }

    @Override
    public void onLoginSuccess() {
        onLeftClick();
        startActivity(new Intent(this, ProductActivity.class));
    }

    @Override
    public LoginMobilePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        setBackEnabled(false);
        UiUtils.setLightStatusBar(this);
        setContentView(R.layout.activity_product_login_mobile);
        mTvPrefix = findViewById(R.id.tv_prefix);
        mEtMobile = findViewById(R.id.et_mobile);
        mBtnNextStep = findViewById(R.id.btn_next_step);
        mBtnNextStep.setText(R.string.act_product_login_mobile_btn_get_mobile_verify);
        mLayoutRegisterAgreement = findViewById(R.id.container_register_agreement);
        mIvAgreementCheck = findViewById(R.id.iv_agreement_check);
        mTvAgreement = findViewById(R.id.tv_register_agreement);
        // LinkMovementMethod lets the WebLinkSpan ranges built in showRegisterAgreements receive
        // taps. The transparent highlight color means a pressed link shows no highlight.
        mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mTvAgreement.setHighlightColor(UiHelper.transparentColor);
        mMobileAreaHelper = new AreaCodePopup(LoginMobileActivity.this);
    }

    @Override
    public void showRegisterAgreements(List<GetRegisterAgreementList.RegisterAgreement> registerAgreements) {
        // The layout becomes visible even for a null list. After that, clicks with the box
        // unchecked show the warning instead of requesting the agreements again.
        mLayoutRegisterAgreement.setVisibility(View.VISIBLE);
        if (registerAgreements != null) {
            int length = registerAgreements.size();
            SpannableStringBuilder builder = new SpannableStringBuilder();
            for (int i = 0; i < length; ++i) {
                GetRegisterAgreementList.RegisterAgreement agreement = registerAgreements.get(i);
                String agreementName = agreement.getName();
                int start;
                // The first entry's link starts at the fixed offset 7. Each later entry's link
                // starts one past the text built so far. For example, after 20 characters the next
                // span starts at 21 and runs to the new end of the builder.
                if (i == 0) {
                    start = 7;
                    builder.append(getString(R.string.act_product_login_mobile_agreement_title, agreementName));
                } else if (i == length - 1) {
                    start = builder.length() + 1;
                    builder.append(getString(R.string.act_product_login_mobile_agreement_title_and_last, agreementName));
                } else {
                    start = builder.length() + 1;
                    builder.append(getString(R.string.act_product_login_mobile_agreement_title_and, agreementName));
                }
                // Each link points to the REGISTER_AGREEMENT URL with the entry's id appended as
                // the id parameter.
                String url = ApiEndpoint.REGISTER_AGREEMENT.getUrl();
                url = WebTool.appendParam(url, "id", agreement.getId());
                builder.setSpan(new WebLinkSpan(this, agreement.getName(), url), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // An empty list sets empty text.
            mTvAgreement.setText(builder);
        }
    }

    @Override
    public void openMobileVerify(String mobile, int countdown) {
        // The intent carries the mobile number, the Phone channel, and the countdown under the
        // VALUE extra. It is started without a request code.
        Intent intent = new Intent(this, LoginVerifyActivity.class);
        intent.putExtra("com.fintech.receipt.extra.MOBILE", mobile);
        intent.putExtra("com.fintech.receipt.extra.TYPE", ShareChannels.ShareChannel.Phone);
        intent.putExtra("com.fintech.receipt.extra.VALUE", countdown);
        startActivity(intent);
    }

    @Override
    public void showLastMobile(String mobile) {
        mEtMobile.setText(mobile);
    }

    @Override
    public void initListeners() {
        mTvPrefix.setOnClickListener(this);
        mEtMobile.setOnEditTextChangedListener(this);
        mBtnNextStep.setOnClickListener(this);
        findViewById(R.id.container_agreement_check).setOnClickListener(this);
        findViewById(R.id.iv_login_wx).setOnClickListener(this);
    }

    @Override
    public void onDataReady() {
        // The button is enabled whenever the input is non-empty. Format errors are checked only on
        // click, through getErrorResId.
        mBtnNextStep.setEnabled(!mEtMobile.isEmpty());
    }

    protected LoginMobilePresenter buildPresenter() {
        return new LoginMobilePresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Result codes other than RESULT_OK are ignored, and so are request codes other than the
        // two declared.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == wxRequestCode) {
                // A null intent yields a null token, which is still passed to the presenter.
                String token = intent == null ? null : intent.getStringExtra("com.fintech.receipt.extra.TOKEN");
                getPresenter().loginByWeChat(token);
            } else if (requestCode == verifyRequestCode) {
                String token = intent == null ? null : intent.getStringExtra("com.fintech.receipt.extra.TOKEN");
                // For verifyRequestCode, the VALUE extra is passed as access_token and the TOKEN
                // extra as the second argument.
                String access_token = intent == null ? null : intent.getStringExtra("com.fintech.receipt.extra.VALUE");
                getPresenter().loginByWeibo(access_token, token);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null && v.getId() == R.id.tv_prefix) {
            UiUtils.hideKeyboard(this, v);
            mMobileAreaHelper.show(v);
        } else if (v != null && v.getId() == R.id.btn_next_step) {
            // While the box is unchecked, a click with the agreement layout INVISIBLE loads the
            // agreements. Once showRegisterAgreements has made the layout visible, clicks only
            // show the warning.
            if (!agreementChecked) {
                if (mLayoutRegisterAgreement.getVisibility() == View.INVISIBLE)
                    getPresenter().requestRegisterAgreements();
                else
                    showMessageResource(R.string.act_product_login_mobile_agreement_error_tips);
                return;
            }
            // Zero means the input passed its check. Any other value is a string resource that is
            // shown as the message.
            int error = mEtMobile.getErrorResId();
            if (error != 0) {
                showMessageResource(error);
                return;
            }
            getPresenter().requestLoginMobileVerify(mEtMobile.getText());
        } else if (v != null && v.getId() == R.id.iv_login_wx) {
            // This is the same agreement gate as next step, so both login paths follow one rule.
            if (!agreementChecked) {
                if (mLayoutRegisterAgreement.getVisibility() == View.INVISIBLE)
                    getPresenter().requestRegisterAgreements();
                else
                    showMessageResource(R.string.act_product_login_mobile_agreement_error_tips);
                return;
            }

            ShareHelper thirdHelper = ShareHelper.getInstance();
            // Installation is checked first. Only then is the entry started with wxRequestCode,
            // the code that onActivityResult routes to loginByWeChat.
            if (!thirdHelper.isWxInstalled())
                showMessageResource(R.string.wx_not_install);
            else
                ShareHelper.getInstance().startWxEntry(this, wxRequestCode);
        } else if (v != null && v.getId() == R.id.container_agreement_check) {
            // Toggling only flips the flag and swaps the icon. It never requests the agreements.
            agreementChecked = !agreementChecked;
            if (agreementChecked)
                mIvAgreementCheck.setImageResource(R.drawable.choice_s);
            else
                mIvAgreementCheck.setImageResource(R.drawable.choice);
        }
    }
}
