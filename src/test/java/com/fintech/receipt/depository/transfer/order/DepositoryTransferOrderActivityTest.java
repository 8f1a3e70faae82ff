/*
 * Follows the route from the transfer apply screen's right title button to the transfer order list
 * and on to a transfer's detail screen. Each screen is started by hand from the intent the
 * previous one launched. The test checks the out_way and transfer_id request parameters and the
 * recipient, address, amount and number shown on the detail screen.
 */
package com.fintech.receipt.depository.transfer.order;

import android.content.Intent;
import android.view.ViewGroup;

import com.fintech.receipt.R;
import com.fintech.receipt.depository.DepositoryTestBase;
import com.fintech.receipt.depository.transfer.apply.DepositoryTransferApplyActivity;
import com.fintech.receipt.depository.transfer.detail.DepositoryTransferDetailActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DepositoryTransferOrderActivityTest extends DepositoryTestBase {

    @Test
    public void aTransferOrderShowsItsDetail() throws Exception {
        loggedIn("{\"uid\":\"u1\",\"showcase_no\":\"SC1\"}");
        // Record id 31, not apply_id 9, is what the detail request must use. The address
        // 12345678901 is displayed as 12·3456·78901.
        answer("particular/getoutboundbyapply", "{\"error_code\":0,\"records\":[{\"id\":31,\"apply_id\":9,"
                + "\"create_time\":1700000000,\"to_name\":\"Wang\",\"to_chain_addr\":\"12345678901\",\"amount\":2,"
                + "\"send_pno\":\"T31\"}]}");
        // Goods sit two levels deep, under list, then dpList, then list; index_name Coins is what
        // the detail list must show.
        answer("particular/getwarehousetransferdetail", "{\"error_code\":0,\"list\":{\"dpList\":[{\"list\":["
                + "{\"part_id\":\"p1\",\"group_type_id\":\"g1\",\"index_name\":\"Coins\"}]}]}}");
        DepositoryTransferApplyActivity apply = start(DepositoryTransferApplyActivity.class);
        apply.findViewById(R.id.title_bar_tv_right).performClick();
        DepositoryTransferOrderActivity orders = start(DepositoryTransferOrderActivity.class,
                shadowOf(apply).getNextStartedActivity());
        ViewGroup list = orders.findViewById(R.id.recycler_view);
        waitUntil("orders", () -> {
            showAll(list);
            return texts(list).contains("Wang");
        });
        // The order list asks only for out_way=1.
        assertSent("particular/getoutboundbyapply", "out_way=1");

        row(list, "Wang").performClick();
        Intent intent = shadowOf(orders).getNextStartedActivity();
        assertEquals(DepositoryTransferDetailActivity.class.getName(), intent.getComponent().getClassName());
        DepositoryTransferDetailActivity detail = start(DepositoryTransferDetailActivity.class, intent);
        ViewGroup goods = detail.findViewById(R.id.recycler_view);
        waitUntil("goods", () -> {
            showAll(goods);
            return texts(goods).contains("Coins");
        });
        // transfer_id=31 comes from the tapped record's id.
        assertSent("particular/getwarehousetransferdetail", "transfer_id=31");
        // 2 comes from the record's amount and T31 from its send_pno, both shown on the detail
        // screen.
        assertTrue(texts(goods).toString(), texts(goods).containsAll(Arrays.asList("Wang", "12·3456·78901", "2", "T31")));
    }
}
