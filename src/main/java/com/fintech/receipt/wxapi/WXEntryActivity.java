/*
 * Shows a spinning wait screen while a WeChat login round trip runs through the WeChat SDK, then
 * hands the authorisation code back to the caller as an activity result. onCreate passes the
 * launch intent to the SDK and, when the boolean extra is set, builds an auth request that onReq
 * sends. WeChat's answer arrives through handleIntent, from onNewIntent or a fresh onCreate, which
 * calls onResp, and onResp sets the result and finishes. Back presses are ignored for the first
 * 2000 ms.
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
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import unnamed.Logger;
import unnamed.ShareHelper;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi = ShareHelper.getInstance().getWxApi();
    private Animation loadingAnimation;
    private ImageView loadingView;
    /**
     * The delayed task in onCreate sets this to true, and until then onBackPressed does nothing.
     */
    private boolean canExit = false;

    private void sendAuthRequest() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "com.fintech.receipt";
        // The request goes through onReq so it is logged and handed to the SDK the same way as
        // requests that WeChat delivers.
        onReq(req);
    }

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
        // The same extra key is a boolean on the way in and carries the auth code string on the
        // way out in onResp.
        if (getIntent().getBooleanExtra("com.fintech.receipt.extra.TOKEN", false)) {
            sendAuthRequest();
        }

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
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (errCode == 0) {
                Intent intent = new Intent();
                intent.putExtra("com.fintech.receipt.extra.TOKEN", ((SendAuth.Resp) resp).code);
                setResult(RESULT_OK, intent);
            } else {
                setResult(RESULT_CANCELED);
            }
        }
        // This finishes for every response type, so a non-auth response also closes the screen
        // with whatever result was set, which is RESULT_CANCELED by default.
        finish();
    }
}
