/*
 * Follows the installment flow for a logged-in user. The list asks for filter 1 on its first tab
 * and filter 2 on the second, and a row opens the detail screen, which loads by split_id and shows
 * the amounts. The detail button applies for payment and opens the redirect in WebActivity for a
 * result. A cancelled result brings up a dialog whose confirm closes the detail screen. Requests
 * are checked as path-and-fields strings.
 */
package com.fintech.receipt.user.stage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fintech.receipt.BackendTest;
import com.fintech.receipt.R;
import com.fintech.receipt.product.web.WebActivity;
import com.fintech.receipt.user.stage.detail.UserStageDetailActivity;

import org.junit.Test;

import unnamed.UrlRouter;

import static com.fintech.receipt.user.contacts.UserContactsMineActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserStageActivityTest extends BackendTest {

    @Test
    public void tabsListStagesAndDetailPaysThroughTheWebPayPage() throws Exception {
        answer("trade/installmentlist", "{\"error_code\":0,\"records\":[{\"id\":\"41\",\"order_id\":\"9001\","
                + "\"send_pno\":\"P-2001\",\"payment_str\":\"To pay\",\"payment_status\":1,\"down_amount\":200,\"create_time\":1500000000}]}");
        answer("trade/installmentdetail", "{\"error_code\":0,\"records\":{\"payment_status\":1,\"balance_amount\":800,"
                + "\"down_amount\":200,\"interest\":12.5,\"rate\":0.0005,\"send_day\":30,\"interestFree\":7,\"pay_end_time\":1500000000,"
                + "\"datetime\":1500000000,\"goods_sku\":{\"class_type\":2,\"lable_name\":\"Coin\",\"sn_pre\":\"A\",\"sn_no\":\"7\"}}}");
        answer("trade/installmentbuyapply", "{\"error_code\":0,\"redirect_url\":\"http://127.0.0.1/pay/41\"}");
        loggedIn("{\"uid\":\"5000001\"}");
        UserStageActivity list = start(UserStageActivity.class);
        View root = list.getWindow().getDecorView();
        waitUntil("stage row", () -> withText(root, "P-2001") != null);
        assertTrue(requests(), requests().contains("/api/trade/installmentlist {filter=1}"));
        assertTrue(texts(root).contains("To pay"));

        // The matched text view has no click listener itself, so the loop climbs parents to the
        // row view that has one. Some ancestor must have a listener.
        View row = withText(root, "P-2001");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(UserStageDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        ((android.support.v4.view.ViewPager) list.findViewById(R.id.view_pager)).setCurrentItem(1);
        waitUntil("paid tab", () -> requests().contains("/api/trade/installmentlist {filter=2}"));

        // The detail screen is started after the tab switch, from the intent recorded earlier. It
        // loads by the row's id, 41, not by its order_id.
        UserStageDetailActivity detail = start(UserStageDetailActivity.class, detailIntent);
        waitUntil("detail", () -> requests().contains("/api/trade/installmentdetail {split_id=41}")
                && withText(detail.getWindow().getDecorView(), "P-2001") != null);
        waitUntil("amounts", () -> ((TextView) detail.findViewById(R.id.tv_rate_fee)).getText().length() > 0);
        String shown = texts(detail.getWindow().getDecorView()).toString();
        // 1,000.00 matches down_amount 200 plus balance_amount 800. Interest 12.5 shows as 12.50,
        // send_day 30 and interestFree 7 show as days, and rate 0.0005 shows as 0.05%.
        assertTrue(shown, shown.contains("1,000.00元") && shown.contains("800.00元") && shown.contains("12.50元")
                && shown.contains("30天") && shown.contains("7天") && shown.contains("0.05%"));

        detail.findViewById(R.id.btn_next_step).performClick();
        // Robolectric also logs the list's plain start of this screen as a start for result, so wait for a new start
        waitUntil("pay page", () -> requests().contains("/api/trade/installmentbuyapply")
                && nextActivity(detail) != null);
        // 212.50 equals down_amount 200 plus interest 12.5, and order_id is the row's order_id,
        // not its id.
        assertTrue(requests(), requests().contains("order_id=9001") && requests().contains("amount=212.50")
                && requests().contains("pay_method=5"));
        // The pay page is started for a result, so it is read with
        // getNextStartedActivityForResult.
        Intent pay = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(WebActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(((UrlRouter) pay.getParcelableExtra("com.fintech.receipt.extra.PARAM")).getUrl().startsWith("http://127.0.0.1/pay/41"));

        // Returning RESULT_CANCELED from the pay page makes the detail screen show a dialog, and
        // confirming it finishes the screen.
        shadowOf(detail).receiveResult(pay, Activity.RESULT_CANCELED, null);
        Dialog finished = latestDialog();
        assertTrue(finished.isShowing());
        finished.findViewById(R.id.tv_confirm).performClick();
        assertTrue(detail.isFinishing());
    }
}
