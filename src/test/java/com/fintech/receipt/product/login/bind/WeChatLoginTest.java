/*
 * Walks a first WeChat login from end to end. The login screen starts the WeChat entry, a built
 * SDK answer carrying an auth code is fed back, and the login reply with uid 0 sends the user to
 * the bind screen. There a short mobile number is refused, and a valid one requests a code and
 * opens the verify screen marked with the WeChat channel. Typing the code binds the mobile, stores
 * the new uid, shows a success toast and opens the product screen. Each screen is started from the
 * intent the previous one launched, so extras pass from step to step.
 */
package com.fintech.receipt.product.login.bind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.fintech.receipt.App;
import com.fintech.receipt.BackendTest;
import com.fintech.receipt.R;
import com.fintech.receipt.product.ProductActivity;
import com.fintech.receipt.product.login.mobile.LoginMobileActivity;
import com.fintech.receipt.product.login.verify.LoginVerifyActivity;
import com.fintech.receipt.widget.CInputEditText;
import com.fintech.receipt.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ShareChannels;
import unnamed.ShareHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in with WeChat, binding a mobile number the first time. */
public class WeChatLoginTest extends BackendTest {

    /** The SendAuth answer as WeChat hands it to the entry activity. */
    private static Intent weChatAuthAnswer(String code) {
        // errCode 0 makes this a success answer, which the entry screen then returns with
        // RESULT_OK.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        Bundle extras = new Bundle();
        // toBundle writes the response fields into the bundle so they travel as intent extras.
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        Intent intent = new Intent();
        intent.putExtras(extras);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", 0x21020001);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        // The checksum is computed from the same content, SDK version and package put in the
        // extras above, so those values must stay in step with it.
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, 0x21020001, "com.tencent.mm"));
        // The command type marks the intent as an auth answer, which matches the SendAuth.Resp
        // packed above.
        intent.putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDAUTH);
        return intent;
    }

    @Test
    public void firstWeChatLoginBindsMobileAndOpensProduct() throws Exception {
        answer("agreement/getallagreementlist", "{\"error_code\":0,\"records\":[]}");
        // uid 0 in the login reply is the case the test expects to lead to the bind screen instead
        // of straight in.
        answer("user/loginbywechat", "{\"error_code\":0,\"uid\":0}");
        answer("user/getmobilecode", "{\"error_code\":0,\"countdown\":60}");
        answer("user/bindmobile", "{\"error_code\":0,\"uid\":\"5000002\"}");
        LoginMobileActivity login = start(LoginMobileActivity.class);

        // The private request code is read so the entry starts exactly as the login screen would
        // start it, and its result returns to the matching handler.
        int wxRequestCode = ReflectionHelpers.getField(login, "wxRequestCode");
        ShareHelper.getInstance().startWxEntry(login, wxRequestCode);
        Intent entryIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), entryIntent.getComponent().getClassName());
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, entryIntent).setup();
        // The answer reaches the entry screen as a new intent; the screen handles it and finishes
        // with RESULT_OK.
        entry.newIntent(weChatAuthAnswer("wx-code-1"));
        assertTrue(entry.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(entry.get()).getResultCode());
        // The entry's own result intent is handed back to login, which then sends the auth code to
        // the backend.
        shadowOf(login).receiveResult(entryIntent, Activity.RESULT_OK, shadowOf(entry.get()).getResultIntent());

        waitUntil("bind screen", () -> nextActivity(login) != null);
        assertTrue(requests(), requests().contains("/api/user/loginbywechat {auth_code=wx-code-1}"));
        Intent bindIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginBindActivity.class.getName(), bindIntent.getComponent().getClassName());

        LoginBindActivity bind = start(LoginBindActivity.class, bindIntent);
        CInputEditText mobile = bind.findViewById(R.id.et_mobile);
        mobile.setText("1381234");
        bind.findViewById(R.id.btn_next_step).performClick();
        // Seven digits fail the phone check before any request is sent.
        assertEquals(bind.getString(R.string.phone_number_error_tips), ShadowToast.getTextOfLatestToast());
        mobile.setText("13812345678");
        bind.findViewById(R.id.btn_next_step).performClick();
        waitUntil("verify screen", () -> nextActivity(bind) != null);
        assertTrue(requests(), requests().contains("/api/user/getmobilecode {mobile=13812345678, type=1}"));
        Intent verifyIntent = shadowOf(bind).getNextStartedActivity();
        // On the mobile-code path this extra is Phone; here it marks the WeChat path.
        assertEquals(ShareChannels.ShareChannel.WeChat, verifyIntent.getSerializableExtra("com.fintech.receipt.extra.TYPE"));

        LoginVerifyActivity verify = start(LoginVerifyActivity.class, verifyIntent);
        ((TextView) verify.findViewById(R.id.et_mobile_verify)).setText("135790");
        // Typing the code alone leads to the bind request; no button press follows.
        waitUntil("product screen", () -> nextActivity(verify) != null);
        assertTrue(requests(), requests().contains("/api/user/bindmobile {code=135790, mobile=13812345678, type=1}"));
        // The uid from the bind reply is stored as the logged-in user.
        assertEquals("5000002", App.getInstance().getDataManager().getUid());
        // The success toast uses its own view, so its text is read from tv_success inside that
        // view.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_success);
        assertEquals(verify.getString(R.string.act_product_login_bind_success_tips), toast.getText().toString());
        assertEquals(ProductActivity.class.getName(), nextActivity(verify).getComponent().getClassName());
    }
}
