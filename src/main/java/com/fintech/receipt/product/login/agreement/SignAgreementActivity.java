/*
 * Screen that shows an agreement as HTML in a WebView and lets the user sign it through the
 * presenter. initData reads whether the bottom bar is hidden, then wires the WebView link callback
 * and the commit button. showAgreementContent fills the page. onSignSuccess marks the button as
 * signed, disables it and closes the screen after one second.
 */
package com.fintech.receipt.product.login.agreement;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.tool.WebTool;

import unnamed.AgreementDetailPresenter;
import unnamed.AgreementDetailView;
import unnamed.UiHelper;
import unnamed.BasePresenter;

public final class SignAgreementActivity extends BaseActivity<AgreementDetailPresenter> implements AgreementDetailView {

    /**
     * Read from the VALUE extra and false when that extra is absent. When true, it hides the
     * bottom container, enables back, and is passed on to showTitle.
     */
    private boolean bottomHidden;
    private WebView mWebView;
    private TextView mTvCommit;

    @Override
    public AgreementDetailPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        bottomHidden = getIntent().getBooleanExtra("com.fintech.receipt.extra.VALUE", false);

        setContentView(R.layout.activity_sign_agreement);
        mWebView = findViewById(R.id.webView);
        // A clicked link is loaded into this same WebView, and then the callback's default result
        // is returned.
        WebTool.bindJsCallback(this, mWebView, new WebTool.EmptyJsCallback() {
            @Override
            public boolean shouldOverrideUrl(WebView view, String url) {
                mWebView.loadUrl(url);
                return super.shouldOverrideUrl(view, url);
            }
        });
        if (bottomHidden) {
            View bottomView = findViewById(R.id.container_bottom);
            bottomView.setVisibility(View.GONE);
            setBackEnabled(true);
        } else
            setBackEnabled(false);

        mTvCommit = findViewById(R.id.tv_commit);
        mTvCommit.setOnClickListener(this);
    }

    @Override
    public void showAgreementContent(String title, AgreementContent agreementContent) {
        showTitle(title, bottomHidden);
        if (agreementContent != null) {
            String content = agreementContent.getContent();
            // A null base URL and a null history URL load the HTML with no origin. A null
            // agreementContent leaves the WebView unchanged, although the title is still shown.
            mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }

    }

    @Override
    public void onSignSuccess() {
        mTvCommit.setText(R.string.act_product_login_agreement_btn_signed);
        mTvCommit.setTextColor(UiHelper.mainTextColor);
        mTvCommit.setEnabled(false);
        // Finishes after 1000 ms. The isFinishing check skips finish if the activity is already
        // closing by then.
        mTvCommit.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing())
                    finish();
            }
        }, 1000);
    }

    @Override
    public void onClick(View view) {
        if (view != null && view.getId() == R.id.tv_commit)
            getPresenter().signAgreement();
    }


    protected AgreementDetailPresenter buildPresenter() {
        return new AgreementDetailPresenter();
    }
}
