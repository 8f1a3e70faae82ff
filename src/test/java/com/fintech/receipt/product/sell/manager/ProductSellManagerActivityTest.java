/*
 * Exercises the screen that lists the user's own items for sale: it loads rows from
 * getselllistincrease, cancels one, reprices another through a popup number pad, and opens a row's
 * detail. Each step is checked against the backend's request log, the rows' texts and the latest
 * toast. The row helper lays the list out again on every call, so it reflects changes made since
 * the last check, and waitUntil polls it while requests finish.
 */
package com.fintech.receipt.product.sell.manager;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fintech.receipt.BackendTest;
import com.fintech.receipt.R;
import com.fintech.receipt.product.sell.detail.ProductSellDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductSellManagerActivityTest extends BackendTest {

    /** The laid out row of the list that shows the title, or null. */
    private static View row(ViewGroup list, String title) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_title);
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void myListingsAreCancelledRepricedAndOpened() throws Exception {
        loggedIn("{\"uid\":\"42\"}");
        // Two listings, with ids 7 and 8. The cancel and edit answers are queued here, before the
        // start, so they are ready when the later clicks send their requests.
        answer("trade/getselllistincrease", "{\"error_code\":0,\"records\":["
                + "{\"id\":7,\"type\":2,\"title\":\"Silver coin\",\"sell_fund\":1200},"
                + "{\"id\":8,\"type\":2,\"title\":\"Gold coin\",\"sell_fund\":5000}]}");
        answer("trade/confirmundercarriagegoods", "{\"error_code\":0}");
        answer("trade/editgoodsset", "{\"error_code\":0}");
        ProductSellManagerActivity activity = start(ProductSellManagerActivity.class);
        ViewGroup list = activity.findViewById(R.id.recycler_view);
        waitUntil("rows", () -> row(list, "Gold coin") != null);
        // The first page is requested with last_id=0.
        assertTrue(requests(), requests().contains("/api/trade/getselllistincrease {") && requests().contains("uid=42")
                && requests().contains("last_id=0"));
        assertTrue(texts(row(list, "Gold coin")).contains("5,000"));

        // Cancelling asks first, then takes the row off.
        row(list, "Silver coin").findViewById(R.id.tv_cancel).performClick();
        // No cancel request may go out before the dialog is confirmed.
        assertFalse(requests().contains("trade/confirmundercarriagegoods"));
        latestDialog().findViewById(R.id.tv_confirm).performClick();
        waitForRequest("trade/confirmundercarriagegoods");
        waitUntil("row removed", () -> row(list, "Silver coin") == null);
        // After confirming, the request body is exactly {ids=7}, the id of the Silver coin row.
        assertTrue(requests(), requests().contains("/api/trade/confirmundercarriagegoods {ids=7}"));
        assertEquals(activity.getString(R.string.act_product_sell_manager_cancel_success_tips), ShadowToast.getTextOfLatestToast());

        // A new price is typed on the popup keyboard.
        row(list, "Gold coin").findViewById(R.id.tv_edit).performClick();
        // The reprice popup opens showing the current price, 5000, with its submit button
        // disabled.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        assertEquals("5000", ((TextView) content.findViewById(R.id.tv_price)).getText().toString());
        assertFalse(content.findViewById(R.id.btn_next_step).isEnabled());
        // The digits 4, 8, 0, 0 form the new price 4800 rather than extending 5000. It is sent as
        // price=4800 with sell_id=8 and shown in the row as "4,800".
        content.findViewById(R.id.tv_four).performClick();
        content.findViewById(R.id.tv_eight).performClick();
        content.findViewById(R.id.tv_zero).performClick();
        content.findViewById(R.id.tv_zero).performClick();
        content.findViewById(R.id.btn_next_step).performClick();
        waitForRequest("trade/editgoodsset");
        assertTrue(requests(), requests().contains("price=4800") && requests().contains("sell_id=8"));
        waitUntil("new price", () -> texts(row(list, "Gold coin")).contains("4,800"));
        assertEquals(activity.getString(R.string.act_product_sell_manager_modify_success_tips), ShadowToast.getTextOfLatestToast());

        // A row opens its detail in manager mode: the date shows and the buy bar is hidden.
        row(list, "Gold coin").performClick();
        // The detail intent carries the row id 8 and the from-sell extra as false. The default of
        // true makes the check fail if the extra is missing.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductSellDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(8, detail.getIntExtra("com.fintech.receipt.extra.ID", 0));
        assertFalse(detail.getBooleanExtra(ProductSellDetailActivity.Companion.getFromSellExtra(), true));
        // Queued before the detail starts, since its first request is getsellinfo.
        answer("trade/getsellinfo", "{\"error_code\":0,\"records\":{\"id\":8,\"title\":\"Gold coin\",\"sell_fund\":4800,"
                + "\"create_time\":1600000000000}}");
        ProductSellDetailActivity screen = start(ProductSellDetailActivity.class, detail);
        // Manager mode shows the create date and hides container_bottom, the bar that holds the
        // buy button.
        waitUntil("detail", () -> screen.findViewById(R.id.tv_create_date).getVisibility() == View.VISIBLE
                && texts(screen.findViewById(R.id.recycler_view)).contains("Gold coin"));
        assertEquals(View.GONE, screen.findViewById(R.id.container_bottom).getVisibility());
    }
}
