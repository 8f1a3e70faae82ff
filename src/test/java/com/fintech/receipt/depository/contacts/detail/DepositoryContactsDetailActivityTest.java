/*
 * Checks the contact detail screen when it is started with a contact and a current address. The
 * screen shows the contact's names and every showcase address, and tapping an address finishes it
 * with that address as the result. The contact is built from JSON with Gson, so the JSON keys must
 * match the fields of GetContactsList.Contacts.
 */
package com.fintech.receipt.depository.contacts.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.fintech.receipt.App;
import com.fintech.receipt.BackendTest;
import com.fintech.receipt.R;
import com.fintech.receipt.mode.LinkAddress;
import com.fintech.receipt.user.contacts.mine.GetContactsList;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DepositoryContactsDetailActivityTest extends BackendTest {

    @Test
    public void contactListsLinkAddressesAndReturnsThePickedOne() {
        loggedIn("{\"uid\":\"42\",\"real_name\":\"Me\",\"showcase_no\":\"12345678901\"}");
        // Two showcase entries. Their parts are shown joined by middle dots and returned run
        // together: 44, 5555 and 66666 display as 44·5555·66666 and come back as the full number
        // 44555566666.
        GetContactsList.Contacts friend = new Gson().fromJson("{\"friend_id\":5,\"friend_nickname\":\"Bob\","
                + "\"friend_real_name\":\"Bob Li\",\"friend_mobile\":\"13800001111\",\"showcase_arr\":["
                + "{\"no_part_1\":\"11\",\"no_part_2\":\"2222\",\"no_part_3\":\"33333\",\"showcase_type\":1},"
                + "{\"no_part_1\":\"44\",\"no_part_2\":\"5555\",\"no_part_3\":\"66666\",\"showcase_type\":1}]}",
                GetContactsList.Contacts.class);
        // Nothing in the app opens this screen: started as a host would, with the extras it reads.
        DepositoryContactsDetailActivity activity = start(DepositoryContactsDetailActivity.class,
                new Intent(App.getInstance(), DepositoryContactsDetailActivity.class)
                        .putExtra("com.fintech.receipt.extra.CONTACTS", friend)
                        .putExtra("com.fintech.receipt.extra.ADDRESS", "11222233333"));
        View root = activity.findViewById(android.R.id.content);
        assertTrue(texts(root).toString(), texts(root).containsAll(Arrays.asList("Bob", "Bob Li",
                "11·2222·33333", "44·5555·66666")));
        // With friend_mobile set, the phone icon is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_phone).getVisibility());

        ViewGroup addresses = activity.findViewById(R.id.list_view_link_address);
        // Child 1 is the second address, not the one passed as the ADDRESS extra. The returned
        // number therefore comes from the tapped row, and the address also carries the friend's
        // real name.
        addresses.getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        LinkAddress picked = (LinkAddress) shadowOf(activity).getResultIntent().getSerializableExtra("com.fintech.receipt.extra.ADDRESS");
        assertEquals("44555566666", picked.getFullNumber());
        assertEquals("Bob Li", picked.getRealName());
    }
}
