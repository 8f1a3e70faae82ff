package com.fintech.receipt.product.web;

import unnamed.BasePresenter;
import unnamed.PlainView;
import unnamed.WebPresenter;

public class WebActivity extends AbstractWebActivity implements PlainView {
    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    protected WebPresenter buildPresenter() {
        return new WebPresenter();
    }
}
