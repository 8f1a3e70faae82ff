/*
 * Checks the recharge screen's local amount rules: 0 gets the error tip, 1 gets the greater-than
 * tip, and neither click sends a deposit request.
 */
package com.fintech.receipt.user.setting.pay.recharge;

import com.fintech.receipt.R;
import com.fintech.receipt.user.setting.SettingTest;
import com.fintech.receipt.widget.CInputEditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class UserSettingPayRechargeActivityTest extends SettingTest {

    @Test
    public void aZeroOrOneYuanRechargeIsToldAndNotSent() {
        UserSettingPayRechargeActivity activity = start(UserSettingPayRechargeActivity.class);
        CInputEditText amount = activity.findViewById(R.id.et_recharge);
        amount.setText("0");
        activity.findViewById(R.id.btn_next_step).performClick();
        assertEquals(activity.getString(R.string.act_user_setting_pay_recharge_error_tips), ShadowToast.getTextOfLatestToast());
        // 1 gets past the zero check but is still refused with its own tip, so an accepted amount
        // must be above 1.
        amount.setText("1");
        activity.findViewById(R.id.btn_next_step).performClick();
        assertEquals(activity.getString(R.string.act_user_setting_pay_recharge_greater_than_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("hall/account/deposit"));
    }
}
