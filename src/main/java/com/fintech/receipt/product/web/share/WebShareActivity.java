/*
 * Web screen with its own title layout and a share icon, backed by a RealNamePresenter that
 * reports a name through setRealName. setupTitle runs inside the base initData; it wires the back
 * area and the share icon to onClick and shows the router title. After the base setup, initData
 * reads the goods extra and builds a share popup. Title requests from the page update this
 * screen's own title view instead of the base title bar.
 */
package com.fintech.receipt.product.web.share;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.depository.Goods;
import com.fintech.receipt.product.web.AbstractWebActivity;

import unnamed.BasePresenter;
import unnamed.RealNamePresenter;
import unnamed.RealNameView;
import unnamed.SharePopup;
import unnamed.UiUtils;
import unnamed.UrlRouter;

public class WebShareActivity extends AbstractWebActivity implements RealNameView {
    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    protected RealNamePresenter buildPresenter() {
        return new RealNamePresenter();
    }

    private Goods goods;
    private SharePopup shareHelper2;
    private TextView titleView;
    private String realName;

    @Override
    public void setupTitle(UrlRouter param) {
        findViewById(R.id.container_title_bar_left).setOnClickListener(this);
        titleView = findViewById(R.id.tv_title_bar_title);
        // Kept in a field because setTitleAndBack writes page titles here; it is assigned during
        // the base initData, before the page is loaded.
        titleView.setText(param.getTitle());

        UiUtils.setStatusBarStyle(this, false);
        // Moves the custom title area below the status bar, since this screen styles the bar
        // itself.
        UiUtils.addStatusBarTopMargin(this, findViewById(R.id.container_top_title));

        findViewById(R.id.iv_share).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        goods = (Goods) getIntent().getSerializableExtra("com.fintech.receipt.extra.VALUE");
        getIntent().getBooleanExtra("com.fintech.receipt.extra.SHARE", false);

        shareHelper2 = new SharePopup(this, null);
    }

    @Override
    public void setTitleAndBack(String title, boolean isCloseOnBack) {
        titleView.setText(title);
        param.setCloseOnBack(isCloseOnBack);
    }

    @Override
    public void setRealName(String realName) {
        this.realName = realName;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_web_share;
    }

    @Override
    public void onClick(View view) {
        // The back area reuses onLeftClick, which goes through onBackPressed and its close-on-back
        // check.
        if (view.getId() == R.id.container_title_bar_left) {
            onLeftClick();
        } else if (view.getId() == R.id.iv_share) {
            // TODO not implemented
        }
    }
}
