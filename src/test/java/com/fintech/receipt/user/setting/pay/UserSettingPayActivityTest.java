/*
 * Checks the wallet screen and each screen it opens against canned replies. These are the balance
 * line, the bank list, the flow list reached from the title bar, and the password, recharge and
 * withdraw screens. Each action on the last three ends in a redirect_url opened in WebActivity.
 * The open and assertRedirect helpers share one pattern: act, take the intent the activity
 * recorded, compare its class, and for open, start that screen.
 */
package com.fintech.receipt.user.setting.pay;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.product.web.WebActivity;
import com.fintech.receipt.user.setting.SettingTest;
import com.fintech.receipt.user.setting.pay.bank.UserSettingPayBankActivity;
import com.fintech.receipt.user.setting.pay.flow.UserSettingPayFlowActivity;
import com.fintech.receipt.user.setting.pay.password.UserSettingPayPasswordActivity;
import com.fintech.receipt.user.setting.pay.recharge.UserSettingPayRechargeActivity;
import com.fintech.receipt.user.setting.pay.withdraw.UserSettingPayWithdrawActivity;
import com.fintech.receipt.widget.CInputEditText;

import org.junit.Test;

import unnamed.StringUtils;
import unnamed.UrlRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserSettingPayActivityTest extends SettingTest {
    /**
     * Shared with the withdraw test. Here total 1234.5 is shown as 1,234.50 on the wallet screen,
     * and withdraw 100 becomes the 100.00 maximum on the withdraw screen.
     */
    public static final String BALANCE = "{\"error_code\":0,\"total\":1234.5,\"withdraw\":100,\"available\":200}";

    /** Starts the screen the activity opened on a click of the view, checking its class. */
    private <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
        // The intent is read straight after the click, so this suits screens that open
        // synchronously on a click. If nothing was started, intent is null and the next line
        // throws NullPointerException.
        from.findViewById(viewId).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Waits for the redirect answer to open its page in the web screen. */
    private void assertRedirect(Activity activity, String url) {
        // The page opens only after a server reply, so the test polls for the start instead of
        // reading it at once.
        waitUntil("web page", () -> nextActivity(activity) != null);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // startsWith lets the opened URL carry more text after the reply's redirect_url.
        assertTrue(((UrlRouter) web.getParcelableExtra("com.fintech.receipt.extra.PARAM")).getUrl().startsWith(url));
    }

    @Test
    public void balanceAndEachWalletScreen() throws Exception {
        answer("trade/getmaxwithdrawalamount", BALANCE);
        answer("user/getpaymsg", "{\"error_code\":0,\"records\":[{\"name\":\"招商银行\",\"msg\":\"尾号 1234\"}]}");
        // Each flow row gives usefor, the formatted time, then the signed amount: 50 is shown as
        // +50.00 and -20 as -20.00.
        answer("hall/account/queryuserflow", "{\"error_code\":0,\"records\":["
                + "{\"amount\":50,\"usefor\":\"充值\",\"time\":1546300800},{\"amount\":-20,\"usefor\":\"提现\",\"time\":1546387200}]}");
        answer("hall/account/modifypaypass", "{\"error_code\":0,\"redirect_url\":\"http://127.0.0.1:1/web/modify.html\"}");
        answer("hall/account/findpaypass", "{\"error_code\":0,\"redirect_url\":\"http://127.0.0.1:1/web/find.html\"}");
        answer("hall/account/deposit", "{\"error_code\":0,\"redirect_url\":\"http://127.0.0.1:1/web/deposit.html\"}");
        answer("hall/account/withdraw", "{\"error_code\":0,\"redirect_url\":\"http://127.0.0.1:1/web/withdraw.html\"}");
        UserSettingPayActivity pay = start(UserSettingPayActivity.class);
        waitForRequest("trade/getmaxwithdrawalamount");
        TextView balance = pay.findViewById(R.id.tv_balance);
        // 1234.5 is shown with a thousands comma and two decimals.
        waitUntil("balance", () -> "1,234.50".equals(balance.getText().toString()));

        UserSettingPayBankActivity bank = open(pay, R.id.tv_bank_card, UserSettingPayBankActivity.class);
        // Each bank row flattens to name followed by msg.
        waitUntil("banks", () -> texts(bank.findViewById(R.id.recycler_view)).toString().equals("[招商银行, 尾号 1234]"));

        // The flow list is opened from the title bar's right-hand text, not from a view in the
        // screen body.
        pay.getTitleBar().findViewById(R.id.title_bar_tv_right).performClick();
        Intent intent = shadowOf(pay).getNextStartedActivity();
        assertEquals(UserSettingPayFlowActivity.class.getName(), intent.getComponent().getClassName());
        UserSettingPayFlowActivity flow = start(UserSettingPayFlowActivity.class, intent);
        RecyclerView flows = flow.findViewById(R.id.recycler_view);
        waitUntil("flow", () -> texts(flows).contains("提现"));
        // The expected times come from StringUtils.formatDate, so the check does not depend on the
        // date format or the time zone.
        assertEquals("[充值, " + StringUtils.formatDate(1546300800) + ", +50.00, 提现, "
                + StringUtils.formatDate(1546387200) + ", -20.00]", texts(flows).toString());

        // The same password screen serves both the modify and forget clicks, and each opens its
        // own redirect page.
        UserSettingPayPasswordActivity password = open(pay, R.id.tv_pwd_manager, UserSettingPayPasswordActivity.class);
        password.findViewById(R.id.item_bar_modify).performClick();
        assertRedirect(password, "http://127.0.0.1:1/web/modify.html");
        password.findViewById(R.id.item_bar_forget).performClick();
        assertRedirect(password, "http://127.0.0.1:1/web/find.html");

        UserSettingPayRechargeActivity recharge = open(pay, R.id.tv_recharge, UserSettingPayRechargeActivity.class);
        // The button is disabled until an amount is typed. 88.5 is then sent as typed, without
        // padding to two decimals.
        assertFalse(recharge.findViewById(R.id.btn_next_step).isEnabled());
        ((CInputEditText) recharge.findViewById(R.id.et_recharge)).setText("88.5");
        recharge.findViewById(R.id.btn_next_step).performClick();
        assertRedirect(recharge, "http://127.0.0.1:1/web/deposit.html");
        assertSent("hall/account/deposit", "amount=88.5");

        UserSettingPayWithdrawActivity withdraw = open(pay, R.id.tv_withdraw, UserSettingPayWithdrawActivity.class);
        TextView total = withdraw.findViewById(R.id.tv_total);
        // tv_total shows once the maximum has loaded. The input hint then carries that maximum
        // formatted as 100.00.
        waitUntil("maximum", total::isShown);
        assertEquals(withdraw.getString(R.string.act_user_setting_pay_withdraw_hint, "100.00"),
                ((TextView) withdraw.findViewById(R.id.et_input)).getHint().toString());
        // Tapping the total fills the field with the full maximum, which is sent as amount=100.00.
        total.performClick();
        assertEquals("100.00", ((CInputEditText) withdraw.findViewById(R.id.et_withdraw)).getText());
        withdraw.findViewById(R.id.btn_next_step).performClick();
        assertRedirect(withdraw, "http://127.0.0.1:1/web/withdraw.html");
        assertSent("hall/account/withdraw", "amount=100.00");
    }
}
