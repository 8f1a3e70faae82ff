/*
 * Walks the forgotten-password path. The modify screen's forget link requests a code and opens the
 * verify screen, which checks the code and opens the identity screen. The identity screen checks
 * the ID number and opens the reset screen, which sends the new password. Every hop waits for the
 * previous screen to finish or record a start, then starts the recorded intent by hand. The second
 * test shows that a rejected code leaves the verify screen in place.
 */
package com.fintech.receipt.user.setting.cipher.verify;

import android.content.Intent;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.user.setting.SettingTest;
import com.fintech.receipt.user.setting.cipher.identity.UserSettingCipherIdentityActivity;
import com.fintech.receipt.user.setting.cipher.modify.UserSettingCipherModifyActivity;
import com.fintech.receipt.user.setting.cipher.reset.UserSettingCipherResetActivity;
import com.fintech.receipt.widget.CInputEditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import unnamed.StringUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forgot the link-address password, from the modify screen's "forget" link. */
public class UserSettingCipherVerifyActivityTest extends SettingTest {

    /**
     * Same cast as above: a view of another type throws ClassCastException.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((CInputEditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void codeThenIdentityThenANewPassword() throws Exception {
        // The countdown of 2 reaches the verify screen as the VALUE extra. The resend link waits
        // out this countdown, which keeps the test's real-time wait short.
        answer("user/sendcodeforresetpassword", "{\"error_code\":0,\"countdown\":2}");
        answer("user/checkcodeforresetpassword", "{\"error_code\":0}");
        answer("user/checkuseridentity", "{\"error_code\":0}");
        answer("user/updateshowcasepassword", "{\"error_code\":0}");
        UserSettingCipherModifyActivity modify = start(UserSettingCipherModifyActivity.class);
        modify.findViewById(R.id.tv_forget).performClick();
        waitForRequest("user/sendcodeforresetpassword");
        // The verify screen opens only after the send-code reply arrives, so the test polls for
        // the start before taking the intent.
        waitUntil("verify screen", () -> nextActivity(modify) != null);
        Intent intent = shadowOf(modify).getNextStartedActivity();
        assertEquals(UserSettingCipherVerifyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("com.fintech.receipt.extra.VALUE", 0));

        UserSettingCipherVerifyActivity verify = start(UserSettingCipherVerifyActivity.class, intent);
        TextView resend = verify.findViewById(R.id.tv_get_mobile_verify);
        assertEquals("13800000000", ((TextView) verify.findViewById(R.id.tv_mobile)).getText().toString());
        // A code was just sent, so the resend link starts disabled and shows the countdown text.
        // Once the 2 seconds run out, it re-enables with its get-code label.
        assertFalse(resend.isEnabled());
        waitUntil("countdown shown", () -> resend.getText().toString().endsWith("秒后重新获取"));
        waitUntil("countdown over", resend::isEnabled);
        assertEquals(verify.getString(R.string.act_user_setting_cipher_verify_get_verify), resend.getText().toString());
        // A resend makes a second code request and restarts the countdown, but it must not open
        // another screen.
        resend.performClick();
        waitUntil("code sent again", () -> count("user/sendcodeforresetpassword") == 2);
        waitUntil("countdown again", () -> !resend.isEnabled());
        assertEquals(null, nextActivity(verify));

        // The next-step button is disabled while the code field is empty.
        assertFalse(verify.findViewById(R.id.btn_next_step).isEnabled());
        type(verify, R.id.et_verify, "246810");
        verify.findViewById(R.id.btn_next_step).performClick();
        waitForRequest("user/checkcodeforresetpassword");
        assertSent("user/checkcodeforresetpassword", "code=246810");
        // The verify screen finishes after an accepted code, and only then can the identity intent
        // be read.
        waitUntil("identity screen", verify::isFinishing);
        intent = shadowOf(verify).getNextStartedActivity();
        assertEquals(UserSettingCipherIdentityActivity.class.getName(), intent.getComponent().getClassName());

        UserSettingCipherIdentityActivity identity = start(UserSettingCipherIdentityActivity.class, intent);
        // The prompt names the stored user.
        assertEquals("请输入张三的身份证号码", ((TextView) identity.findViewById(R.id.tv_title_tips)).getText().toString());
        // The 17-character number is refused locally with user_identity_error_tips. The
        // 18-character form ending in X passes and is the one sent.
        type(identity, R.id.et_user_identity, "11010519491231002");
        identity.findViewById(R.id.btn_next_step).performClick();
        assertEquals(identity.getString(R.string.user_identity_error_tips), ShadowToast.getTextOfLatestToast());
        type(identity, R.id.et_user_identity, "11010519491231002X");
        identity.findViewById(R.id.btn_next_step).performClick();
        waitForRequest("user/checkuseridentity");
        assertSent("user/checkuseridentity", "identity_card_no=11010519491231002X");
        waitUntil("reset screen", identity::isFinishing);
        intent = shadowOf(identity).getNextStartedActivity();
        assertEquals(UserSettingCipherResetActivity.class.getName(), intent.getComponent().getClassName());

        UserSettingCipherResetActivity reset = start(UserSettingCipherResetActivity.class, intent);
        type(reset, R.id.et_cipher, "135790");
        // Entries that differ in the last digit get the not-equal tip, and nothing is sent.
        type(reset, R.id.et_cipher_again, "135791");
        reset.findViewById(R.id.btn_next_step).performClick();
        assertEquals(reset.getString(R.string.act_user_setting_cipher_reset_not_equal_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("user/updateshowcasepassword"));
        type(reset, R.id.et_cipher_again, "135790");
        reset.findViewById(R.id.btn_next_step).performClick();
        waitForRequest("user/updateshowcasepassword");
        // The reset uses the same update endpoint as a plain change, sending the showcase number
        // and the encoded new password.
        assertSent("user/updateshowcasepassword", "showcase_no=12345678901", "password=" + StringUtils.encodeText("135790"));
        waitUntil("done", reset::isFinishing);
        assertEquals(reset.getString(R.string.act_user_setting_cipher_reset_success_tips), successToast());
    }

    @Test
    public void aWrongCodeKeepsTheScreen() throws Exception {
        // Error code 5 with an error_msg, which the test expects to see as the toast.
        answer("user/checkcodeforresetpassword", "{\"error_code\":5,\"error_msg\":\"验证码错误\"}");
        UserSettingCipherVerifyActivity verify = start(UserSettingCipherVerifyActivity.class);
        type(verify, R.id.et_verify, "000000");
        verify.findViewById(R.id.btn_next_step).performClick();
        waitUntil("error toast", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(verify.isFinishing());
        // No finish and no started screen: the user stays on the verify screen to try again.
        assertTrue(nextActivity(verify) == null);
    }
}
