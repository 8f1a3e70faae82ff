/*
 * Tests the pledge order entry on the Mine tab and the manager screen's two tabs. The entry is
 * shown for uid 5000312 and hidden for uid 42. An ongoing row opens the redeem screen with the
 * order as a serializable extra. A finished row opens the detail screen, which loads the finished
 * detail by order id. ORDER and layout are public because the redeem-screen test reuses them.
 */
package com.fintech.receipt.product.pledge.order.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fintech.receipt.BackendTest;
import com.fintech.receipt.R;
import com.fintech.receipt.product.ProductActivity;
import com.fintech.receipt.product.pledge.order.back.ProductPledgeOrderBackActivity;
import com.fintech.receipt.product.pledge.order.detail.ProductPledgeOrderDetailActivity;
import com.fintech.receipt.widget.CTabBar;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductPledgeOrderManagerActivityTest extends BackendTest {
    /**
     * ORDER's id F1 and lable_id L9 show up in the redeem screen's requests, and its buy_price
     * text is replaced there to change totals.
     */
    public static final String ORDER = "{\"id\":\"F1\",\"goods_name\":\"Panda coin\",\"cert_name\":\"MS70\",\"now_amount\":6,"
            + "\"buy_num\":2,\"delivery_num\":3,\"lable_id\":\"L9\",\"send_pno\":\"P-100\",\"unit_name\":\"1oz\","
            + "\"desc2\":\"gold\",\"to_name\":\"Bo\",\"sell_price\":250,\"amount\":4,\"buy_price\":100,\"send_day\":30,"
            + "\"last_day_num\":5,\"state\":1,\"create_time\":1600000000,\"end_time\":1600000000}";

    /** The main screen as the app opens it after login, on the Mine tab. */
    private ProductActivity openMine(String uid) {
        // The uid in this login decides whether the pledge entry is visible.
        loggedIn("{\"uid\":\"" + uid + "\",\"nick_name\":\"Ann\"}");
        ProductActivity main = start(ProductActivity.class);
        // The main screen starts another screen for result right away. Answering it with RESULT_OK
        // lets the main screen go on.
        Intent prepare = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(prepare, Activity.RESULT_OK, null);
        main.findViewById(R.id.container_tab_user).performClick();
        // Empties the started-activity queue, so the next read returns the launch the test
        // triggers.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens opened on the way (LoginPrepare again on the later resume)
        }
        return main;
    }

    /** Lays the screen out tall enough that every list row is bound, and returns its content. */
    public static View layout(Activity activity) {
        // Measures with exact 1080 by 20000 specs, far taller than a phone, then lays out at that
        // size so tap can hit the rows.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void minePledgeOrdersListBothTabsAndOpenBackOrDetail() throws Exception {
        ProductActivity main = openMine("5000312");
        assertEquals(View.VISIBLE, main.findViewById(R.id.container_yue_gou).getVisibility());
        main.findViewById(R.id.item_bar_yue_gou).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductPledgeOrderManagerActivity.class.getName(), opened.getComponent().getClassName());

        // The ongoing tab reads the selling list. The finished tab reads the finished list, whose
        // copy of ORDER is renamed to Eagle coin with id F2.
        answer("chain/getfuturesendsellinglist", "{\"error_code\":0,\"records\":[" + ORDER + "]}");
        answer("chain/getfuturesendfinishedlist", "{\"error_code\":0,\"records\":["
                + ORDER.replace("Panda coin", "Eagle coin").replace("\"F1\"", "\"F2\"") + "]}");
        ProductPledgeOrderManagerActivity activity = start(ProductPledgeOrderManagerActivity.class, opened);
        View root = activity.findViewById(android.R.id.content);
        waitUntil("ongoing rows", () -> texts(root).contains("Panda coin"));
        // "6" is ORDER's now_amount shown on the ongoing row.
        assertTrue(texts(root).toString(), texts(root).containsAll(Arrays.asList("MS70", "6")));
        tap(layout(activity), "Panda coin");
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductPledgeOrderBackActivity.class.getName(), back.getComponent().getClassName());
        // The whole PledgeOrder travels as a serializable extra, and its id is F1.
        assertEquals("F1", ((PledgeOrder) back.getSerializableExtra("com.fintech.receipt.extra.VALUE")).getId());

        ((CTabBar) activity.findViewById(R.id.tab_bar_manager)).setSelection(1);
        // Selecting tab index 1 loads the finished list.
        waitUntil("done rows", () -> texts(root).contains("Eagle coin"));
        tap(layout(activity), "Eagle coin");
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductPledgeOrderDetailActivity.class.getName(), detail.getComponent().getClassName());

        answer("chain/getfuturesendfinishedorderdetail", "{\"error_code\":0,\"records\":[{\"part_id\":\"p1\","
                + "\"pmg_score\":\"69\",\"show_sn\":[{\"str\":\"SN-5\"}],\"futuresend_state\":1}]}");
        ProductPledgeOrderDetailActivity done = start(ProductPledgeOrderDetailActivity.class, detail);
        waitForRequest("chain/getfuturesendfinishedorderdetail");
        // The finished detail is requested with the row's id, F2.
        assertTrue(requests(), requests().contains("chain/getfuturesendfinishedorderdetail {futuresend_id=F2}"));
        View doneRoot = done.findViewById(android.R.id.content);
        // Texts are read from the laid-out content so the bound rows count, and "69" is the
        // record's pmg_score.
        waitUntil("detail rows", () -> texts(layout(done)).contains("69"));
        assertTrue(texts(doneRoot).toString(), texts(doneRoot).containsAll(Arrays.asList(
                "P-100", "2020/09/13", "001", "SN-5")));
        // Tapping container_show adds the order's fields to the screen: name, cert, unit, desc2,
        // to_name and amount.
        done.findViewById(R.id.container_show).performClick();
        assertTrue(texts(layout(done)).toString(), texts(layout(done)).containsAll(Arrays.asList("Eagle coin", "MS70", "1oz", "gold", "Bo", "4")));
    }

    @Test
    public void pledgeOrdersItemIsHiddenForOtherUids() {
        // Any uid other than the one above hides the entry.
        ProductActivity main = openMine("42");
        assertEquals(View.GONE, main.findViewById(R.id.container_yue_gou).getVisibility());
    }
}
