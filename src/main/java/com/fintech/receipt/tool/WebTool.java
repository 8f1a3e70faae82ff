/*
 * Static helpers that configure WebViews, open web pages inside the app, and connect page
 * JavaScript back to the hosting screen. bindJsCallback prepares a WebView, exposes a JsBridge to
 * scripts as "jsListener", and forwards URL loads, progress and file-chooser requests to a
 * JsCallback. JsBridge.onFinish dispatches page commands by name and parses their JSON payload
 * into JsonValue. The page-opening helpers build a UrlRouter with WebParamBuilder. They either
 * start it directly or place it under the extra key "com.fintech.receipt.extra.PARAM" for
 * WebActivity or WebPayActivity.
 */
package com.fintech.receipt.tool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.merchant.auction.entrust.apply.MerchantAuctionEntrustApplyActivity;
import com.fintech.receipt.product.web.WebActivity;
import com.fintech.receipt.product.web.pay.WebPayActivity;
import com.fintech.receipt.user.contacts.reply.UserContactsReplyActivity;
import com.fintech.receipt.user.setting.pay.recharge.UserSettingPayRechargeActivity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import unnamed.Logger;
import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;
import unnamed.StringUtils3;
import unnamed.UiHelper;
import unnamed.UiUtils;
import unnamed.UrlRouter;

public class WebTool {
	/**
	 * Hooks the hosting screen implements; they are called by the clients installed in
	 * bindJsCallback and by JsBridge.onFinish.
	 */
	public static interface JsCallback {
		void onSetTitle(String title, boolean closeOnBack);
		void onSetRule(String msg, String title, String msg_url);
		void onFileChooser(ValueCallback<Uri> uploadMsg);
        boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams);
        void onShare(String title, String desc, String pic, String url);
        boolean shouldOverrideUrl(WebView view, String url);
		void onProgressChanged(WebView view, int newProgress);
		void onWechatOpenId();
		void onShowLargerPic(String[] pic);

	}

	/**
	 * No-op implementation. Both boolean hooks return false, which leaves URL loading and file
	 * choosing to the WebView's default handling.
	 */
	public static class EmptyJsCallback implements JsCallback {

		@Override
		public void onSetTitle(String title, boolean closeOnBack) {

		}

		@Override
		public void onSetRule(String msg, String title, String msg_url) {

		}

		@Override
		public void onFileChooser(ValueCallback<Uri> uploadMsg) {

		}

		@Override
		public void onShare(String title, String desc, String pic, String url) {

		}

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
            return false;
        }

        @Override
        public boolean shouldOverrideUrl(WebView view, String url) {
			return false;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {

		}

		@Override
		public void onWechatOpenId() {

		}

		@Override
		public void onShowLargerPic(String[] pic) {

		}
	}

	/**
	 * The URL comes from the PRODUCT_MESSAGE endpoint with order_id, order_type and to_uid
	 * appended as query parameters, and the page opens in WebActivity.
	 */
	public static void openProductMessage(BaseActivity activity, int order_id, int order_type, String title, String to_uid) {
		UrlRouter param = new UrlRouter.WebParamBuilder().setTitle(title).setUrlByCode(ApiEndpoint.PRODUCT_MESSAGE)
				.appendIntParam("order_id", order_id)
				.appendIntParam("order_type", order_type)
				.appendParam("to_uid", to_uid).build();

		Intent webIntent = new Intent(activity, WebActivity.class);
		webIntent.putExtra("com.fintech.receipt.extra.PARAM", param);

		activity.startActivity(webIntent);
	}

	/**
	 * setupWebView must run first, because it installs plain clients that would otherwise replace
	 * the ones set here.
	 */
	public static void bindJsCallback(BaseActivity activity, WebView webView, final JsCallback callback) {
		setupWebView(webView);
		webView.addJavascriptInterface(new JsBridge(activity, callback), "jsListener");
		webView.setWebViewClient(new android.webkit.WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any SSL error cancels the load rather than proceeding with it.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logger.logInfo("WebViewHelper", url);
				// Only URLs beginning with "http" (so https as well) reach the callback; other
				// schemes return false and stay with the WebView.
				if (url != null && url.startsWith("http")) {
					return callback.shouldOverrideUrl(view, url);
				}
				return false;
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				Logger.logInfo("WebViewHelper", "progress-->" + newProgress);
				callback.onProgressChanged(view, newProgress);
				// The callback runs before the default handling, and every progress value from 0
				// to 100 is logged.
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
				return callback.onShowFileChooser(webView, uploadMsg, fileChooserParams);
			}

			// These openFileChooser variants carry no @Override. All three forward to
			// callback.onFileChooser and drop acceptType and capture.
			public void openFileChooser( ValueCallback<Uri> uploadMsg) {
				callback.onFileChooser(uploadMsg);
			}

			public void openFileChooser( ValueCallback<Uri> uploadMsg, String acceptType ) {
				openFileChooser(uploadMsg);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
				openFileChooser(uploadMsg);
			}
		});
	}

	/**
	 * The URL is resolved from the endpoint code rather than passed in, and UrlRouter.start
	 * launches the page.
	 */
	public static void openWebByType(Context context, String title, ApiEndpoint apiType) {
		new UrlRouter.WebParamBuilder().setTitle(title).setUrlByCode(apiType).build().start(context);
	}

	public static void openWeb(Context context, String title, String url) {
		new UrlRouter.WebParamBuilder().setTitle(title).setUrl(url).build().start(context);
	}

	/**
	 * The title is always the sina_pay_title string whatever the URL. The result arrives in the
	 * activity's onActivityResult under requestCode.
	 */
	public static void openWebForResult(BaseActivity activity, String url, int requestCode) {
		UrlRouter webParam = new UrlRouter.WebParamBuilder().setTitle(UiUtils.getString(R.string.sina_pay_title)).setUrl(url).build();

		Intent intent = new Intent(activity, WebActivity.class);
		intent.putExtra("com.fintech.receipt.extra.PARAM", webParam);

		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Same parameters as openWebForResult, but the page opens in WebPayActivity and no result is
	 * returned.
	 */
	public static void startPayPage(Context context, String url) {
		UrlRouter webParam = new UrlRouter.WebParamBuilder().setTitle(UiUtils.getString(R.string.sina_pay_title)).setUrl(url).build();

		Intent webIntent = new Intent(context, WebPayActivity.class);
		webIntent.putExtra("com.fintech.receipt.extra.PARAM", webParam);

		context.startActivity(webIntent);
	}

	/**
	 * Makes the view transparent (color 0 and background alpha 0) and turns JavaScript on. It pins
	 * text zoom at 100 so system font scaling does not resize pages, and blocks mixed content. It
	 * ends by installing plain clients, so any clients set earlier are replaced.
	 */
	public static void setupWebView(WebView view) {
		view.setBackgroundColor(0);
		if (view.getBackground() != null)
			view.getBackground().setAlpha(0);

		view.requestFocusFromTouch();

		view.getSettings().setSupportZoom(true);
		view.getSettings().setSupportZoom(true);

		view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		view.getSettings().setJavaScriptEnabled(true);
		view.getSettings().setDefaultTextEncodingName("UTF-8");
		view.getSettings().setBuiltInZoomControls(false);
		view.getSettings().setLoadsImagesAutomatically(true);
		view.getSettings().setTextZoom(100);

		view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

		//设置缓存模式
		view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

		view.setWebChromeClient(new android.webkit.WebChromeClient());
		view.setWebViewClient(new android.webkit.WebViewClient());
	}

	/**
	 * Adds "&" when a query already exists and "?" otherwise: ("a/p", "id", "7") gives "a/p?id=7",
	 * and ("a/p?x=1", "id", "7") gives "a/p?x=1&id=7". Key and value are appended exactly as
	 * given, and a null url throws.
	 */
	public static String appendParam(String url, String key, String value) {
		if (url.contains("?")) {
			url = url + "&" + key + "=" + value;
		} else {
			url = url + "?" + key + "=" + value;
		}
		return url;
	}

	/**
	 * One flat shape shared by every bridge command; each command reads only its own fields, and
	 * fields absent from the JSON stay null or 0. Gson fills them by name, so the field names must
	 * match the page's JSON keys.
	 */
	static class JsonValue implements SerializableEntity {
		private static final long serialVersionUID = 3825630811018041131L;
		public String msg;
		public String url;
		public String title;
		public int backToTopFlag;
		public String msg_url;
		public String uid;
		public String image;
		public String desc;
		public String phone;
		public int index;
		public String[] pic;
		public String address;
		public int type;
		public int order_id;
		public String shop_uid;
		public String sell_uid;
        public String scene_name;
        public String scene_id;
        public String scene_uid;

		private JsonValue() {}

		/**
		 * Malformed JSON returns null instead of throwing, and each caller skips its command on
		 * null.
		 */
		public static JsonValue fromJson(String value) {
			try {
				return new Gson().fromJson(value, JsonValue.class);
			} catch (JsonParseException ex) {
				return null;
			}
		}
	}

	public static class JsBridge {
        private JsCallback callback;
		private BaseActivity activity;

		JsBridge(BaseActivity activity, JsCallback callback) {
			this.callback = callback;
			this.activity = activity;
		}

		/**
		 * Entry point for page script, called as jsListener.onFinish(api, code, value). Android
		 * runs such calls off the UI thread. Nothing happens unless code is exactly "Y", and an
		 * unrecognised api name is silently ignored.
		 */
		@JavascriptInterface
		public void onFinish(String api, String code, String value) {
			Logger.logInfo("WebViewHelper", "type = " + api);
			Logger.logInfo("WebViewHelper", "result = " + code);
			Logger.logInfo("WebViewHelper", "json = " + value);
			if ("Y".equals(code)) {
				if ("backToFront".equals(api)) {
					activity.finish();
				} else if ("requestLogin".equals(api)) {
					activity.logout();
				} else if ("gotoSetTitle".equals(api)) {
					JsonValue info = JsonValue.fromJson(value);
					if (info != null) {
						// closeOnBack is true only when backToTopFlag is 0, which includes a
						// missing field; a flag of 1 gives false.
						callback.onSetTitle(info.title, info.backToTopFlag == 0);
					}
				} else if ("gotoSetRule".equals(api)) {
					JsonValue info = JsonValue.fromJson(value);
					if (info != null) {
						callback.onSetRule(info.msg, info.title, info.msg_url);
					}
				} else if ("gotoWeb".equals(api)) {
					JsonValue info = JsonValue.fromJson(value);
					// A blank or missing url drops the command, so no empty page is opened.
					if (info != null && !StringUtils3.isBlank(info.url)) {
						WebTool.openWeb(activity, info.title, info.url);
					}
				} else if ("gotoPay".equals(api)) {
					JsonValue info = JsonValue.fromJson(value);
					if (info != null && !StringUtils3.isBlank(info.url)) {
						startPayPage(activity, info.url);
					}
				} else if ("gotoNewFriend".equals(api)) {
					activity.startActivity(new Intent(activity, UserContactsReplyActivity.class));
				} else if ("callPhone".equals(api)) {
					JsonValue info = JsonValue.fromJson(value);
					if (info != null) {
						UiHelper.dialPhone(activity, info.phone);
					}
				} else if ("share".equals(api)) {
					JsonValue info = JsonValue.fromJson(value);
					if (info != null) {
						callback.onShare(info.title, info.desc, info.image, info.url);
					}
				} else if ("getWXOpenId".equals(api)) {
					callback.onWechatOpenId();
				} else if ("showLargerPic".equals(api)) {
                    JsonValue info = JsonValue.fromJson(value);
                    if (info != null) {
                        callback.onShowLargerPic(info.pic);
                    }
                } else if ("gotoAuctionEntrustApply".equals(api)) {
					JsonValue info = JsonValue.fromJson(value);
					if (info != null) {
						Intent intent = new Intent(activity, MerchantAuctionEntrustApplyActivity.class);
						// The scene uid, id and name travel under the VALUE, ID and NAME extra
						// keys; the receiving activity must read these same keys.
						intent.putExtra("com.fintech.receipt.extra.VALUE", info.scene_uid);
						intent.putExtra("com.fintech.receipt.extra.ID", info.scene_id);
						intent.putExtra("com.fintech.receipt.extra.NAME", info.scene_name);
						activity.startActivity(intent);
					}
                } else if ("gotoRecharge".equals(api)) {
                    activity.startActivity(new Intent(activity, UserSettingPayRechargeActivity.class));
                } else if ("gotoAuth".equals(api)) {
                    // Shows the activity's open-pay dialog with the flag set to true; the payload
                    // is not read.
                    activity.showOpenSinaPayDialog(true);
                }
            }
        }
    }
}
