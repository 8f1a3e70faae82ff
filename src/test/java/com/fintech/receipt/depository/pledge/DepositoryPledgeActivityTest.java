/*
 * Drives the pledge screens against backend answers. Covered are the home list and pending orders,
 * applying with a bound card, binding a card through the bank picker when none is bound, and
 * buying back a history order through the web pay page. The @Before method logs a user in and
 * answers the goods list and the order list for every test. follow takes the next intent an
 * activity started, checks its target class and starts it. Each screen is therefore reached from
 * the one that launched it, and Robolectric's started-intent queue is consumed in order.
 */
package com.fintech.receipt.depository.pledge;

import com.fintech.receipt.BackendTest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fintech.receipt.App;
import com.fintech.receipt.R;
import com.fintech.receipt.depository.pledge.apply.DepositoryPledgeApplyActivity;
import com.fintech.receipt.depository.pledge.back.DepositoryPledgeBackActivity;
import com.fintech.receipt.depository.pledge.bank.DepositoryPledgeBankActivity;
import com.fintech.receipt.depository.pledge.bank.append.DepositoryPledgeBankAppendActivity;
import com.fintech.receipt.depository.pledge.bank.info.DepositoryPledgeBankInfoActivity;
import com.fintech.receipt.depository.pledge.history.DepositoryPledgeHistoryActivity;
import com.fintech.receipt.depository.pledge.order.DepositoryPledgeOrderActivity;
import com.fintech.receipt.product.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import unnamed.UrlRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pledge screens: nothing outside them opens DepositoryPledgeActivity, so it is started as a host would. */
public class DepositoryPledgeActivityTest extends BackendTest {
    /**
     * There is one order with id 11, amount 2, start_price 200 and interest 12.0. The buy-back
     * test expects 200元, 12.00元 and 212.00元, which is 200 + 12.
     */
    static final String ORDERS = "{\"error_code\":0,\"records\":[{\"id\":11,\"state\":1,\"amount\":2,\"sell_price\":100,"
            + "\"now_amount\":2,\"interest\":12.0,\"start_price\":200,\"goodsSku\":{\"lable_name\":\"Panda coin\",\"class_type\":1}}]}";

    @Before
    public void user() throws Exception {
        // real_name is later prefilled as the card's account_name, and showcase_no becomes
        // chain_addr.
        loggedIn("{\"uid\":\"42\",\"real_name\":\"Zhang\",\"showcase_no\":\"12345678901\"}");
        // There is one category with count 3 at sell_price 100, buy_day 30 and rate 0.0005. These
        // feed both the apply screen's totals and the apply request.
        answer("trade/futuresendgoodslist", "{\"error_code\":0,\"records\":[{\"lable_id\":\"L1\",\"lable_name\":\"Panda coin\","
                + "\"class_type\":1,\"sell_price\":100,\"count\":3,\"cert_name\":\"NGC\",\"target_id\":8,\"buy_day\":30,\"rate\":0.0005}]}");
        answer("trade/getzhiyalist", ORDERS);
    }

    <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls see
        // consecutive launches. The assertion fails fast if the wrong screen was opened.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    @Test
    public void pledgeHomeListsCategoriesAndOrdersAndAppliesWithTheBoundBank() throws Exception {
        // Card id 4 is sent as card_id=4, and the bank and account are shown together as ICBC
        // 6222001234.
        answer("user/getcardinfo", "{\"error_code\":0,\"id\":4,\"bank\":\"ICBC\",\"account_no\":\"6222001234\"}");
        answer("trade/futuresendapply", "{\"error_code\":0}");
        DepositoryPledgeActivity home = start(DepositoryPledgeActivity.class);
        waitForRequest("trade/getzhiyalist");
        // The home screen asks for type=0, while the history screen asks for type=1.
        assertTrue(requests(), sent("trade/getzhiyalist", "type=0"));
        View root = home.findViewById(android.R.id.content);
        // The single record in ORDERS yields 1笔订单待处理.
        waitUntil("orders", () -> texts(root).contains("1笔订单待处理"));
        assertTrue(texts(root).toString(), texts(root).contains("Panda coin"));

        ViewGroup categories = home.findViewById(R.id.list_view_pledge_category);
        categories.getChildAt(0).findViewById(R.id.tv_pledge).performClick();
        DepositoryPledgeApplyActivity apply = follow(home, DepositoryPledgeApplyActivity.class);
        waitForRequest("user/getcardinfo");
        View form = apply.findViewById(android.R.id.content);
        waitUntil("bank", () -> texts(form).contains("ICBC 6222001234"));
        // 300元 is count 3 × price 100, and 0.15元/天 is 300 × rate 0.0005.
        assertTrue(texts(form).toString(), texts(form).containsAll(Arrays.asList("300元", "0.15元/天")));
        View confirm = apply.findViewById(R.id.btn_next_step);
        // Confirm is enabled here only because a card with a non-zero id came back.
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        waitForRequest("trade/futuresendapply");
        // quantity is the category count 3, amount is sell_price 100, and datetime is buy_day 30.
        // lable_id and target_id are passed through from the category.
        assertTrue(requests(), sent("trade/futuresendapply", "chain_addr=12345678901", "quantity=3", "target_id=8",
                "card_id=4", "amount=100", "lable_id=L1", "datetime=30"));
        waitUntil("tips dialog", () -> latestDialog() != null && latestDialog().isShowing()
                && texts(latestDialog().getWindow().getDecorView()).contains("质押申请已提交，请等待审核"));
    }

    @Test
    public void withoutABankApplyWaitsForOneBoundThroughThePicker() throws Exception {
        // An id of 0 stands for no bound card, so confirm is expected to stay disabled.
        answer("user/getcardinfo", "{\"error_code\":0,\"id\":0}");
        answer("user/getfuturesendbanklist", "{\"error_code\":0,\"records\":[{\"name\":\"ICBC\"},{\"name\":\"CCB\"}]}");
        answer("user/bindcard", "{\"error_code\":0}");
        DepositoryPledgeActivity home = start(DepositoryPledgeActivity.class);
        waitUntil("categories", () -> ((ViewGroup) home.findViewById(R.id.list_view_pledge_category)).getChildCount() > 0);
        ((ViewGroup) home.findViewById(R.id.list_view_pledge_category)).getChildAt(0).findViewById(R.id.tv_pledge).performClick();
        DepositoryPledgeApplyActivity apply = follow(home, DepositoryPledgeApplyActivity.class);
        waitForRequest("user/getcardinfo");
        assertFalse(apply.findViewById(R.id.btn_next_step).isEnabled());

        apply.findViewById(R.id.container_bank).performClick();
        DepositoryPledgeBankActivity bank = follow(apply, DepositoryPledgeBankActivity.class);
        assertEquals(View.VISIBLE, bank.findViewById(R.id.tv_append).getVisibility());
        bank.findViewById(R.id.tv_append).performClick();
        DepositoryPledgeBankAppendActivity append = follow(bank, DepositoryPledgeBankAppendActivity.class);
        // The account holder is prefilled from the logged-in user's real_name.
        assertTrue(texts(append.findViewById(android.R.id.content)).contains("Zhang"));
        View bind = append.findViewById(R.id.btn_next_step);
        ((EditText) append.findViewById(R.id.et_card)).setText("6222001234");
        // A card number alone does not enable bind; a bank must also be picked.
        assertFalse(bind.isEnabled());

        append.findViewById(R.id.container_bank).performClick();
        // The bank list is opened for a result. The same intent starts the picker and later keys
        // receiveResult, because Robolectric does not pass results between activities by itself.
        ShadowActivity.IntentForResult pick = shadowOf(append).getNextStartedActivityForResult();
        DepositoryPledgeBankInfoActivity banks = start(DepositoryPledgeBankInfoActivity.class, pick.intent);
        RecyclerView list = banks.findViewById(R.id.recycler_view);
        waitUntil("banks", () -> texts(list).contains("CCB"));
        // Child 1 is CCB, the second bank answered.
        list.getChildAt(1).performClick();
        assertTrue(banks.isFinishing());
        // The picker's result intent is handed back to the append screen, which then shows CCB and
        // enables bind.
        shadowOf(append).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
        assertTrue(texts(append.findViewById(android.R.id.content)).contains("CCB"));
        assertTrue(bind.isEnabled());
        bind.performClick();
        waitForRequest("user/bindcard");
        // bind_id=0 matches the unbound card id answered above.
        assertTrue(requests(), sent("user/bindcard", "bank=CCB", "account_no=6222001234", "account_name=Zhang", "bind_id=0"));
        waitUntil("bound", append::isFinishing);
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("银行卡添加成功"));
    }

    @Test
    public void historyOrderIsBoughtBackThroughTheWebPayPage() throws Exception {
        // The returned order_id 77 is what the pay request must carry.
        answer("trade/futuresendbuyapply", "{\"error_code\":0,\"order_id\":77}");
        answer("trade/futuresendpay", "{\"error_code\":0,\"redirect_url\":\"http://127.0.0.1/web/pay/77\"}");
        DepositoryPledgeActivity home = start(DepositoryPledgeActivity.class);
        // The right title button opens the history list.
        home.findViewById(R.id.title_bar_tv_right).performClick();
        DepositoryPledgeHistoryActivity history = follow(home, DepositoryPledgeHistoryActivity.class);
        waitForRequest("trade/getzhiyalist");
        assertTrue(requests(), sent("trade/getzhiyalist", "type=1"));
        RecyclerView list = history.findViewById(R.id.recycler_view);
        // More than one item is needed because position 0 is the header. The child count check
        // makes sure rows are laid out before one is tapped.
        waitUntil("history", () -> list.getAdapter().getItemCount() > 1 && list.getChildCount() > 1);
        list.findViewHolderForAdapterPosition(1).itemView.performClick(); // position 0 is the pull-to-refresh header

        DepositoryPledgeOrderActivity order = follow(history, DepositoryPledgeOrderActivity.class);
        assertTrue(texts(order.findViewById(android.R.id.content)).contains("Panda coin"));
        order.findViewById(R.id.tv_pledge).performClick();
        DepositoryPledgeBackActivity back = follow(order, DepositoryPledgeBackActivity.class);
        View root = back.findViewById(android.R.id.content);
        // 212.00元 is start_price 200 plus interest 12.00.
        assertTrue(texts(root).toString(), texts(root).containsAll(Arrays.asList("200元", "12.00元", "212.00元")));
        back.findViewById(R.id.btn_next_step).performClick();
        waitForRequest("trade/futuresendpay");
        // futuresend_id is the order id 11, quantity is its amount 2, and amount is the 212.00
        // total.
        assertTrue(requests(), sent("trade/futuresendbuyapply", "futuresend_id=11", "amount=212.00", "quantity=2", "pay_method=5"));
        assertTrue(requests(), sent("trade/futuresendpay", "order_id=77", "amount=212.00"));
        // peekNextStartedActivityForResult leaves the intent queued, so the get call below still
        // returns it.
        waitUntil("pay page", () -> shadowOf(back).peekNextStartedActivityForResult() != null && WebActivity.class.getName()
                .equals(shadowOf(back).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        ShadowActivity.IntentForResult pay = shadowOf(back).getNextStartedActivityForResult();
        assertEquals(WebActivity.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1/web/pay/77", ((UrlRouter) pay.intent.getParcelableExtra("com.fintech.receipt.extra.PARAM")).getUrl());

        // A RESULT_OK from the pay page, with no data, is what brings up the completion dialog.
        shadowOf(back).receiveResult(pay.intent, Activity.RESULT_OK, null);
        Dialog done = latestDialog();
        assertTrue(done.isShowing());
        done.findViewById(R.id.tv_confirm).performClick();
        Intent restart = shadowOf(back).getNextStartedActivity();
        assertEquals(DepositoryPledgeActivity.class.getName(), restart.getComponent().getClassName());
        // The home screen is restarted with FLAG_ACTIVITY_CLEAR_TOP set, checked by masking the
        // intent's flags.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
