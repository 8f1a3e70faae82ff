/*
 * Checks the mobile login screen and how it hands off to code verification. openLogin stubs a
 * two-entry agreement list and waits for it, and every test starts from it. The main test expects
 * an agreement line built from the list with one link span per agreement, then a prefix popup and
 * a code request. It then expects a verify screen that shows the number in groups, counts down
 * before allowing a resend, and logs in once the code is typed. The other tests fix the order of
 * checks on next step and on the WeChat icon: agreement box first, then the number or the WeChat
 * install. They also check that back does not close the screen.
 */
package com.fintech.receipt.product.login.mobile;

import android.content.Intent;
import android.text.Spanned;
import android.widget.TextView;

import com.fintech.receipt.App;
import com.fintech.receipt.BackendTest;
import com.fintech.receipt.R;
import com.fintech.receipt.product.ProductActivity;
import com.fintech.receipt.product.login.verify.LoginVerifyActivity;
import com.fintech.receipt.widget.CInputEditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import unnamed.ShareChannels;
import unnamed.WebLinkSpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in by mobile code, and the checks of the mobile login screen. */
public class LoginMobileActivityTest extends BackendTest {

    private LoginMobileActivity openLogin() throws Exception {
        // Two agreements give the two names and the two link spans the first test expects.
        answer("agreement/getallagreementlist", "{\"error_code\":0,\"records\":["
                + "{\"id\":\"3\",\"name\":\"用户协议\"},{\"id\":\"4\",\"name\":\"隐私政策\"}]}");
        LoginMobileActivity activity = start(LoginMobileActivity.class);
        waitForRequest("agreement/getallagreementlist");
        return activity;
    }

    private static void typeMobile(LoginMobileActivity activity, String mobile) {
        ((CInputEditText) activity.findViewById(R.id.et_mobile)).setText(mobile);
    }

    @Test
    public void mobileCodeLoginEndsOnProductScreen() throws Exception {
        // A countdown of 1 keeps the resend wait short, so the test reaches the resend click
        // quickly.
        answer("user/getmobilecodeforlogin", "{\"error_code\":0,\"countdown\":1}");
        answer("user/loginbycode", "{\"error_code\":0,\"uid\":\"5000001\"}");
        LoginMobileActivity login = openLogin();
        TextView agreements = login.findViewById(R.id.tv_register_agreement);
        // Each name is wrapped in 《》, and the names are joined into one sentence in list order.
        assertEquals("我已阅读并同意《用户协议》和《隐私政策》", agreements.getText().toString());
        WebLinkSpan[] links = ((Spanned) agreements.getText()).getSpans(0, agreements.length(), WebLinkSpan.class);
        assertEquals(2, links.length);

        login.findViewById(R.id.tv_prefix).performClick();
        // Tapping the prefix opens a popup, which is checked through the application shadow.
        assertTrue(shadowOf(App.getInstance()).getLatestPopupWindow().isShowing());

        // The agreement box starts unticked; this click ticks it, and next step needs it ticked.
        login.findViewById(R.id.container_agreement_check).performClick();
        typeMobile(login, "13812345678");
        assertTrue(login.findViewById(R.id.btn_next_step).isEnabled());
        login.findViewById(R.id.btn_next_step).performClick();
        waitUntil("verify screen", () -> nextActivity(login) != null);
        assertTrue(requests(), requests().contains("/api/user/getmobilecodeforlogin {mobile=13812345678}"));
        Intent verifyIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginVerifyActivity.class.getName(), verifyIntent.getComponent().getClassName());
        assertEquals(ShareChannels.ShareChannel.Phone, verifyIntent.getSerializableExtra("com.fintech.receipt.extra.TYPE"));

        LoginVerifyActivity verify = start(LoginVerifyActivity.class, verifyIntent);
        // The verify screen groups the number 3-4-4, so 13812345678 shows as 138 1234 5678.
        assertEquals("验证码已发送至 138 1234 5678",
                ((TextView) verify.findViewById(R.id.tv_send_to_mobile)).getText().toString());
        TextView resend = verify.findViewById(R.id.tv_get_mobile_verify);
        assertFalse(resend.isEnabled());
        // The resend stays disabled until the one-second countdown ends.
        waitUntil("countdown end", resend::isEnabled);
        resend.performClick();
        // Splitting on the path gives one more piece than there are matches, so a length of 3
        // means two code requests: the first one and the resend.
        waitUntil("resend", () -> requests().split("getmobilecodeforlogin").length == 3);

        ((TextView) verify.findViewById(R.id.et_mobile_verify)).setText("246810");
        // Typing the code alone leads to the login request; no button press follows.
        waitUntil("product screen", () -> nextActivity(verify) != null);
        assertTrue(requests(), requests().contains("/api/user/loginbycode {code=246810, mobile=13812345678}"));
        assertEquals("5000001", App.getInstance().getDataManager().getUid());
        assertEquals(ProductActivity.class.getName(), nextActivity(verify).getComponent().getClassName());
        // The verify screen closes itself once it opens the product screen.
        assertTrue(verify.isFinishing());
    }

    @Test
    public void nextStepChecksAgreementThenMobileAndBackIsDisabled() throws Exception {
        LoginMobileActivity login = openLogin();
        typeMobile(login, "23812345678");
        // With the box unticked, the agreement message comes first, before the number is checked.
        login.findViewById(R.id.btn_next_step).performClick();
        assertEquals(login.getString(R.string.act_product_login_mobile_agreement_error_tips),
                ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.container_agreement_check).performClick();
        // With the box ticked, this eleven-digit number is refused by the phone check.
        login.findViewById(R.id.btn_next_step).performClick();
        assertEquals(login.getString(R.string.phone_number_error_tips), ShadowToast.getTextOfLatestToast());
        // Neither refusal sends a code request.
        assertFalse(requests().contains("getmobilecodeforlogin"));
        login.onBackPressed();
        // Back is ignored on the login screen.
        assertFalse(login.isFinishing());
    }

    @Test
    public void weChatLoginWithoutWeChatShowsToast() throws Exception {
        LoginMobileActivity login = openLogin();
        login.findViewById(R.id.iv_login_wx).performClick();
        assertEquals(login.getString(R.string.act_product_login_mobile_agreement_error_tips),
                ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.container_agreement_check).performClick();
        // With the box ticked, the WeChat icon reports that WeChat is not installed here and
        // starts no screen.
        login.findViewById(R.id.iv_login_wx).performClick();
        assertEquals(login.getString(R.string.wx_not_install), ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextActivity(login));
    }
}
