/*
 * Drives the sell-detail screen under Robolectric against the backend that BackendTest supplies.
 * Each test logs in, queues a canned JSON answer for an API path, starts the activity and waits
 * until its buy button is enabled, which marks the detail as loaded. Assertions then read the
 * request log, the texts bound in the list, the intents the activity started, and the latest
 * dialog or popup. An answer must be queued before the start or click that sends its request,
 * because the screen fetches as soon as it runs.
 */
package com.fintech.receipt.product.sell.detail;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.BackendServer;
import com.fintech.receipt.App;
import com.fintech.receipt.BackendTest;
import com.fintech.receipt.R;
import com.fintech.receipt.product.chain.identity.ChainIdentityActivity;
import com.fintech.receipt.product.collections.picture.ProductCollectionsPictureActivity;
import com.fintech.receipt.product.sell.order.ProductSellOrderActivity;
import com.fintech.receipt.product.web.WebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

import unnamed.UrlRouter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductSellDetailActivityTest extends BackendTest {
    /**
     * A base64 PNG that the share test decodes and writes under the backend's data directory, so
     * the label URL in the detail answer resolves to a real file.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /** Lays the list out tall enough that every row is bound. */
    static void showAll(View list) {
        // The exact 1080 by 20000 pixel specs are far taller than the rows these tests load. The
        // RecyclerView therefore lays out and binds every item, not only those that fit a normal
        // screen height; without this, findViewHolderForAdapterPosition could return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /**
     * Shared setup: builds the label URL on the backend's port, read from the backend.port system
     * property or else the server's default. It then logs in, queues the getsellinfo answer for id
     * 7, and starts the screen with ID 7 and TYPE 2 extras. It returns only once the buy button is
     * enabled; waitUntil fails with the "detail" label if that never happens.
     */
    private ProductSellDetailActivity open() throws Exception {
        String label = "http://127.0.0.1:" + Integer.getInteger("backend.port", BackendServer.DEFAULT_PORT) + "/img/label.png";
        loggedIn("{\"uid\":\"42\",\"nick_name\":\"me\"}");
        // The answer carries one list item with two images, d.png and s.png; the picture check
        // below expects both in that order and a total of 2. sell_fund 1200 is shown as "1,200".
        answer("trade/getsellinfo", "{\"error_code\":0,\"records\":{\"id\":7,\"title\":\"Silver coin\","
                + "\"sell_fund\":1200,\"create_time\":1600000000000,\"camera\":\"tip\",\"lable_img\":\"" + label + "\","
                + "\"list\":[{\"class_name\":\"Coins\",\"index_name\":\"Qing\",\"tz\":\"dragon\",\"cert_name\":\"A\","
                + "\"score\":90,\"cert_no\":\"C-1\",\"desc_img\":\"d.png\",\"side_img\":\"s.png\"}]}}");
        Intent intent = new Intent(App.getInstance(), ProductSellDetailActivity.class);
        intent.putExtra("com.fintech.receipt.extra.ID", 7);
        intent.putExtra("com.fintech.receipt.extra.TYPE", 2);
        ProductSellDetailActivity activity = start(ProductSellDetailActivity.class, intent);
        waitUntil("detail", () -> activity.findViewById(R.id.btn_next_step).isEnabled());
        return activity;
    }

    @Test
    public void detailShowsAndBuyLeadsThroughPayPageToOrders() throws Exception {
        ProductSellDetailActivity activity = open();
        // The request log is the failure message, so a failing check shows every request sent. The
        // getsellinfo call must carry sell_id=7 and type=2, taken from the intent extras.
        assertTrue(requests(), requests().contains("/api/trade/getsellinfo {") && requests().contains("sell_id=7")
                && requests().contains("type=2"));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        showAll(list);
        // "A | 90" is cert_name and score joined by the screen; "tip" comes from the camera field.
        assertTrue(texts(list).toString(), texts(list).containsAll(
                Arrays.asList("Silver coin", "1,200", "Coins", "Qing", "dragon", "A | 90", "C-1", "tip")));
        // Adapter position 1 is the row holding the item's images. Clicking it must start the
        // picture viewer with the desc and side images, in that order.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent picture = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductCollectionsPictureActivity.class.getName(), picture.getComponent().getClassName());
        assertArrayEquals(new String[]{"d.png", "s.png"}, picture.getStringArrayExtra("com.fintech.receipt.extra.VALUE"));
        // Starting the viewer from the captured intent checks that it reads the array: two images
        // give a total text of "2".
        ProductCollectionsPictureActivity pictures = start(ProductCollectionsPictureActivity.class, picture);
        assertEquals("2", ((TextView) pictures.findViewById(R.id.tv_total)).getText().toString());

        // All three answers are queued before the click because one buy click chains the
        // pay-active check, placing the order and confirming payment. The order_id 55 from the
        // second answer must come back as pay_id in the third request.
        answer("hall/account/checksinapayactive", "{\"error_code\":0}");
        answer("trade/confirmplaceorder", "{\"error_code\":0,\"order_id\":55}");
        answer("trade/confirmpayorder", "{\"error_code\":0,\"redirect_url\":\"http://127.0.0.1/pay/55\"}");
        activity.findViewById(R.id.btn_next_step).performClick();
        waitUntil("pay page", () -> nextActivity(activity) != null);
        // The confirmplaceorder body is exactly {ids=7}, and amount=1200 is the sell_fund from the
        // detail.
        assertTrue(requests(), requests().contains("/api/trade/confirmplaceorder {ids=7}")
                && requests().contains("pay_id=55") && requests().contains("amount=1200"));
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), pay.getComponent().getClassName());
        // The redirect_url from confirmpayorder reaches the web screen as a UrlRouter in the PARAM
        // extra.
        assertEquals("http://127.0.0.1/pay/55", ((UrlRouter) pay.getParcelableExtra("com.fintech.receipt.extra.PARAM")).getUrl());

        // Back from the pay page the user is asked whether it finished; "finished" opens the orders.
        shadowOf(activity).receiveResult(pay, Activity.RESULT_CANCELED, null);
        // A RESULT_CANCELED with no data still brings up the question dialog; tv_confirm is its
        // "finished" choice.
        latestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(ProductSellOrderActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * With the pay account not active (error_code 3) and no identity on file (error_code 5), the
     * buy click must stop at a dialog and never place an order; the dialog's confirm leads to
     * identity entry.
     */
    @Test
    public void withoutSinaPayBuyAsksForTheRealNameFirst() throws Exception {
        ProductSellDetailActivity activity = open();
        answer("hall/account/checksinapayactive", "{\"error_code\":3,\"error_msg\":\"not open\"}");
        answer("user/checkuseridentityinfo", "{\"error_code\":5,\"error_msg\":\"no identity\"}");
        activity.findViewById(R.id.btn_next_step).performClick();
        // The dialog comes only after the identity check answers, so the test waits for that
        // request before polling for the dialog.
        waitForRequest("user/checkuseridentityinfo");
        waitUntil("open sina pay dialog", () -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.tv_confirm) != null);
        assertFalse(requests(), requests().contains("trade/confirmplaceorder"));
        latestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(ChainIdentityActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The label image must exist on the backend before open(), so that sharing can use it. Picking
     * the container_wx option must then give the not-installed toast.
     */
    @Test
    public void shareOffersTheSellPageAndNeedsWechat() throws Exception {
        Files.createDirectories(data.resolve("img"));
        Files.write(data.resolve("img/label.png"), Base64.getDecoder().decode(PNG));
        ProductSellDetailActivity activity = open();
        // The right side of the title bar opens the share popup, which appears later and is polled
        // for on the application's shadow.
        activity.findViewById(R.id.title_bar_container_right).performClick();
        waitUntil("share popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.container_wx).performClick();
        assertEquals(activity.getString(R.string.wx_not_install), ShadowToast.getTextOfLatestToast());
    }
}
