/*
 * Covers the bill list: a canned account record appears with its amount formatted, and a load that
 * gets no reply ends with the empty note and the network-error toast.
 */
package com.fintech.receipt.user.bill;

import android.view.View;

import com.fintech.receipt.BackendTest;
import com.fintech.receipt.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UserBillActivityTest extends BackendTest {

    @Test
    public void billsAreListed() throws Exception {
        // The amount -1234.5 is expected on screen as 1,234.50, which means the sign is dropped,
        // two decimals are kept and a thousands separator is added.
        answer("chain/getpayaccountlist", "{\"error_code\":0,\"records\":[{\"create_time\":1500000000,\"usefor\":\"Transfer fee\","
                + "\"amount\":-1234.5,\"type_name\":\"Fee\",\"pay_name\":\"Sina Pay\"}]}");
        UserBillActivity activity = start(UserBillActivity.class);
        View root = activity.getWindow().getDecorView();
        waitUntil("bill row", () -> texts(root).contains("Transfer fee"));
        // The trailing space keeps the match from succeeding on a longer endpoint name that shares
        // this prefix.
        assertTrue(requests().contains("/api/chain/getpayaccountlist "));
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("1,234.50", "Fee", "Sina Pay")));
    }

    @Test
    public void failedLoadEndsWithEmptyNoteAndToast() {
        // No reply is set up here, so the request fails, and the screen must still leave its
        // loading state.
        UserBillActivity activity = start(UserBillActivity.class);
        waitForRequest("chain/getpayaccountlist");
        waitUntil("loading ended", () -> activity.findViewById(R.id.view_empty_note).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.network_error_message), ShadowToast.getTextOfLatestToast());
    }
}
