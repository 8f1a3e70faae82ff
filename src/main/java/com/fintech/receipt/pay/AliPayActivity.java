/*
 * Runs an Alipay payment behind a waiting screen: onCreate reads the payment id from the intent
 * and requests the order through GetPayInfo, and a successful response starts PayTask on a worker
 * thread. The SDK result is posted back through App.post to handleResult, which sets RESULT_OK or
 * RESULT_CANCELED and finishes. A null response is retried after 500 ms, a non-success error_code
 * finishes at once, and back presses are ignored for the first 2000 ms.
 */
package com.fintech.receipt.pay;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;
import com.fintech.receipt.App;
import com.fintech.receipt.R;
import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.wxapi.GetPayInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import unnamed.ApiEndpoint;
import unnamed.Logger;
import unnamed.PayResult;
import unnamed.ResponseHandler;
import unnamed.ResultCode;

public class AliPayActivity extends Activity {

	private boolean canExit = false;
	private String payId;
	private Animation loadingAnimation;

	/**
	 * Falls back to the unencoded value when URLEncoder does not support the charset.
	 */
	private String encodeParam(String name, String charset) {
		String info;
		try {
			info = URLEncoder.encode(name, charset);
		} catch (UnsupportedEncodingException e) {
			info = name;
		}
		Logger.logInfo("AliPayActivity", "name = " + name + ", info = " + info);
		return info;
	}

	private void requestPayInfo() {
		GetPayInfo.Parameter param = new GetPayInfo.Parameter();
		param.pay_id = payId;
		new GetPayInfo().send(param, new ResponseHandler() {
			@Override
			public void onResponse(ApiEndpoint api, BaseMode mode, int requestCode) {
				if (api == ApiEndpoint.GET_PAY_INFO) {
					// A null mode triggers a retry; a non-success code ends the activity without
					// calling setResult, so the caller gets RESULT_CANCELED, the Activity default.
					if (mode != null) {
						if (mode.error_code == ResultCode.SUCCESS.getCode()) {
							startPay(((GetPayInfo) mode).data.paras);
						} else {
							AliPayActivity.this.finish();
						}
					} else {
						scheduleRetry();
					}
				}
			}
		});
	}

	/**
	 * Every value except charset and method is URL-encoded with the order's own charset before
	 * being joined into the key=value& string passed to payV2.
	 */
	private void startPay(GetPayInfo.Order order) {
		///***  订单支付 begin***
		final String info = "app_id=" + encodeParam(order.app_id, order.charset)
				+ "&biz_content=" + encodeParam(order.biz_content, order.charset)
				+ "&charset=" + order.charset
				+ "&method=" + order.method
				+ "&notify_url=" + encodeParam(order.notify_url, order.charset)
				+ "&sign_type=" + encodeParam(order.sign_type, order.charset)
				+ "&timestamp=" + encodeParam(order.timestamp, order.charset)
				+ "&version=" + encodeParam(order.version, order.charset)
				+ "&sign=" + encodeParam(order.sign, order.charset);

		Logger.logInfo("AliPayActivity info = ", info);
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(AliPayActivity.this);
				// payV2 blocks until the payment flow returns its result map, which is then handed
				// to handleResult through App.post.
				final Map<String, String> map = alipay.payV2(info, true);

				for (String key : map.keySet()) {
					String name = map.get(key);
					Logger.logInfo("AliPayActivity", "key = " + key + ", name = " + name);
				}
				App.post(new Runnable() {
					@Override
					public void run() {
						handleResult(map);
					}
				});
			}
		};

// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
		// ***  订单支付 end***
	}

	private void handleResult(Map<String, String> result) {
		PayResult payResult = new PayResult(result);
		payResult.parse();
		Logger.logInfo("AliPayActivity result = ", payResult.toString());
		// Only status 9000 yields RESULT_OK; any other value, null included, yields
		// RESULT_CANCELED.
		if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
			setResult(RESULT_OK);
		} else {
			setResult(RESULT_CANCELED);
		}
		stopAnimation();
		finish();
	}

	private void scheduleRetry() {
		// The finishing check runs before posting, so the retry chain stops once the activity is
		// finishing; a retry already posted still runs 500 ms later.
		if (!isFinishing()) {
			App.postDelayed(new Runnable() {
				@Override
				public void run() {
					requestPayInfo();
				}
			}, 500);
		}
	}

	private void stopAnimation() {
		if (loadingAnimation != null) {
			loadingAnimation.cancel();
			loadingAnimation = null;
		}
	}

	/**
	 * Back presses do nothing until the 2000 ms timer from onCreate sets canExit; after that they
	 * finish without a result, so the caller gets RESULT_CANCELED.
	 */
	@Override
	public void onBackPressed() {
		// forbid exit
		if (canExit) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_wait);

		ImageView ivWait = findViewById(R.id.iv_wait);
		loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_dialog_wait);
		ivWait.startAnimation(loadingAnimation);

		payId = getIntent().getStringExtra("com.fintech.receipt.extra.VALUE");

		requestPayInfo();

		App.postDelayed(new Runnable() {
			@Override
			public void run() {
				canExit = true;
			}
		}, 2000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the loading animation if handleResult has not already done so; stopAnimation
		// nulls the field, so a second call does nothing.
		stopAnimation();
	}
}
