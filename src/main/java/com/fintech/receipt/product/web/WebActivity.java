/*
 * Concrete web screen that keeps all AbstractWebActivity behaviour and only supplies a
 * PlainPresenter, which subclasses can replace by overriding buildPresenter.
 */
package com.fintech.receipt.product.web;

import unnamed.BasePresenter;
import unnamed.PlainView;
import unnamed.PlainPresenter;

public class WebActivity extends AbstractWebActivity implements PlainView {
    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    protected PlainPresenter buildPresenter() {
        return new PlainPresenter();
    }
}
