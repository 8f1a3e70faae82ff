/*
 * Covers the market tab: its paged sell list, the sort and filter panels, and the more menu. Each
 * list request carries the last id already shown, starting at 0; page(1) ends at id 10, so the
 * next request carries last_id=10. A tapped record opens the sell detail with its id and type, and
 * a chosen sort or filter option reloads the list with order_by or cert_level. The more menu opens
 * the publish screen after a pay-account check, and a RESULT_OK from that screen reloads the list.
 */
package com.fintech.receipt.product;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fintech.receipt.R;
import com.fintech.receipt.product.sell.apply.ProductSellApplyActivity;
import com.fintech.receipt.product.sell.detail.ProductSellDetailActivity;
import com.fintech.receipt.product.sell.manager.ProductSellManagerActivity;
import com.fintech.receipt.product.sell.order.ProductSellOrderActivity;

import org.junit.Test;
import com.fintech.receipt.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductSellListTest extends MainScreenTest {

    /**
     * Builds ten records with ids from to from+9; for from=1 the titles run from "Coin 1" to "Coin
     * 10" and sell_fund is id*100, so Coin 1 shows 100.
     */
    private static String page(int from) {
        StringBuilder records = new StringBuilder();
        for (int id = from; id < from + 10; id++) {
            // A comma goes before every record except the first, so the JSON array stays valid.
            records.append(id == from ? "" : ",").append("{\"id\":").append(id).append(",\"type\":2,\"title\":\"Coin ")
                    .append(id).append("\",\"sell_fund\":").append(id * 100).append('}');
        }
        return "{\"error_code\":0,\"records\":[" + records + "]}";
    }

    private View openMarket(ProductActivity activity) {
        activity.findViewById(R.id.container_tab_sell).performClick();
        // The market view is taken as the second child of the content container.
        View market = ((ViewGroup) activity.findViewById(R.id.container_product_content)).getChildAt(1);
        waitUntil("sell list", () -> texts(market).contains("Coin 1"));
        return market;
    }

    @Test
    public void marketPagesSortsFiltersAndOpensAnItem() throws Exception {
        answer("trade/getselllistincrease", page(1));
        answer("trade/getnowselltype", "{\"error_code\":0,\"sell_type\":\"1\"}");
        answer("trade/getfindsearch", "{\"error_code\":0,\"cert_level\":[{\"id\":5,\"name\":\"Gold\"}],"
                + "\"sort_msg\":[{\"id\":0,\"name\":\"Newest\"},{\"id\":3,\"name\":\"Cheapest\"}]}");
        ProductActivity activity = openMain();
        View market = openMarket(activity);
        // The first page is requested with last_id=0.
        assertTrue(requests(), requests().contains("trade/getselllistincrease {") && requests().contains("last_id=0"));
        assertTrue(texts(market).toString(), texts(market).contains("100"));
        waitForRequest("trade/getnowselltype");

        // The reply is replaced before scrolling, so the next load receives ids 11 to 20.
        answer("trade/getselllistincrease", page(11));
        RecyclerView list = market.findViewById(R.id.recycler_view);
        // Scrolling to the last item is what makes the list ask for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil("second page", () -> requests().contains("last_id=10"));

        waitUntil("second page shown", () -> texts(market).contains("Coin 12"));
        tap(market, "Coin 11");
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductSellDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Id 11 and type 2 come from the tapped record.
        assertEquals(11, detail.getIntExtra("com.fintech.receipt.extra.ID", 0));
        assertEquals(2, detail.getIntExtra("com.fintech.receipt.extra.TYPE", 0));

        market.findViewById(R.id.container_sort).performClick();
        waitUntil("sort options", () -> texts(market).contains("Cheapest"));
        assertTrue(requests(), requests().contains("trade/getfindsearch {class_type=0"));
        tap(market, "Cheapest");
        // "Cheapest" has id 3 in the sort_msg reply, so the list reloads with order_by=3.
        waitUntil("sorted list", () -> requests().contains("order_by=3"));

        market.findViewById(R.id.container_filter).performClick();
        waitUntil("filter options", () -> texts(market).contains("Gold"));
        tap(market, "Gold");
        // A filter choice is sent only after confirm; Gold's id 5 becomes cert_level=5.
        market.findViewById(R.id.tv_confirm).performClick();
        waitUntil("filtered list", () -> requests().contains("cert_level=5"));
    }

    @Test
    public void moreMenuOpensPublishAfterTheSinaPayCheckAndItsResultRefreshesTheList() throws Exception {
        answer("trade/getselllistincrease", page(1));
        answer("hall/account/checksinapayactive", "{\"error_code\":0}");
        ProductActivity activity = openMain();
        View market = openMarket(activity);

        market.findViewById(R.id.iv_more).performClick();
        // The more menu is a PopupWindow, read from the application's shadow.
        PopupWindow menu = shadowOf(App.getInstance()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_publish_sell).performClick();
        // The publish entry waits for the pay-account check before it starts the screen.
        waitUntil("publish screen", () -> nextActivity(activity) != null);
        Intent apply = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductSellApplyActivity.class.getName(), apply.getComponent().getClassName());
        // split gives one more piece than there are occurrences; the count is taken before the
        // result is delivered, so any rise proves a reload.
        int listRequests = requests().split("getselllistincrease").length;
        shadowOf(activity).receiveResult(apply, Activity.RESULT_OK, null);
        waitUntil("refreshed list", () -> requests().split("getselllistincrease").length > listRequests);

        // Sina Pay is now known to be open: the other entries open at once.
        market.findViewById(R.id.iv_more).performClick();
        shadowOf(App.getInstance()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_sell_manager).performClick();
        // No wait is needed here: once the account is known to be active, these entries start
        // their screens during the click.
        assertEquals(ProductSellManagerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        market.findViewById(R.id.iv_more).performClick();
        shadowOf(App.getInstance()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_sell_order).performClick();
        assertEquals(ProductSellOrderActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
