/*
 * Web screen that reuses one WebView shared by every instance, held in a static holder and built
 * with the application instance as its context. createWebView detaches that view from any previous
 * parent and adds it full size to this screen's container. finish removes it again, so a later
 * instance can attach it.
 */
package com.fintech.receipt.product.web.pay;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.fintech.receipt.App;
import com.fintech.receipt.R;
import com.fintech.receipt.product.web.AbstractWebActivity;

import unnamed.BasePresenter;
import unnamed.PlainView;
import unnamed.PlainPresenter;

public class WebPayActivity extends AbstractWebActivity implements PlainView {
    private RelativeLayout container;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void finish() {
        super.finish();
        // Relies on container, which createWebView assigns during initData.
        container.removeView(WebViewHolder.webView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_web_pay;
    }

    @Override
    public WebView createWebView() {
        container = findViewById(R.id.container_web_view);
        WebView webView = WebViewHolder.webView;
        // The shared view can still sit in an earlier screen's container, and a view with a parent
        // cannot be added to another one.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        container.addView(webView, new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        return webView;
    }

    protected PlainPresenter buildPresenter() {
        return new PlainPresenter();
    }

    static class WebViewHolder {
        private static WebView webView;

        static {
            // Runs the first time WebViewHolder is used and builds the WebView with the
            // application instance rather than an activity, so the view can outlive any one
            // screen.
            webView = new WebView(App.getInstance());
        }
    }
}
