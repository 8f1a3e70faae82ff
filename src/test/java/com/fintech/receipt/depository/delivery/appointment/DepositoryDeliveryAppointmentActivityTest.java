/*
 * Covers the appointment delivery screen reached from the delivery way screen. The shared
 * openWithFee step picks collections and waits for the weight and fee requests. It then chooses a
 * date and a pickup address from popups and checks that the next button becomes enabled. One test
 * confirms with a success reply and expects payment to open; the other gets error code 30066 and
 * expects a dialog instead.
 */
package com.fintech.receipt.depository.delivery.appointment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fintech.receipt.App;
import com.fintech.receipt.depository.DepositoryTestBase;
import com.fintech.receipt.R;
import com.fintech.receipt.depository.DepositoryActivity;
import com.fintech.receipt.depository.delivery.way.DepositoryDeliveryWayActivity;
import com.fintech.receipt.product.pay.ProductPayActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DepositoryDeliveryAppointmentActivityTest extends DepositoryTestBase {

    /** Taps the first row of the popup the screen showed last. */
    private static void pickFirstRow(int listId) {
        // Uses the popup the application showed most recently. Rows are looked up only after
        // showAll runs on its content, and tapping a row must close the popup.
        PopupWindow popup = shadowOf(App.getInstance()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        showAll(popup.getContentView());
        ((ViewGroup) popup.getContentView().findViewById(listId)).getChildAt(0).performClick();
        assertFalse(popup.isShowing());
    }

    private DepositoryDeliveryAppointmentActivity openWithFee() throws Exception {
        loggedIn("{\"uid\":\"u1\",\"showcase_no\":\"SC1\",\"real_name\":\"Zhang\"}");
        // One date and one address, so the first row of each popup is the only choice.
        answer("chain/getzttimerange", "{\"error_code\":0,\"date_range\":[{\"time\":1893499200}],"
                + "\"addr_range\":[{\"name\":\"Warehouse A\",\"addr\":\"A1\"}]}");
        answer("chain/getweight", "{\"error_code\":0,\"weight\":2}");
        answer("chain/getweightfeeforxl", "{\"error_code\":0,\"fee\":8}");
        DepositoryDeliveryWayActivity way = start(DepositoryDeliveryWayActivity.class);
        way.findViewById(R.id.container_appointment).performClick();
        DepositoryDeliveryAppointmentActivity activity = start(DepositoryDeliveryAppointmentActivity.class,
                shadowOf(way).getNextStartedActivity());
        pick(activity, R.id.tv_append_collection, pickedCollections());
        waitForRequest("chain/getweightfeeforxl");
        // The fee request goes out with an empty province and express name, out_way 2 and the
        // reported weight of 2.
        assertSent("chain/getweightfeeforxl", "province=", "out_way=2", "weight=2", "express_name=");

        View next = activity.findViewById(R.id.btn_next_step);
        // Picking collections alone does not enable the button; the date and the address still
        // have to be chosen.
        assertFalse(next.isEnabled());
        activity.findViewById(R.id.container_date).performClick();
        waitUntil("date popup", () -> shadowOf(App.getInstance()).getLatestPopupWindow() != null);
        pickFirstRow(R.id.list_view_date);
        // The date row shows the year 2030 for the time in the reply.
        assertTrue(((TextView) activity.findViewById(R.id.tv_date)).getText().toString().startsWith("2030"));
        assertFalse(next.isEnabled());
        activity.findViewById(R.id.container_address).performClick();
        pickFirstRow(R.id.list_view_address);
        assertEquals("Warehouse A", ((TextView) activity.findViewById(R.id.tv_address)).getText().toString());
        // Opening both popups uses a single time range request.
        assertEquals(1, requests().split("chain/getzttimerange").length - 1);
        showAll(activity.findViewById(R.id.recycler_view));
        // The fee of 8 from chain/getweightfeeforxl is shown with two decimals.
        assertTrue(texts(activity.findViewById(R.id.recycler_view)).contains("8.00"));
        assertTrue(next.isEnabled());
        return activity;
    }

    @Test
    public void appointmentConfirmsAndOpensPayment() throws Exception {
        answer("particular/confirmoutbound", "{\"error_code\":0,\"order_id\":66}");
        DepositoryDeliveryAppointmentActivity activity = openWithFee();
        activity.findViewById(R.id.btn_next_step).performClick();
        waitUntil("payment", () -> nextActivity(activity) != null);
        // The order sends the logged-in real name, the address value A1 rather than its display
        // name, the raw start time, and the picked part ids joined by a comma.
        assertSent("particular/confirmoutbound", "addr_name=Zhang", "addr_detail=A1", "start_time=1893499200",
                "out_way=2", "ids=p1,p2", "chain_addr=SC1");
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductPayActivity.class.getName(), pay.getComponent().getClassName());
        // Payment receives the fee 8.0, order id 66, TYPE 4 and DepositoryActivity as the CLASS
        // extra.
        assertEquals(8.0, pay.getDoubleExtra("com.fintech.receipt.extra.FEE", 0), 0.001);
        assertEquals(DepositoryActivity.class, pay.getSerializableExtra("com.fintech.receipt.extra.CLASS"));
        assertEquals(66, pay.getIntExtra("com.fintech.receipt.extra.ID", 0));
        assertEquals(4, pay.getIntExtra("com.fintech.receipt.extra.TYPE", 0));
    }

    @Test
    public void overWeightShowsTheDialogAndOpensNoPayment() throws Exception {
        answer("particular/confirmoutbound", "{\"error_code\":30066,\"error_msg\":\"too heavy\"}");
        DepositoryDeliveryAppointmentActivity activity = openWithFee();
        activity.findViewById(R.id.btn_next_step).performClick();
        // The wait checks for tv_detail, so it ends only when the over-weight dialog's layout is
        // showing.
        waitUntil("over-weight dialog", () -> latestDialog() != null && latestDialog().findViewById(R.id.tv_detail) != null);
        assertEquals("too heavy", ((TextView) latestDialog().findViewById(R.id.tv_title)).getText().toString());
        // Closing the dialog leaves the screen in place, and no other activity is started.
        latestDialog().findViewById(R.id.container_close).performClick();
        assertFalse(latestDialog().isShowing());
        assertEquals(null, nextActivity(activity));
    }
}
