/*
 * Checks the trade-orders screen. Its pager loads bought orders with order_type=buy and page=1,
 * and the second tab reloads with order_type=sell. A sold row opens the order detail, which
 * fetches getplaceorderinfo for that order id and shows the item, the price and the sell status.
 * Both tabs use the same path, so each list's answer is queued just before the start or tab click
 * that requests it.
 */
package com.fintech.receipt.product.sell.order;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fintech.receipt.BackendTest;
import com.fintech.receipt.R;
import com.fintech.receipt.product.sell.order.detail.ProductTradeOrderDetailActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductSellOrderActivityTest extends BackendTest {

    /** The laid out row under the view that shows the title, or null. */
    private static View row(View root, String title) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
        for (View text : root.getTouchables()) {
            View row = text;
            // With no RecyclerView above, the climb stops at the top of the hierarchy.
            while (row.getParent() instanceof View && !(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
                row = (View) row.getParent();
            }
            TextView titleView = row.findViewById(R.id.tv_title);
            if (row.isShown() && titleView != null && title.contentEquals(titleView.getText())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void boughtAndSoldTabsLeadToTheOrderDetail() throws Exception {
        loggedIn("{\"uid\":\"42\"}");
        answer("trade/gettotalorderlist", "{\"error_code\":0,\"records\":[{\"order_id\":31,\"order_type\":\"buy\","
                + "\"title\":\"Silver coin\",\"sell_fund\":1200}]}");
        ProductSellOrderActivity activity = start(ProductSellOrderActivity.class);
        View pager = activity.findViewById(R.id.view_pager);
        waitUntil("bought rows", () -> row(pager, "Silver coin") != null);
        assertTrue(requests(), requests().contains("order_type=buy") && requests().contains("page=1"));
        // The bought row must show the buy-price label next to "1,200".
        assertTrue(texts(row(pager, "Silver coin")).containsAll(Arrays.asList("1,200",
                activity.getString(R.string.act_product_sell_order_buy_price))));

        answer("trade/gettotalorderlist", "{\"error_code\":0,\"records\":[{\"order_id\":32,\"order_type\":\"sell\","
                + "\"title\":\"Gold coin\",\"sell_fund\":5000,\"deal_time\":1600000000000}]}");
        ((ViewGroup) activity.findViewById(R.id.tab_bar_trade)).getChildAt(1).performClick();
        waitUntil("sold rows", () -> row(pager, "Gold coin") != null);
        assertTrue(requests(), requests().contains("order_type=sell"));
        row(pager, "Gold coin").performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductTradeOrderDetailActivity.class.getName(), detail.getComponent().getClassName());

        // score is the string "90" here, while the sell detail answer uses a number; both must
        // render as "A | 90".
        answer("trade/getplaceorderinfo", "{\"error_code\":0,\"records\":{\"sell_pno\":\"S-77\",\"order_pno\":\"O-1\","
                + "\"list\":[{\"class_name\":\"Coins\",\"index_name\":\"Qing\",\"tz\":\"dragon\",\"cert_name\":\"A\","
                + "\"score\":\"90\",\"cert_no\":\"C-1\"}]}}");
        ProductTradeOrderDetailActivity screen = start(ProductTradeOrderDetailActivity.class, detail);
        View root = screen.findViewById(android.R.id.content);
        waitUntil("order info", () -> texts(root).contains("S-77"));
        // The body is exactly {order_id=32}, the id of the clicked row.
        assertTrue(requests(), requests().contains("/api/trade/getplaceorderinfo {order_id=32}"));
        // The detail shows the price with two decimals, "5,000.00", where the list showed "5,000".
        assertTrue(texts(root).toString(), texts(root).containsAll(Arrays.asList("Gold coin", "5,000.00", "Coins",
                "Qing", "dragon", "A | 90", "C-1", screen.getString(R.string.act_product_sell_order_detail_sell_status))));
    }
}
