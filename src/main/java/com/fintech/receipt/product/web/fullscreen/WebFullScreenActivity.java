/*
 * Full-screen variant of the web screen. It hides the separator instead of showing a title,
 * ignores page requests to change the title or right button, and always finishes on back instead
 * of stepping back through web history. initData sets the status bar style before the base setup
 * builds the layout, and calls SoftKeyboardResizer only after the content view exists.
 */
package com.fintech.receipt.product.web.fullscreen;

import android.os.Bundle;
import android.view.View;

import com.fintech.receipt.R;
import com.fintech.receipt.product.web.AbstractWebActivity;

import unnamed.BasePresenter;
import unnamed.SoftKeyboardResizer;
import unnamed.UiUtils;
import unnamed.UrlRouter;
import unnamed.PlainPresenter;

public class WebFullScreenActivity extends AbstractWebActivity {
    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    protected PlainPresenter buildPresenter() {
        return new PlainPresenter();
    }

    @Override
    public void setupTitle(UrlRouter param) {
        findViewById(R.id.container_top_line_separator).setVisibility(View.GONE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        UiUtils.setStatusBarStyle(this, true);
        super.initData(savedInstanceState);

        SoftKeyboardResizer.assistActivity(this);
    }

    /**
     * Left empty, so a page title request changes nothing here, including the close-on-back flag.
     */
    @Override
    public void setTitleAndBack(String title, boolean closeOnBack) {

    }

    @Override
    public void setRightButton(String buttonText, String title, String content) {

    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
