/*
 * Drives the showcase password change under Robolectric. The cipher screen shows the showcase
 * number and opens the modify screen. The modify screen checks the old password with the server,
 * then opens the update screen, which sends the new one. Each hop checks the class of the intent
 * the previous screen recorded and then starts it by hand. The other two tests stop at the
 * screens' own input checks and assert that no request went out.
 */
package com.fintech.receipt.user.setting.cipher;

import android.content.Intent;

import com.fintech.receipt.App;
import com.fintech.receipt.R;
import com.fintech.receipt.user.setting.SettingTest;
import com.fintech.receipt.user.setting.cipher.modify.UserSettingCipherModifyActivity;
import com.fintech.receipt.user.setting.cipher.update.UserSettingCipherUpdateActivity;
import com.fintech.receipt.widget.CInputEditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import unnamed.StringUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserSettingCipherActivityTest extends SettingTest {

    /**
     * The id must name a CInputEditText, or the cast throws ClassCastException.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((CInputEditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void modifyChecksTheOldPasswordThenUpdatesIt() throws Exception {
        answer("user/checkshowcasepassword", "{\"error_code\":0}");
        answer("user/updateshowcasepassword", "{\"error_code\":0}");
        UserSettingCipherActivity cipher = start(UserSettingCipherActivity.class);
        // The number later sent as 12345678901 is expected on the item bar in groups of 2, 4 and 5
        // digits joined by middle dots.
        assertTrue(texts(cipher.findViewById(R.id.item_bar_cipher)).contains("12·3456·78901"));
        cipher.findViewById(R.id.item_bar_cipher).performClick();
        Intent intent = shadowOf(cipher).getNextStartedActivity();
        assertEquals(UserSettingCipherModifyActivity.class.getName(), intent.getComponent().getClassName());

        UserSettingCipherModifyActivity modify = start(UserSettingCipherModifyActivity.class, intent);
        assertFalse(modify.findViewById(R.id.btn_next_step).isEnabled());
        type(modify, R.id.et_password, "123456");
        modify.findViewById(R.id.btn_next_step).performClick();
        waitForRequest("user/checkshowcasepassword");
        // The expected password field is built with StringUtils.encodeText, since the screen sends
        // the encoded form and not the typed text.
        assertSent("user/checkshowcasepassword", "showcase_no=12345678901", "password=" + StringUtils.encodeText("123456"));
        // The reply comes back asynchronously, so the test waits for the modify screen to finish
        // before it reads the intent that screen started.
        waitUntil("update screen", modify::isFinishing);
        intent = shadowOf(modify).getNextStartedActivity();
        assertEquals(UserSettingCipherUpdateActivity.class.getName(), intent.getComponent().getClassName());

        UserSettingCipherUpdateActivity update = start(UserSettingCipherUpdateActivity.class, intent);
        type(update, R.id.et_password, "654321");
        // One filled field is not enough: the button stays disabled until the confirmation is
        // typed as well.
        assertFalse(update.findViewById(R.id.btn_next_step).isEnabled());
        type(update, R.id.et_password_confirm, "654321");
        update.findViewById(R.id.btn_next_step).performClick();
        waitForRequest("user/updateshowcasepassword");
        assertSent("user/updateshowcasepassword", "showcase_no=12345678901", "password=" + StringUtils.encodeText("654321"));
        waitUntil("done", update::isFinishing);
        assertEquals(update.getString(R.string.act_user_setting_cipher_update_success), successToast());
        // After the update, the stored user info is expected to report need_modify as 0.
        assertEquals(0, App.getNetworkManager().getUserInfo().need_modify);
    }

    @Test
    public void aShortOrWrongOldPasswordIsTold() throws Exception {
        // Error code 3 carries an error_msg, which the second click expects to see as the toast
        // text.
        answer("user/checkshowcasepassword", "{\"error_code\":3,\"error_msg\":\"密码错误\"}");
        UserSettingCipherModifyActivity modify = start(UserSettingCipherModifyActivity.class);
        // Three characters are refused before any request: the toast is secret_key_error_tips and
        // the count of checks stays 0.
        type(modify, R.id.et_password, "123");
        modify.findViewById(R.id.btn_next_step).performClick();
        assertEquals(modify.getString(R.string.secret_key_error_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("user/checkshowcasepassword"));

        type(modify, R.id.et_password, "123456");
        modify.findViewById(R.id.btn_next_step).performClick();
        waitUntil("error toast", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused check leaves the modify screen open for another try.
        assertFalse(modify.isFinishing());
    }

    @Test
    public void newPasswordsThatDifferAreNotSent() throws Exception {
        UserSettingCipherUpdateActivity update = start(UserSettingCipherUpdateActivity.class);
        type(update, R.id.et_password, "654321");
        type(update, R.id.et_password_confirm, "654322");
        update.findViewById(R.id.btn_next_step).performClick();
        assertEquals(update.getString(R.string.act_user_setting_cipher_update_not_equal_tips), ShadowToast.getTextOfLatestToast());
        // The confirmation cut to 65432 still differs from 654321, yet the toast is
        // secret_key_error_tips rather than the not-equal tip. So the length check runs before the
        // equality check.
        type(update, R.id.et_password_confirm, "65432");
        update.findViewById(R.id.btn_next_step).performClick();
        assertEquals(update.getString(R.string.secret_key_error_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("user/updateshowcasepassword"));
    }
}
