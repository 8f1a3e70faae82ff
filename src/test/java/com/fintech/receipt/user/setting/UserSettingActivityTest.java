/*
 * Tests the settings screen. The cipher and address entries are gated by a pay-active check on
 * hall/account/checksinapayactive. When the check succeeds, the entry opens directly and the flag
 * is kept, so a later gated entry sends no second check. When it fails, user/checkuseridentityinfo
 * decides whether the confirm dialog leads to ChainIdentityActivity or to WebPayActivity. Quitting
 * asks for confirmation, then finishes the screen and opens LoginMobileActivity.
 */
package com.fintech.receipt.user.setting;

import android.content.Intent;

import com.fintech.receipt.R;
import com.fintech.receipt.product.chain.identity.ChainIdentityActivity;
import com.fintech.receipt.product.login.mobile.LoginMobileActivity;
import com.fintech.receipt.product.web.pay.WebPayActivity;
import com.fintech.receipt.user.setting.about.UserSettingAboutActivity;
import com.fintech.receipt.user.setting.address.manager.UserSettingAddressManagerActivity;
import com.fintech.receipt.user.setting.cipher.UserSettingCipherActivity;
import com.fintech.receipt.user.setting.third.agreement.UserSettingThirdAgreementActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserSettingActivityTest extends SettingTest {

    @Test
    public void itemsOpenTheirScreensAndQuitEndsOnLogin() throws Exception {
        // error_code 0 marks the pay account as active.
        answer("hall/account/checksinapayactive", "{\"error_code\":0}");
        UserSettingActivity activity = start(UserSettingActivity.class);
        assertTrue(texts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.act_user_setting_quit)));

        activity.findViewById(R.id.item_bar_cipher).performClick();
        // The cipher screen starts only after the check's reply, hence the wait for a started
        // activity.
        waitForRequest("hall/account/checksinapayactive");
        waitUntil("cipher screen", () -> nextActivity(activity) != null);
        // next consumes the started intent, so each later next sees only a newer start.
        assertEquals(UserSettingCipherActivity.class.getName(), next(activity));

        // The pay flag is now stored: the address entry opens at once, with no new check.
        activity.findViewById(R.id.item_bar_transport_address).performClick();
        assertEquals(UserSettingAddressManagerActivity.class.getName(), next(activity));
        activity.findViewById(R.id.item_bar_about).performClick();
        assertEquals(UserSettingAboutActivity.class.getName(), next(activity));
        activity.findViewById(R.id.item_bar_third_party_agreement).performClick();
        assertEquals(UserSettingThirdAgreementActivity.class.getName(), next(activity));
        // Four entries were clicked but only one check was sent, because the stored flag served
        // the address entry.
        assertEquals(1, count("hall/account/checksinapayactive"));

        activity.findViewById(R.id.tv_quit).performClick();
        // Quit first shows a dialog and starts nothing.
        assertNull(next(activity));
        confirmDialog();
        waitUntil("finished", activity::isFinishing);
        // Only after confirming does the screen finish and open the mobile login.
        assertEquals(LoginMobileActivity.class.getName(), next(activity));
    }

    @Test
    public void inactivePayAndNoIdentityLeadsToCertification() throws Exception {
        // A failed pay check, error_code 1, makes the screen ask for identity next.
        answer("hall/account/checksinapayactive", "{\"error_code\":1,\"error_msg\":\"not active\"}");
        // With no identity on record, the dialog's confirm leads to certification.
        answer("user/checkuseridentityinfo", "{\"error_code\":1,\"error_msg\":\"no identity\"}");
        UserSettingActivity activity = start(UserSettingActivity.class);
        activity.findViewById(R.id.item_bar_transport_address).performClick();
        waitForRequest("user/checkuseridentityinfo");
        // dialogShown requires a showing dialog that has a tv_confirm button.
        waitUntil("gate dialog", () -> dialogShown());
        confirmDialog();
        assertEquals(ChainIdentityActivity.class.getName(), next(activity));
    }

    @Test
    public void inactivePayWithIdentityOpensThePayPage() throws Exception {
        answer("hall/account/checksinapayactive", "{\"error_code\":1,\"error_msg\":\"not active\"}");
        // With identity present, the same dialog's confirm opens the pay page instead.
        answer("user/checkuseridentityinfo", "{\"error_code\":0}");
        UserSettingActivity activity = start(UserSettingActivity.class);
        activity.findViewById(R.id.item_bar_cipher).performClick();
        waitForRequest("user/checkuseridentityinfo");
        waitUntil("gate dialog", () -> dialogShown());
        confirmDialog();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPayActivity.class.getName(), pay.getComponent().getClassName());
    }
}
