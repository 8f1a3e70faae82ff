/*
 * Robolectric tests of the pay screen, which is opened with a fee, a calling class, an id and a
 * type in its extras. Choosing Alipay and pressing next step asks the backend for a pay id, then
 * starts AliPayActivity for result with that id. With the depository screen as caller this goes
 * through chain/paypartsend keyed by send_id. With ProductActivity and type 4 it goes through
 * particular/paypartoutbound keyed by order_id. Other tests cover the WeChat default when WeChat
 * is absent, cancelling on back, and the WeChat entry screen. Every test logs a user in with a
 * showcase_no before the screen starts.
 */
package com.fintech.receipt.product.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.depository.DepositoryActivity;
import com.fintech.receipt.depository.DepositoryTestBase;
import com.fintech.receipt.pay.AliPayActivity;
import com.fintech.receipt.product.ProductActivity;
import com.fintech.receipt.wxapi.WXPayEntryActivity;

import org.junit.Test;

import java.time.Duration;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductPayActivityTest extends DepositoryTestBase {

    /** The pay screen as the transfer screen opens it. */
    private ProductPayActivity openForTransfer() {
        // The showcase_no in this login is what the transport-fee case later sends as chain_addr.
        loggedIn("{\"uid\":\"u1\",\"showcase_no\":\"12345678901\"}");
        // Fee 3.5 must appear as "3.50". Id 42 comes back as send_id when paying and as cancel_id
        // when cancelling. Type 1 comes back as type=1 on cancel.
        return start(ProductPayActivity.class, new Intent()
                .setClassName("com.fintech.receipt", ProductPayActivity.class.getName())
                .putExtra("com.fintech.receipt.extra.FEE", 3.5)
                .putExtra("com.fintech.receipt.extra.CLASS", DepositoryActivity.class)
                .putExtra("com.fintech.receipt.extra.ID", 42)
                .putExtra("com.fintech.receipt.extra.TYPE", 1));
    }

    @Test
    public void alipayForATransferRunsTheSdkAndAnUnpaidResultShowsNoSuccess() throws Exception {
        // Replies are registered before the screen starts, so that the requests fired by the
        // clicks below find them.
        answer("chain/paypartsend", "{\"error_code\":0,\"pay_id\":\"P42\"}");
        // AliPayActivity fetches this reply with the pay id, and its paras object feeds the SDK
        // call the test later waits on.
        answer("chain/getpayinfo", "{\"error_code\":0,\"data\":{\"paras\":{\"app_id\":\"APP\",\"charset\":\"utf-8\","
                + "\"method\":\"alipay.trade.app.pay\",\"biz_content\":\"{}\",\"notify_url\":\"n\",\"sign\":\"s\","
                + "\"sign_type\":\"RSA2\",\"timestamp\":\"t\",\"version\":\"1.0\"}}}");
        ProductPayActivity activity = openForTransfer();
        // The failure message prints every text on the screen, so a wrong fee format shows up in
        // the output.
        assertTrue(texts(activity.findViewById(android.R.id.content)).toString(),
                texts(activity.findViewById(android.R.id.content)).contains("3.50"));
        // Alipay has to be picked explicitly. Pressing next step with no choice takes the WeChat
        // path, as the WeChat test shows.
        activity.findViewById(R.id.container_ali_pay).performClick();
        activity.findViewById(R.id.btn_next_step).performClick();
        waitUntil("alipay screen", () -> nextActivity(activity) != null);
        // pay_type=2 marks the Alipay channel, and send_id carries the ID extra.
        assertSent("chain/paypartsend", "send_id=42", "pay_type=2");
        // The launch is recorded twice, once for result and once as a plain start. Both are taken
        // here so the final null check only sees launches made after the result comes back.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        assertEquals(AliPayActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("P42", started.intent.getStringExtra("com.fintech.receipt.extra.VALUE"));

        // The AliPay screen is started with the exact intent the pay screen built, so it receives
        // the P42 pay id.
        AliPayActivity alipay = start(AliPayActivity.class, started.intent);
        waitForRequest("chain/getpayinfo");
        assertSent("chain/getpayinfo", "pay_id=P42");
        waitUntil("the sdk to answer", alipay::isFinishing);
        // The SDK call under test makes no real payment, so the screen closes with
        // RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(alipay).getResultCode());
        // Hands the cancelled result back to the pay screen, as the framework would when
        // AliPayActivity returns.
        shadowOf(activity).receiveResult(started.intent, shadowOf(alipay).getResultCode(), shadowOf(alipay).getResultIntent());
        // An unpaid result must neither show the pay-finish dialog nor open another screen.
        assertFalse(payFinishShown(activity));
        assertEquals(null, nextActivity(activity));
    }

    @Test
    public void weChatNotInstalledShowsItsToastAndRequestsNothing() throws Exception {
        // No channel is chosen, so next step takes the default WeChat route. The toast appears and
        // no pay-id request is sent.
        ProductPayActivity activity = openForTransfer();
        activity.findViewById(R.id.btn_next_step).performClick();
        assertEquals(activity.getString(R.string.wx_not_install), ShadowToast.getTextOfLatestToast());
        assertFalse(requests(), requests().contains("/api/chain/paypartsend"));
        assertEquals(null, nextActivity(activity));
    }

    @Test
    public void aTransportFeeIsPaidByOrderWithTheUsersChainAddress() throws Exception {
        // ProductActivity as caller together with type 4 switches to the outbound endpoint. The ID
        // extra goes out as order_id and the login's showcase_no as chain_addr.
        answer("particular/paypartoutbound", "{\"error_code\":0,\"pay_id\":\"P88\"}");
        loggedIn("{\"uid\":\"u1\",\"showcase_no\":\"12345678901\"}");
        ProductPayActivity activity = start(ProductPayActivity.class, new Intent()
                .setClassName("com.fintech.receipt", ProductPayActivity.class.getName())
                .putExtra("com.fintech.receipt.extra.FEE", 17.5)
                .putExtra("com.fintech.receipt.extra.CLASS", ProductActivity.class)
                .putExtra("com.fintech.receipt.extra.ID", 88)
                .putExtra("com.fintech.receipt.extra.TYPE", 4));
        activity.findViewById(R.id.container_ali_pay).performClick();
        activity.findViewById(R.id.btn_next_step).performClick();
        waitUntil("alipay screen", () -> nextActivity(activity) != null);
        assertSent("particular/paypartoutbound", "order_id=88", "pay_type=2", "chain_addr=12345678901");
        assertEquals("P88", nextActivity(activity).getStringExtra("com.fintech.receipt.extra.VALUE"));
    }

    @Test
    public void backCancelsThePaymentAndClosesEvenWhenTheCancelFails() throws Exception {
        // No reply is registered for chain/cancelpay, so the cancel request fails, yet back must
        // still close the screen.
        ProductPayActivity activity = openForTransfer();
        activity.findViewById(R.id.title_bar_container_left).performClick();
        waitUntil("closed", activity::isFinishing);
        assertSent("chain/cancelpay", "cancel_id=42", "type=1");
    }

    @Test
    public void theWeChatPayScreenWithoutWeChatStaysUnpaid() throws Exception {
        loggedIn("{\"uid\":\"u1\",\"showcase_no\":\"12345678901\"}");
        // This reply carries only a prepay_id for the WeChat SDK.
        answer("chain/getpayinfo", "{\"error_code\":0,\"nowtime\":1700000000,\"data\":{\"prepay_id\":\"wx1\"}}");
        WXPayEntryActivity wechat = start(WXPayEntryActivity.class, new Intent()
                .setClassName("com.fintech.receipt", WXPayEntryActivity.class.getName())
                .putExtra("com.fintech.receipt.extra.VALUE", "P42"));
        waitForRequest("chain/getpayinfo");
        assertSent("chain/getpayinfo", "pay_id=P42");
        // Idling the main looper for three seconds lets any delayed retry run before the requests
        // are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // the prepay id went to the SDK, so the screen stopped asking for it
        assertEquals(1, requests().split("/api/chain/getpayinfo ").length - 1);
        assertFalse(wechat.isFinishing());
        // Without a payment, back is the only way out, and it must finish with RESULT_CANCELED.
        wechat.onBackPressed();
        assertTrue(wechat.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(wechat).getResultCode());
    }

    /**
     * Scans every dialog shown so far but counts only those still showing, so a pay-finish dialog
     * that was already dismissed does not count.
     */
    private static boolean payFinishShown(Activity activity) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(activity.getString(R.string.pay_finish_tips))) {
                return true;
            }
        }
        return false;
    }
}
