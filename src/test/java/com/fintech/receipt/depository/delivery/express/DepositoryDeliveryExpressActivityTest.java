/*
 * Exercises the express delivery screen and its address picker. openWithGoods starts the screen
 * from the delivery way screen, picks collections and waits for the weight request. Whether a fee
 * request follows depends on a default address reply, which each test either queues or leaves out.
 * The tests cover a confirmed order with insurance, the error 30066 dialog and its link, replacing
 * the address through the picker, creating an address when none exists, and the picker refusing to
 * create more at 100 addresses.
 */
package com.fintech.receipt.depository.delivery.express;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fintech.receipt.depository.DepositoryTestBase;
import com.fintech.receipt.R;
import com.fintech.receipt.depository.DepositoryCategory;
import com.fintech.receipt.depository.common.collections.GetCommonCollectionsList;
import com.fintech.receipt.depository.delivery.express.address.DepositoryDeliveryExpressAddressActivity;
import com.fintech.receipt.depository.delivery.way.DepositoryDeliveryWayActivity;
import com.fintech.receipt.depository.goods.DepositoryCollections;
import com.fintech.receipt.product.pay.ProductPayActivity;
import unnamed.UrlRouter;
import com.fintech.receipt.user.setting.address.edit.UserSettingAddressEditActivity;
import com.fintech.receipt.product.web.WebActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DepositoryDeliveryExpressActivityTest extends DepositoryTestBase {

    /**
     * Reply for the default address; its province field is keyed provance. The picker test reuses
     * it as a list entry by removing the error_code pair.
     */
    static final String ADDRESS = "{\"error_code\":0,\"id\":7,\"name\":\"Li\",\"mobile\":\"13800000000\","
            + "\"provance\":\"Zhejiang\",\"city\":\"Hangzhou\",\"area\":\"Xihu\",\"detail\":\"Road 1\"}";

    /**
     * Overloads the base texts helper for activities: the recycler view is laid out first, so its
     * rows' texts are included.
     */
    private List<String> texts(Activity activity) {
        showAll(activity.findViewById(R.id.recycler_view));
        return texts(activity.findViewById(android.R.id.content));
    }

    private DepositoryDeliveryExpressActivity openWithGoods() throws Exception {
        loggedIn("{\"uid\":\"u1\",\"showcase_no\":\"SC1\"}");
        // One express company with rate 0.005 and two insurance amounts; the premium of 5.00 below
        // comes from these.
        answer("particular/getexpressdetail", "{\"error_code\":0,\"records\":[{\"express_id\":3,"
                + "\"express_name\":\"SF\",\"fee_rate\":0.005,\"premium_fund\":[1000,2000]}]}");
        answer("chain/getweight", "{\"error_code\":0,\"weight\":2}");
        answer("chain/getweightfeeforxl", "{\"error_code\":0,\"fee\":12.5}");
        DepositoryDeliveryWayActivity way = start(DepositoryDeliveryWayActivity.class);
        way.findViewById(R.id.container_express).performClick();
        DepositoryDeliveryExpressActivity activity = start(DepositoryDeliveryExpressActivity.class,
                shadowOf(way).getNextStartedActivity());
        waitForRequest("particular/getexpressdetail");
        // The confirm button is disabled before any collections are picked.
        assertFalse(activity.findViewById(R.id.btn_next_step).isEnabled());
        pick(activity, R.id.tv_append_collection, pickedCollections());
        // Picking collections triggers the weight request; the fee request only follows when an
        // address is known.
        waitForRequest("chain/getweight");
        return activity;
    }

    @Test
    public void expressDeliveryConfirmsAndOpensPayment() throws Exception {
        answer("user/getuseraddressdefault", ADDRESS);
        answer("particular/confirmoutbound", "{\"error_code\":0,\"order_id\":88}");
        DepositoryDeliveryExpressActivity activity = openWithGoods();
        // the fee is shown once its answer is in, which enables confirming
        waitUntil("fee", () -> activity.findViewById(R.id.btn_next_step).isEnabled());
        // Weight request with units and nums of 2, matching the two collections p1 and p2 in the
        // order below.
        assertSent("chain/getweight", "units=2", "nums=2");
        // With a default address, the fee request uses its province, out_way 4 and the express
        // company name.
        assertSent("chain/getweightfeeforxl", "province=Zhejiang", "out_way=4", "weight=2", "express_name=SF");
        // The mobile number is shown grouped 3-4-4, the address parts are joined by spaces, the
        // weight has "kg" appended, and the fee of 12.5 shows two decimals.
        assertTrue(texts(activity).toString(), texts(activity).containsAll(Arrays.asList(
                "Li", "138 0000 0000", "Zhejiang Hangzhou Xihu Road 1", "2kg", "12.50")));
        View next = activity.findViewById(R.id.btn_next_step);
        assertTrue(next.isEnabled());

        // insurance: the picker lists "none", 1000 and 2000; 1000 at rate 0.005 costs 5
        activity.findViewById(R.id.tv_insure).performClick();
        // The dialog's first content child holds a row at child 0 and the list at child 1. List
        // item 1 is the 1000 amount, and child 2 of that row applies the choice.
        ViewGroup picker = (ViewGroup) ((ViewGroup) latestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) picker.getChildAt(1)).setItemChecked(1, true);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        assertTrue(texts(activity).toString(), texts(activity).contains("5.00"));

        // Confirming now includes premium_fund 1000 along with the address, the express id and the
        // part ids.
        next.performClick();
        waitUntil("payment", () -> nextActivity(activity) != null);
        assertSent("particular/confirmoutbound", "premium_fund=1000", "addr_name=Li", "addr_phone=13800000000",
                "addr_detail=Zhejiang Hangzhou Xihu Road 1", "express_id=3", "out_way=4", "ids=p1,p2", "chain_addr=SC1");
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductPayActivity.class.getName(), pay.getComponent().getClassName());
        // The payment fee is freight plus premium: 12.5 + 5 = 17.5.
        assertEquals(17.5, pay.getDoubleExtra("com.fintech.receipt.extra.FEE", 0), 0.001);
        assertEquals(88, pay.getIntExtra("com.fintech.receipt.extra.ID", 0));
        assertEquals(4, pay.getIntExtra("com.fintech.receipt.extra.TYPE", 0));
    }

    @Test
    public void overWeightShowsTheDialogWithTheFeeDetailLink() throws Exception {
        answer("user/getuseraddressdefault", ADDRESS);
        answer("particular/confirmoutbound", "{\"error_code\":30066,\"error_msg\":\"too heavy\"}");
        DepositoryDeliveryExpressActivity activity = openWithGoods();
        // The fee request is awaited before the tap, so the screen has asked for its fee before it
        // confirms.
        waitForRequest("chain/getweightfeeforxl");
        activity.findViewById(R.id.btn_next_step).performClick();
        waitUntil("over-weight dialog", () -> latestDialog() != null && latestDialog().findViewById(R.id.tv_detail) != null);
        Dialog dialog = latestDialog();
        assertEquals("too heavy", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(null, nextActivity(activity));

        // The detail link closes the dialog and opens a web screen whose router URL contains the
        // subsidy description path.
        dialog.findViewById(R.id.tv_detail).performClick();
        assertFalse(dialog.isShowing());
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        UrlRouter router = web.getParcelableExtra("com.fintech.receipt.extra.PARAM");
        assertTrue(router.getUrl(), router.getUrl().contains("/web/campaign/subsidyDesc"));
    }

    @Test
    public void theAddressPickerReturnsTheTappedAddress() throws Exception {
        answer("user/getuseraddressdefault", ADDRESS);
        // The list reply holds the current default address (id 7) and one other (id 9).
        answer("user/getuseraddresslist", "{\"error_code\":0,\"res_data\":[" + ADDRESS.replace("\"error_code\":0,", "")
                + ",{\"id\":9,\"name\":\"Wang\",\"mobile\":\"13900000000\",\"provance\":\"Jiangsu\",\"city\":\"Nanjing\","
                + "\"area\":\"Gulou\",\"detail\":\"Road 2\"}]}");
        DepositoryDeliveryExpressActivity activity = openWithGoods();
        waitForRequest("chain/getweightfeeforxl");
        activity.findViewById(R.id.iv_contacts).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        DepositoryDeliveryExpressAddressActivity picker = start(DepositoryDeliveryExpressAddressActivity.class, intent);
        ViewGroup rows = picker.findViewById(R.id.recycler_view);
        waitUntil("address list", () -> { showAll(rows); return rows.getChildCount() > 0; });
        // the current address heads the screen; the other one is the only row
        assertTrue(texts(picker.findViewById(android.R.id.content)).containsAll(Arrays.asList("Li", "Wang")));
        assertEquals(1, rows.getChildCount());
        // Tapping the Wang row finishes the picker with a result.
        rows.getChildAt(0).performClick();
        assertTrue(picker.isFinishing());

        // The picker's result is handed back by hand. The express screen must then request a fee
        // for Jiangsu and show the new address.
        shadowOf(activity).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        View next = activity.findViewById(R.id.btn_next_step);
        waitUntil("fee for Jiangsu", () -> requests().contains("province=Jiangsu") && next.isEnabled());
        assertTrue(texts(activity).toString(), texts(activity).contains("Jiangsu Nanjing Gulou Road 2"));
    }

    @Test
    public void withoutADefaultAddressTheCreatePromptOpensTheEditor() throws Exception {
        // No default address is queued here, so the create prompt is visible, no fee is requested
        // and confirm stays disabled.
        DepositoryDeliveryExpressActivity activity = openWithGoods();
        View create = activity.findViewById(R.id.tv_create_transport_address);
        assertEquals(View.VISIBLE, create.getVisibility());
        assertFalse(requests(), requests().contains("chain/getweightfeeforxl"));
        assertFalse(activity.findViewById(R.id.btn_next_step).isEnabled());

        create.performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UserSettingAddressEditActivity.class.getName(), started.intent.getComponent().getClassName());
        answer("user/getuseraddressdefault", ADDRESS);
        // Even a cancelled editor result makes the screen fetch the default address again. That
        // address now exists, so the fee request for Zhejiang follows and the prompt is hidden.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        waitUntil("fee for Zhejiang", () -> requests().contains("province=Zhejiang"));
        assertEquals(View.GONE, create.getVisibility());
    }

    @Test
    public void theAddressPickerRefusesToCreateAtTheMaximum() throws Exception {
        StringBuilder list = new StringBuilder("{\"error_code\":0,\"res_data\":[");
        // Builds 100 addresses with ids and names only, enough to make the picker refuse to create
        // another.
        for (int i = 1; i <= 100; i++) {
            list.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"name\":\"N").append(i).append("\"}");
        }
        answer("user/getuseraddresslist", list.append("]}").toString());
        loggedIn("{\"uid\":\"u1\",\"showcase_no\":\"SC1\"}");
        // The picker is started on its own, without intent extras.
        DepositoryDeliveryExpressAddressActivity picker = start(DepositoryDeliveryExpressAddressActivity.class);
        waitForRequest("user/getuseraddresslist");
        picker.findViewById(R.id.btn_next_step).performClick();
        // The toast shows the address manager error string, and no screen is started.
        assertEquals(picker.getString(R.string.act_user_setting_address_manager_error_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextActivity(picker));
    }
}
