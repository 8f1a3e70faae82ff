/*
 * Base screen that hosts a WebView page described by a UrlRouter intent extra and bridges the
 * page's JavaScript callbacks to native actions. initData reads the router, builds the layout and
 * WebView, binds WebCallback and sets up the title. It then appends session_id and version to the
 * URL and either loads it or, for shareable pages, posts its query string as the body. Page
 * callbacks change the title, right button or back behaviour, start sharing, open pictures, start
 * a WeChat login or pick files. A file chooser request keeps one pending callback, and
 * dispatchFileResult answers it from activity, permission or cancel results.
 */
package com.fintech.receipt.product.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.fintech.receipt.App;
import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.product.collections.picture.ProductCollectionsPictureActivity;
import com.fintech.receipt.tool.WebTool;

import org.apache.http.util.EncodingUtils;

import java.util.Locale;

import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.PermissionUtils;
import unnamed.PhotoPicker;
import unnamed.ShareHelper;
import unnamed.SharePopup;
import unnamed.StringUtils3;
import unnamed.UiUtils;
import unnamed.UrlRouter;
import unnamed.PlainPresenter;

public abstract class AbstractWebActivity<T extends PlainPresenter> extends BaseActivity<T> {
    /**
     * Pre-increments the shared BASE_REQUEST_CODE once, when the class loads; onActivityResult
     * compares against it to recognise the WeChat login result.
     */
    private static final int REQUEST_WECHAT_LOGIN = ++BASE_REQUEST_CODE;

    protected ProgressBar progressBar;
    protected WebView webView;

    /**
     * Pending chooser callbacks: onFileChooser sets the single-Uri form and onShowFileChooser sets
     * the array form. Each request clears the other one, so at most one is set.
     */
    private ValueCallback<Uri> filePathCallback;
    private ValueCallback<Uri[]> filePathCallbacks;

    protected UrlRouter param;
    private PhotoPicker photoPicker;

    private SharePopup shareHelper;

    private String shareTitle;
    private String shareContent;

    private String url;

    /**
     * Delivers the chosen file to whichever chooser callback is pending.
     */
    private void dispatchFileResult(Uri result) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(result);
            // Cleared after use so the same callback is never answered twice.
            filePathCallback = null;
        }
        if (filePathCallbacks != null) {
            // A null tells the array callback that nothing was chosen; a Uri is wrapped in a
            // one-element array.
            if (result == null) {
                filePathCallbacks.onReceiveValue(null);
            } else {
                filePathCallbacks.onReceiveValue(new Uri[] {result});
            }
            filePathCallbacks = null;
        }
    }

    protected void setupTitle(UrlRouter param) {
        // With a blank title, only the light status bar is set and the separator line is hidden;
        // otherwise the title bar shows the title.
        if (StringUtils3.isBlank(param.getTitle())) {
            UiUtils.setLightStatusBar(this);
            findViewById(R.id.container_top_line_separator).setVisibility(View.GONE);
        } else {
            showTitle(param.getTitle(), true);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The intent must carry this extra, because the steps below call param methods without a
        // null check.
        param = getIntent().getParcelableExtra("com.fintech.receipt.extra.PARAM");

        setContentView(getLayoutId());
        progressBar = findViewById(R.id.progress_bar);
        // getLayoutId and createWebView are the hooks subclasses override; the WebView must exist
        // before the JS callback is bound to it.
        webView = createWebView();
        WebTool.bindJsCallback(this, webView, new WebCallback());
        setupTitle(param);

        String url;
        // A blank router URL loads an empty string; otherwise WebTool.appendParam adds the session
        // id and the app version name as parameters.
        if (StringUtils3.isBlank(param.getUrl())) {
            url = "";
        } else {
            App app = App.getInstance();

            url = WebTool.appendParam(param.getUrl(), "session_id", app.getDataManager().getSessionId());
            url = WebTool.appendParam(url, "version", app.getVersionName());
        }
        this.url = url;

        // Shareable pages are loaded by POST with the query as the body; others get a plain
        // loadUrl.
        if (param.isShareable()) {
            loadUrlOrPost(url);
        } else {
            webView.loadUrl(url);
        }
    }

    protected void setRightButton(String buttonText, String title, String content) {
        // Blank button text hides the right button and clears the stored share text, so
        // onRightClick then does nothing.
        if (StringUtils3.isBlank(buttonText)) {
            getTitleBar().hideRight();
            shareTitle = null;
            shareContent = null;
        } else {
            getTitleBar().setRightTitle(buttonText);
            shareTitle = title;
            shareContent = content;
        }
    }

    protected void share(final String title, final String content, final String imgUrl, final String shareUrl) {
        // The loading indicator stays up until the bitmap callback arrives, and the share dialog
        // opens only from that callback.
        showLoading();
        ImageLoader.loadBitmapAsync(this, imgUrl, new ImageLoader.BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                hideLoading();
                showShareDialog(webView, title, content, bitmap, imgUrl, shareUrl);
            }
        });
    }

    private void showShareDialog(View rootView, String title, String content, Bitmap bitmap, String imgUrl, String shareUrl) {
        // Created on the first share and reused for later ones.
        if (shareHelper == null) {
            shareHelper = new SharePopup(this, null);
        }
        shareHelper.show(rootView, shareUrl, title, content, bitmap, imgUrl);
    }

    protected void setTitleAndBack(String title, boolean closeOnBack) {
        showTitle(title, true);
        // Stored on the router so that onBackPressed finishes the screen instead of stepping back
        // in history.
        param.setCloseOnBack(closeOnBack);
    }

    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    protected int getLayoutId() {
        return R.layout.activity_product_web;
    }

    protected WebView createWebView() {
        return findViewById(R.id.webView);
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        // Codes 100 and 101 are chooser results. On success they return early, while a cancel or
        // failure falls through to answer the pending callback with null.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // extractResult runs on a separate thread, and the Uri comes back through App.post
                // before dispatchFileResult touches the callbacks.
                new Thread() {
                    @Override
                    public void run() {
                        final Uri result = photoPicker.extractResult(data);
                        App.post(new Runnable() {
                            @Override
                            public void run() {
                                dispatchFileResult(result);
                            }
                        });
                    }
                }.start();
                return;
            }
        } else if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                dispatchFileResult(data.getData());
                return;
            }
        } else if (requestCode == REQUEST_WECHAT_LOGIN) {
            // Only a successful login calls goWechat; any other result code returns without
            // touching the page.
            if (resultCode == Activity.RESULT_OK) {
                String token = data.getStringExtra("com.fintech.receipt.extra.TOKEN");
                Logger.logInfo("WebActivity", "goWechat");
                // String.valueOf turns a missing token into the text null. escapeJsString keeps
                // only letters, digits, underscore, hyphen and dot as they are, so the token
                // cannot close the quoted JavaScript string.
                webView.loadUrl("javascript:goWechat('" + escapeJsString(String.valueOf(token)) + "')");
            }
            return;
        } else {
            // Unknown request codes return here, so they never release a pending chooser callback.
            return;
        }

        // Chooser cancelled or failed: release the pending callback
        dispatchFileResult(null);
    }

    @Override
    public void onBackPressed() {
        // Finishes when the page asked to close on back or has no history; otherwise it steps back
        // one page.
        if ((param != null && param.isCloseOnBack()) || !webView.canGoBack()) {
            finish();
            return;
        }

        webView.goBack();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 102 is the camera permission result. If the camera is allowed, a photo is taken
        // when a picker exists; if not, the pending chooser callback gets null.
        if (requestCode == 102) {
            if (PermissionUtils.hasCamera(this)) {
                if (photoPicker != null) {
                    photoPicker.takePhoto();
                }
            } else {
                dispatchFileResult(null);
            }
        }
    }

    @Override
    public void onRightClick(View v) {
        // Acts only when setRightButton stored both a non-blank title and non-blank content.
        if (!StringUtils3.isBlank(shareTitle) && !StringUtils3.isBlank(shareContent)) {
            WebTool.openWeb(this, shareTitle, shareContent);
        }
    }

    /**
     * Splits at the first question mark: page?a=1&b=2 is posted to page with the UTF-8 body
     * a=1&b=2. A URL without a query is posted with an empty body, and only the part before the
     * query is logged.
     */
    private void loadUrlOrPost(String url) {
        int index = url.indexOf("?");
        Logger.logInfo("WebActivity", "loadUrl " + (index < 0 ? url : url.substring(0, index)));
        if (index < 0) {
            webView.postUrl(url, new byte[0]);
        } else {
            String postData = url.substring(index + 1);
            Logger.logInfo("WebActivity", "postData length = " + postData.length());
            webView.postUrl(url.substring(0, index), EncodingUtils.getBytes(postData, "utf-8"));
        }
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '_' || c == '-' || c == '.') {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    private void initFileChooser() {
        // A new picker is made for each request and replaces any earlier one; its onCancel answers
        // the pending chooser with null.
        photoPicker = new PhotoPicker();
        photoPicker.showPicker(this, webView, new PhotoPicker.PickerCallback() {
            @Override
            public void onCancel() {
                dispatchFileResult((Uri) null);
            }
        });
    }

    /**
     * Receives the page's JavaScript and WebView events. UI changes are mostly posted through
     * App.post, while shouldOverrideUrl, onWechatOpenId and onProgressChanged act directly.
     */
    class WebCallback implements WebTool.JsCallback {
        private WebCallback() {}

        @Override
        public boolean shouldOverrideUrl(WebView view, String url) {
            // Records the URL, loads it in the same view and resets the progress bar to 0 and
            // shows it; returning true stops the WebView from handling the navigation itself.
            AbstractWebActivity.this.url = url;
            view.loadUrl(url);
            Logger.logInfo("WebActivity", "overrideUrlLoading " + url);
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
            return true;
        }

        @Override
        public void onShare(final String title, final String content, final String imgUrl, final String shareUrl) {
            App.post(new Runnable() {
                @Override
                public void run() {
                    share(title, content, imgUrl, shareUrl);
                }
            });
        }

        @Override
        public void onWechatOpenId() {
            if (ShareHelper.getInstance().isWxInstalled()) {
                ShareHelper.getInstance().startWxEntry(AbstractWebActivity.this, REQUEST_WECHAT_LOGIN);
            } else
                showMessageResource(R.string.wx_not_install);
        }

        @Override
        public void onSetTitle(final String title, final boolean isCloseOnBack) {
            App.post(new Runnable() {
                @Override
                public void run() {
                    setTitleAndBack(title, isCloseOnBack);
                }
            });
        }

        @Override
        public void onSetRule(final String leftTitle, final String rightTitle, final String rightContent) {
            App.post(new Runnable() {
                @Override
                public void run() {
                    // The page's leftTitle becomes the button text, and the other two values
                    // become the share title and content.
                    setRightButton(leftTitle, rightTitle, rightContent);
                }
            });
        }

        @Override
        public void onShowLargerPic(final String[] list) {
            // Null or empty lists are ignored, so the picture screen never opens without images.
            if (list == null || list.length <= 0) {
                return;
            }

            App.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(AbstractWebActivity.this, ProductCollectionsPictureActivity.class);
                    intent.putExtra("com.fintech.receipt.extra.VALUE", list);
                    startActivity(intent);
                }
            });
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            // Hidden only at 100; shouldOverrideUrl shows the bar again for the next navigation.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                          WebChromeClient.FileChooserParams fileChooserParams) {
            // Keeps the array callback and clears the single-Uri one. Returning true tells WebView
            // that the callback will be answered later, through dispatchFileResult.
            AbstractWebActivity.this.filePathCallbacks = filePathCallback;
            AbstractWebActivity.this.filePathCallback = null;

            App.post(new Runnable() {
                @Override
                public void run() {
                    initFileChooser();
                }
            });

            return true;
        }

        @Override
        public void onFileChooser(ValueCallback<Uri> filePathCallback) {
            AbstractWebActivity.this.filePathCallback = filePathCallback;
            AbstractWebActivity.this.filePathCallbacks = null;

            App.post(new Runnable() {
                @Override
                public void run() {
                    initFileChooser();
                }
            });
        }
    }
}
