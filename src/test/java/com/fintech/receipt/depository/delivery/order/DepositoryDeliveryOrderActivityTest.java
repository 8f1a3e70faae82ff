/*
 * Covers the delivery order list and detail screens. openDetail starts the list through the right
 * title link of the delivery way screen, waits until both orders are drawn and opens the row with
 * the given state name. Each test fills the out_way into the DETAIL template and checks how the
 * detail screen shows that kind of order.
 */
package com.fintech.receipt.depository.delivery.order;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.fintech.receipt.depository.DepositoryTestBase;
import com.fintech.receipt.R;
import com.fintech.receipt.depository.delivery.detail.DepositoryDeliveryDetailActivity;
import com.fintech.receipt.depository.delivery.way.DepositoryDeliveryWayActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DepositoryDeliveryOrderActivityTest extends DepositoryTestBase {

    /**
     * Two orders. Order 501 has out_way 4 and an express number; order 502 has out_way 2 and a
     * start time. The list labels each row by its out_way, as the assertions below show.
     */
    private static final String ORDERS = "{\"error_code\":0,\"records\":["
            + "{\"id\":1,\"apply_id\":501,\"apply_amount\":2,\"apply_name\":\"D501\",\"create_time\":1700000000,"
            + "\"out_way\":4,\"express_no\":\"SF123\",\"state\":3,\"state_name\":\"Shipped\"},"
            + "{\"id\":2,\"apply_id\":502,\"apply_amount\":1,\"apply_name\":\"D502\",\"create_time\":1700000000,"
            + "\"start_time\":1893499200,\"out_way\":2,\"state\":1,\"state_name\":\"Booked\"}]}";

    /**
     * %d takes the out_way. Everything else is shared, including one collection p1 nested under
     * list.dpList.
     */
    private static final String DETAIL = "{\"error_code\":0,\"out_way\":%d,\"addr_name\":\"Li\",\"addr_phone\":\"138\","
            + "\"addr_detail\":\"Road 1\",\"addr_desc\":\"Warehouse A\",\"list\":{\"dpList\":[{\"list\":["
            + "{\"part_id\":\"p1\",\"group_type_id\":\"g1\",\"index_name\":\"Coins\"}]}]}}";

    /** Opens the order list from the delivery way screen's title link and taps the row. */
    private DepositoryDeliveryDetailActivity openDetail(String state) throws Exception {
        loggedIn("{\"uid\":\"u1\",\"showcase_no\":\"SC1\"}");
        answer("particular/getoutboundbyapply", ORDERS);
        DepositoryDeliveryWayActivity way = start(DepositoryDeliveryWayActivity.class);
        way.findViewById(R.id.title_bar_tv_right).performClick();
        DepositoryDeliveryOrderActivity orders = start(DepositoryDeliveryOrderActivity.class,
                shadowOf(way).getNextStartedActivity());
        ViewGroup list = orders.findViewById(R.id.recycler_view);
        waitUntil("orders", () -> {
            showAll(list);
            return texts(list).containsAll(Arrays.asList("快递提货", "Shipped", "预约提货", "Booked"));
        });
        // The list request sends out_way 0.
        assertSent("particular/getoutboundbyapply", "out_way=0");
        // The row is found by the state name it shows, and tapping it must start the detail
        // screen.
        row(list, state).performClick();
        Intent intent = shadowOf(orders).getNextStartedActivity();
        assertEquals(DepositoryDeliveryDetailActivity.class.getName(), intent.getComponent().getClassName());
        return start(DepositoryDeliveryDetailActivity.class, intent);
    }

    private List<String> shown(DepositoryDeliveryDetailActivity detail) {
        ViewGroup list = detail.findViewById(R.id.recycler_view);
        showAll(list);
        return texts(list);
    }

    @Test
    public void anExpressOrderShowsItsDetail() throws Exception {
        answer("particular/getoutboundinfobyid", String.format(DETAIL, 4));
        DepositoryDeliveryDetailActivity detail = openDetail("Shipped");
        waitForRequest("particular/getoutboundinfobyid");
        // The detail is requested by apply_id, 501 for the shipped order, not by the row id.
        assertSent("particular/getoutboundinfobyid", "apply_id=501");
        // For out_way 4 the address line joins name, phone and detail with spaces.
        waitUntil("address", () -> shown(detail).contains("Li 138 Road 1"));
        // The detail lists the express number, the apply amount 2, the state, the apply name and
        // the collection's index name.
        assertTrue(shown(detail).toString(), shown(detail).containsAll(Arrays.asList(
                "快递提货", "收货地址", "SF123", "2", "Shipped", "D501", "Coins")));
    }

    @Test
    public void anAppointmentOrderShowsTheDateAndTheWarehouse() throws Exception {
        answer("particular/getoutboundinfobyid", String.format(DETAIL, 2));
        DepositoryDeliveryDetailActivity detail = openDetail("Booked");
        // For out_way 2 the address line is addr_desc followed by addr_detail, and the date is
        // taken from the order's start_time.
        waitUntil("address", () -> shown(detail).contains("Warehouse A Road 1"));
        assertTrue(shown(detail).toString(), shown(detail).containsAll(Arrays.asList(
                "预约提货", "提货地点", "2030年01月01日", "Booked", "D502")));
        // The express number row is hidden for this order.
        assertEquals(View.GONE, detail.findViewById(R.id.container_express_no).getVisibility());
    }
}
