/*
 * Tests the redeem screen for an ongoing pledge order. The screen is opened with a PledgeOrder
 * built from the manager test's ORDER json, with buy_price swapped per test. It loads detail rows,
 * and the user ticks collections, then picks a channel in a popup: Sina pay, earnest or bank
 * transfer. That choice sends chain/futuresendbuyapply, and the reply decides the next step. A
 * redirect_url opens WebActivity, a bank_account opens the bank screen, and neither one starts
 * polling the pay state. openAllChosen is the shared setup and leaves two collections selected,
 * and popup() re-reads the latest popup on every call.
 */
package com.fintech.receipt.product.pledge.order.back;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fintech.receipt.App;
import com.fintech.receipt.BackendTest;
import com.fintech.receipt.R;
import com.fintech.receipt.product.pledge.order.bank.ProductPledgeOrderBankActivity;
import com.fintech.receipt.product.pledge.order.manager.PledgeOrder;
import com.fintech.receipt.product.web.WebActivity;
import com.fintech.receipt.product.web.pay.WebPayActivity;
import com.google.gson.Gson;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import unnamed.UrlRouter;

import static com.fintech.receipt.product.pledge.order.manager.ProductPledgeOrderManagerActivityTest.ORDER;
import static com.fintech.receipt.product.pledge.order.manager.ProductPledgeOrderManagerActivityTest.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductPledgeOrderBackActivityTest extends BackendTest {
    /**
     * Three records, of which p3 has futuresend_state 1. It is still listed (SN-3 is shown), but
     * selecting all picks only p1 and p2, so the amount is 2 and ids=p1,p2.
     */
    private static final String DETAIL = "{\"error_code\":0,\"records\":["
            + "{\"part_id\":\"p1\",\"pmg_score\":\"66\",\"show_sn\":[{\"str\":\"SN-1\"}],\"futuresend_state\":0},"
            + "{\"part_id\":\"p2\",\"pmg_score\":\"67\",\"show_sn\":[{\"str\":\"SN-2\"}],\"futuresend_state\":0},"
            + "{\"part_id\":\"p3\",\"pmg_score\":\"68\",\"show_sn\":[{\"str\":\"SN-3\"}],\"futuresend_state\":1}]}";
    private static final String APPLY = "chain/futuresendbuyapply";

    /** Opens the screen as an ongoing pledge row does, and selects every open collection. */
    private ProductPledgeOrderBackActivity openAllChosen(String buyPrice) throws Exception {
        loggedIn("{\"uid\":\"5000312\",\"nick_name\":\"Ann\"}");
        answer("chain/getfuturesendorderdetail", DETAIL);
        Intent intent = new Intent(App.getInstance(), ProductPledgeOrderBackActivity.class);
        // The total is the chosen count times buy_price: 2 × 100 gives "200.00", and 2 × 6000
        // gives 12000.0.
        intent.putExtra("com.fintech.receipt.extra.VALUE",
                new Gson().fromJson(ORDER.replace("\"buy_price\":100", "\"buy_price\":" + buyPrice), PledgeOrder.class));
        ProductPledgeOrderBackActivity activity = start(ProductPledgeOrderBackActivity.class, intent);
        // The SN-2 text appearing means the detail rows are bound, so their check boxes can be
        // reached.
        waitUntil("collections", () -> texts(layout(activity)).contains("SN-2"));
        View row = layout(activity);
        // Climbs from the SN-1 text view to the row that is a direct child of the RecyclerView, so
        // container_check is looked up in that row only and not in the first row found in the
        // layout.
        for (View view = find(row, "SN-1"); !(view.getParent() instanceof RecyclerView); ) {
            view = (View) view.getParent();
            row = view;
        }
        // Ticking one row shows the bottom tail with amount 1. Select-all then brings the amount
        // to 2 because the closed p3 is skipped.
        row.findViewById(R.id.container_check).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container_edit_tail).getVisibility());
        assertEquals("1", text(activity, R.id.tv_amount));
        activity.findViewById(R.id.tv_total_choice).performClick();
        assertEquals("2", text(activity, R.id.tv_amount));
        return activity;
    }

    /**
     * FIND_VIEWS_WITH_TEXT matches by content ignoring case. get(0) throws if nothing matches,
     * which fails the test where it happens.
     */
    private static View find(View root, String text) {
        java.util.ArrayList<View> out = new java.util.ArrayList<>();
        root.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        return out.get(0);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the most recent popup of the application each time it is called, so after a new popup
     * opens it returns the new one.
     */
    private static View popup() {
        PopupWindow window = shadowOf(App.getInstance()).getLatestPopupWindow();
        return window.getContentView();
    }

    /**
     * Next step opens the channel popup, and the given id picks one of its options.
     */
    private void payChosen(ProductPledgeOrderBackActivity activity, int choiceId) {
        activity.findViewById(R.id.container_next_step).performClick();
        popup().findViewById(choiceId).performClick();
    }

    @Test
    public void chosenCollectionsAreRedeemedThroughSinaPayPage() throws Exception {
        ProductPledgeOrderBackActivity activity = openAllChosen("100");
        // The detail request carries F1 and L9 from ORDER, with sort_msg=1 as the initial sort.
        assertTrue(requests(), requests().contains("chain/getfuturesendorderdetail {")
                && requests().contains("futuresend_id=F1") && requests().contains("lable_id=L9")
                && requests().contains("sort_msg=1"));
        assertTrue(texts(layout(activity)).toString(), texts(layout(activity)).containsAll(Arrays.asList("Panda coin",
                "MS70", "SN-3", activity.getString(R.string.act_product_pledge_order_back_bottom_tips, 27))));
        // Two chosen at buy_price 100 gives 200.00.
        assertEquals("200.00", text(activity, R.id.tv_total_price));

        // error_code 0 lets the Sina pay check pass. Available 50 sits against a 200.00 total, and
        // the earnest option is expected to be disabled in this state.
        answer("hall/account/checksinapayactive", "{\"error_code\":0}");
        answer("trade/getmaxwithdrawalamount", "{\"error_code\":0,\"available\":50}");
        answer(APPLY, "{\"error_code\":0,\"order_id\":\"A1\",\"redirect_url\":\"http://127.0.0.1/pay/a1\"}");
        payChosen(activity, R.id.container_sina_pay);
        waitUntil("pay popup", () -> popup().findViewById(R.id.tv_money) != null);
        assertEquals("200.00", ((TextView) popup().findViewById(R.id.tv_money)).getText().toString());
        assertFalse(popup().findViewById(R.id.container_earnest_pay).isEnabled());
        popup().findViewById(R.id.btn_next_step).performClick();
        waitUntil("pay page", () -> nextActivity(activity) != null);
        // ids are joined with commas, amount is sent as a double, and pay_method=5 is the Sina pay
        // channel.
        assertTrue(requests(), requests().contains(APPLY + " {") && requests().contains("ids=p1,p2")
                && requests().contains("amount=200.0") && requests().contains("pay_method=5"));
        // The redirect_url reaches WebActivity inside a UrlRouter parcelable rather than as a
        // plain string.
        Intent pay = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WebActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("http://127.0.0.1/pay/a1",
                ((UrlRouter) pay.getParcelableExtra("com.fintech.receipt.extra.PARAM")).getUrl());
    }

    @Test
    public void bankChannelOverTheLimitIsRefusedWhileEarnestGoesOn() throws Exception {
        // Buy price 6000 makes the total 12000.00, which the Sina pay channel refuses with the
        // limit toast before any apply request goes out.
        ProductPledgeOrderBackActivity activity = openAllChosen("6000");
        answer("hall/account/checksinapayactive", "{\"error_code\":0}");
        answer("trade/getmaxwithdrawalamount", "{\"error_code\":0,\"available\":20000}");
        payChosen(activity, R.id.container_sina_pay);
        waitUntil("pay popup", () -> popup().findViewById(R.id.tv_money) != null);
        popup().findViewById(R.id.btn_next_step).performClick();
        assertEquals(activity.getString(R.string.act_product_pledge_order_back_limit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(requests(), requests().contains(APPLY));

        // The same popup stays open, so switching to earnest and pressing next step again sends
        // pay_method=4 with the full 12000.0.
        answer(APPLY, "{\"error_code\":0,\"order_id\":\"A2\",\"redirect_url\":\"http://127.0.0.1/pay/a2\"}");
        popup().findViewById(R.id.container_earnest_pay).performClick();
        popup().findViewById(R.id.btn_next_step).performClick();
        waitForRequest(APPLY);
        assertTrue(requests(), requests().contains("pay_method=4") && requests().contains("amount=12000.0"));
    }

    @Test
    public void withoutSinaPayTheGateLeadsToOpeningIt() throws Exception {
        ProductPledgeOrderBackActivity activity = openAllChosen("100");
        // A non-zero error_code means Sina pay is not opened. The screen shows a gate dialog
        // instead of checking the withdrawal amount.
        answer("hall/account/checksinapayactive", "{\"error_code\":1,\"error_msg\":\"not opened\"}");
        payChosen(activity, R.id.container_sina_pay);
        waitUntil("gate dialog", () -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.tv_confirm) != null);
        // Confirming the gate leads to WebPayActivity and not to a payment.
        latestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPayActivity.class.getName(), open.getComponent().getClassName());
        assertFalse(requests(), requests().contains("trade/getmaxwithdrawalamount"));
    }

    @Test
    public void bankTransferShowsTheAccountToPay() throws Exception {
        ProductPledgeOrderBackActivity activity = openAllChosen("100");
        // A reply with bank account fields opens the bank screen, where amount 200 is shown as
        // "200.00".
        answer(APPLY, "{\"error_code\":0,\"order_id\":\"A3\",\"bank_account\":\"6222 0001\",\"bank_name\":\"ICBC\","
                + "\"name\":\"Trust Co\",\"amount\":200,\"time_state\":1}");
        payChosen(activity, R.id.tv_bank_pay);
        waitUntil("bank screen", () -> nextActivity(activity) != null);
        // pay_method=7 is the bank transfer channel.
        assertTrue(requests(), requests().contains("pay_method=7"));
        Intent bank = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ProductPledgeOrderBankActivity.class.getName(), bank.getComponent().getClassName());

        ProductPledgeOrderBankActivity shown = start(ProductPledgeOrderBankActivity.class, bank);
        assertTrue(texts(layout(shown)).toString(), texts(layout(shown)).containsAll(Arrays.asList(
                "200.00", "ICBC", "6222 0001", "Trust Co")));
    }

    @Test
    public void withoutPayPageOrAccountThePayStateIsPolledUntilPaid() throws Exception {
        ProductPledgeOrderBackActivity activity = openAllChosen("100");
        // With neither redirect_url nor bank_account in the reply, the screen polls the pay state
        // by order_id.
        answer(APPLY, "{\"error_code\":0,\"order_id\":\"A4\"}");
        // state 1 ends the polling with the success toast and hides the bottom tail.
        answer("chain/futuresendpaystate", "{\"error_code\":0,\"state\":1}");
        payChosen(activity, R.id.tv_bank_pay);
        waitUntil("paid", () -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView())
                .contains(activity.getString(R.string.act_product_pledge_order_back_success_tip)));
        assertTrue(requests(), requests().contains("chain/futuresendpaystate {order_id=A4}"));
        assertEquals(View.GONE, activity.findViewById(R.id.container_edit_tail).getVisibility());
    }

    @Test
    public void leavingTheScreenStopsPollingThePayState() throws Exception {
        ProductPledgeOrderBackActivity activity = openAllChosen("100");
        answer(APPLY, "{\"error_code\":0,\"order_id\":\"A4\"}");
        // state 0 keeps the screen polling, so only destroying the screen can stop it.
        answer("chain/futuresendpaystate", "{\"error_code\":0,\"state\":0}");
        payChosen(activity, R.id.tv_bank_pay);
        waitForRequest("chain/futuresendpaystate");
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
        // Waits for any poll already under way to land before the log is snapshotted.
        waitForRequest("chain/futuresendpaystate");
        String polled = requests();
        // 2.5 seconds gives a repeating poll time to fire. An unchanged log afterwards shows that
        // destroying the screen stopped it.
        Thread.sleep(2500);
        waitForRequest("chain/futuresendpaystate");
        assertEquals(polled, requests());
    }

    @Test
    public void filterAndSortReloadWithTheChosenValues() throws Exception {
        ProductPledgeOrderBackActivity activity = openAllChosen("100");
        // The filter reply offers one prefix, AB with id s7, and two sort options; "Score" has id
        // 2.
        answer("chain/getfindfuturesend", "{\"error_code\":0,\"sn_pre\":[{\"id\":\"s7\",\"name\":\"AB\"}],"
                + "\"sn_no\":[],\"sort_msg\":[{\"id\":\"1\",\"name\":\"Newest\"},{\"id\":\"2\",\"name\":\"Score\"}]}");
        activity.findViewById(R.id.container_filter).performClick();
        waitForRequest("chain/getfindfuturesend");
        // The filter options are fetched with the order's lable_id.
        assertTrue(requests(), requests().contains("chain/getfindfuturesend {lable_id=L9}"));
        waitUntil("filter popup", () -> shadowOf(App.getInstance()).getLatestPopupWindow() != null
                && popup().findViewById(R.id.tv_confirm) != null);
        tap(popup(), "AB");
        popup().findViewById(R.id.tv_confirm).performClick();
        // Confirming the filter reloads the detail with snpre_msg=s7 and marks the filter control
        // as selected.
        waitUntil("filtered", () -> requests().contains("snpre_msg=s7"));
        assertTrue(activity.findViewById(R.id.container_filter).isSelected());

        activity.findViewById(R.id.container_sort).performClick();
        View sort = popup();
        // The sort popup is measured and laid out by hand so its rows exist and the "Score" row
        // can be tapped.
        sort.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        sort.layout(0, 0, 1080, sort.getMeasuredHeight());
        tap(sort, "Score");
        waitUntil("sorted", () -> requests().contains("sort_msg=2"));
        // More than two parts means snpre_msg=s7 occurs at least twice: in the filter reload and
        // again in the sort reload, so sorting keeps the filter.
        assertTrue(requests(), requests().split("snpre_msg=s7").length > 2);
        assertTrue(activity.findViewById(R.id.container_sort).isSelected());
    }
}
