/*
 * Checks the withdraw screen's limit against the maximum from trade/getmaxwithdrawalamount. With
 * the shared BALANCE reply the maximum is 100; with no reply set up, every amount counts as over
 * the limit.
 */
package com.fintech.receipt.user.setting.pay.withdraw;

import android.view.View;

import com.fintech.receipt.R;
import com.fintech.receipt.user.setting.SettingTest;
import com.fintech.receipt.widget.CInputEditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.fintech.receipt.user.setting.pay.UserSettingPayActivityTest.BALANCE;
import static org.junit.Assert.assertEquals;

public class UserSettingPayWithdrawActivityTest extends SettingTest {

    /**
     * Only the latest toast is compared, so each try must raise a new toast, or a stale one could
     * match.
     */
    private void tryWithdraw(UserSettingPayWithdrawActivity activity, String amount, int tips) {
        ((CInputEditText) activity.findViewById(R.id.et_withdraw)).setText(amount);
        activity.findViewById(R.id.btn_next_step).performClick();
        assertEquals(activity.getString(tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAmountOverTheMaximumIsTold() throws Exception {
        answer("trade/getmaxwithdrawalamount", BALANCE);
        UserSettingPayWithdrawActivity activity = start(UserSettingPayWithdrawActivity.class);
        waitUntil("maximum", () -> activity.findViewById(R.id.tv_total).isShown());
        // 100.01 is one cent over the 100 maximum. 0 has its own tip.
        tryWithdraw(activity, "100.01", R.string.act_user_setting_pay_withdraw_over_limit);
        tryWithdraw(activity, "0", R.string.act_user_setting_pay_withdraw_error_tips);
        assertEquals(0, count("hall/account/withdraw"));
    }

    @Test
    public void withoutABalanceEveryAmountIsOverTheLimit() {
        UserSettingPayWithdrawActivity activity = start(UserSettingPayWithdrawActivity.class);
        waitForRequest("trade/getmaxwithdrawalamount");
        // No answer is set for the balance path, so the test only waits for whatever toast the
        // failed load shows.
        waitUntil("error shown", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_total).getVisibility());
        // Without a loaded maximum, even 1 is over the limit, and the total stays hidden.
        tryWithdraw(activity, "1", R.string.act_user_setting_pay_withdraw_over_limit);
        assertEquals(0, count("hall/account/withdraw"));
    }
}
