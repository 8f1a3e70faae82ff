/*
 * Runs a WeChat payment behind a wait screen. onCreate reads the pay id from the launch intent and
 * asks the server for pay info, and the handler polls every 500 ms until a prepay id appears.
 * sendPayRequest then builds and signs a PayReq and sends it through the SDK. WeChat's reply comes
 * back via handleIntent into onResp, which maps the pay result to RESULT_OK or RESULT_CANCELED and
 * finishes. Back presses are ignored for the first 2000 ms.
 */
package com.fintech.receipt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.fintech.receipt.App;
import com.fintech.receipt.R;
import com.fintech.receipt.mode.BaseMode;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import unnamed.HashUtils;
import unnamed.Logger;
import unnamed.ApiEndpoint;
import unnamed.ResponseHandler;
import unnamed.ResultCode;
import unnamed.ShareHelper;
import unnamed.StringUtils3;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi = ShareHelper.getInstance().getWxApi();
    private Animation loadingAnimation;
    private ImageView loadingView;
    private boolean canExit = false;
    /**
     * This is read once in onCreate, and a later intent arriving through onNewIntent does not
     * change it.
     */
    private String payId;

    private void requestPayInfo() {
        GetPayInfo.Parameter parameter = new GetPayInfo.Parameter();
        parameter.pay_id = payId;
        GetPayInfo model = new GetPayInfo();
        model.send(parameter, new ResponseHandler() {
            @Override
            public void onResponse(ApiEndpoint type, BaseMode response, int id) {
                if (type == ApiEndpoint.GET_PAY_INFO) {
                    // A null response is retried after the delay rather than treated as a failure.
                    if (response == null) {
                        requestPayInfoDelayed();
                        return;
                    }

                    // Any non-success code finishes without calling setResult, so the caller sees
                    // RESULT_CANCELED.
                    if (response.error_code != ResultCode.SUCCESS.getCode()) {
                        finish();
                        return;
                    }

                    GetPayInfo getPayInfo = (GetPayInfo) response;
                    if ((getPayInfo.data == null) || StringUtils3.isBlank((CharSequence) getPayInfo.data.prepay_id)) {
                        // No prepay id yet: poll again
                        requestPayInfoDelayed();
                    } else {
                        // The server's nowtime becomes the PayReq timestamp, which sendPayRequest
                        // both sets on the request and includes in the signature.
                        sendPayRequest(getPayInfo.data.prepay_id, Long.toString(getPayInfo.nowtime));
                    }
                }
            }
        });
    }

    private void sendPayRequest(String prepayid, String time) {
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = "YOUR_MERCHANT_ID";
        req.prepayId = prepayid;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = "124SFQWE3636TEW112SWE235WERT";
        req.timeStamp = time;
        // Parameters in alphabetical order followed by the API key, as required for the signature
        String sign = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue + "&" + "partnerid=" + req.partnerId + "&prepayid=" + prepayid + "&" + "timestamp=" + req.timeStamp + "&key=" + "YOUR_WECHAT_API_KEY";
        // The MD5 digest of the query-style string, upper-cased, becomes the sign. Changing any
        // req field above without changing this string makes the signature disagree with the
        // request.
        req.sign = HashUtils.md5(sign).toUpperCase();
        Logger.logInfo("WeChatHelper", req.sign);
        onReq(req);
    }

    private void requestPayInfoDelayed() {
        // isFinishing is checked only when scheduling, so polling stops once the activity starts
        // finishing but otherwise keeps repeating every 500 ms.
        if (!isFinishing()) {
            App.postDelayed(new Runnable() {
                public void run() {
                    requestPayInfo();
                }
            }, 500);
        }
    }

    /**
     * The field is cleared after cancelling so that a second call, from onDestroy after onResp,
     * does nothing.
     */
    private void stopLoadingAnimation() {
        if (loadingAnimation != null) {
            loadingAnimation.cancel();
            loadingAnimation = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (canExit) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wait);

        loadingView = findViewById(R.id.iv_wait);
        loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_dialog_wait);
        loadingView.startAnimation(loadingAnimation);

        wxApi.handleIntent(getIntent(), this);
        // The pay id comes from the string extra, and if that extra is missing, pay_id is sent as
        // null.
        payId = getIntent().getStringExtra("com.fintech.receipt.extra.VALUE");
        requestPayInfo();

        // Back navigation is only allowed after a short delay
        App.postDelayed(new Runnable() {
            public void run() {
                canExit = true;
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopLoadingAnimation();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Logger.logInfo("WXEntryActivity", "onReq");
        wxApi.sendReq(req);
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.logInfo("WXEntryActivity", "onAuthFinish, errCode = " + resp.errCode);
        int errCode = resp.errCode;
        // Only pay responses set a result, but every response still stops the animation and
        // finishes.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            setResult((errCode == 0) ? RESULT_OK : RESULT_CANCELED);
        }
        stopLoadingAnimation();
        finish();
    }
}
