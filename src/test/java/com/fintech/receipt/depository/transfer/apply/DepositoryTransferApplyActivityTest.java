/*
 * Drives the transfer application screen: picking goods, waiting for the fee, choosing a recipient
 * from the contacts list and sending the transfer. openContacts sets up the answers, starts the
 * screen into the activity field and returns the opened contacts list. returnTo delivers the
 * contacts list's result back into that field, so it only works after openContacts. The tests
 * cover a friend recipient that leads to payment, the user's own entry, and a removed piece that
 * triggers a new fee request.
 */
package com.fintech.receipt.depository.transfer.apply;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fintech.receipt.depository.DepositoryTestBase;
import com.fintech.receipt.R;
import com.fintech.receipt.depository.DepositoryActivity;
import com.fintech.receipt.depository.contacts.DepositoryContactsActivity;
import com.fintech.receipt.product.pay.ProductPayActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DepositoryTransferApplyActivityTest extends DepositoryTestBase {

    /**
     * Set by openContacts, then read by returnTo and the tests.
     */
    private DepositoryTransferApplyActivity activity;

    /** Opens the apply screen, picks goods and opens the recipient list from the name row. */
    private DepositoryContactsActivity openContacts() throws Exception {
        loggedIn("{\"uid\":\"u1\",\"showcase_no\":\"SC1\",\"real_name\":\"Zhang\"}");
        // The total of 3.5 is shown as 3.50 and later passed to payment as the FEE extra.
        answer("chain/getpublicfee", "{\"error_code\":0,\"total\":3.5}");
        // Wang's address parts 12, 3456 and 78901 are shown joined by middle dots and sent joined
        // without them. self_data supplies the user's own SC·0000·11111.
        answer("user/getfriendslist", "{\"error_code\":0,\"data\":[{\"friend_nickname\":\"Wang\",\"initial\":\"W\","
                + "\"showcase_arr\":[{\"no_part_1\":\"12\",\"no_part_2\":\"3456\",\"no_part_3\":\"78901\"}]}],"
                + "\"self_data\":{\"mobile\":\"139\",\"showcase_arr\":[{\"no_part_1\":\"SC\",\"no_part_2\":\"0000\",\"no_part_3\":\"11111\"}]}}");
        activity = start(DepositoryTransferApplyActivity.class);
        // The picked goods p1 and p2 produce ids=p1,p2 with an empty taoids.
        pick(activity, R.id.tv_append_collection, pickedCollections());
        waitForRequest("chain/getpublicfee");
        assertSent("chain/getpublicfee", "ids=p1,p2", "taoids=");
        waitUntil("fee", () -> {
            showAll(activity.findViewById(R.id.recycler_view));
            return texts(activity.findViewById(R.id.recycler_view)).contains("3.50");
        });
        // goods and fee, but no recipient yet
        assertFalse(activity.findViewById(R.id.btn_next_step).isEnabled());

        activity.findViewById(R.id.container_contacts_name).performClick();
        // The contacts list is opened for a result, and its intent is started by hand below.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DepositoryContactsActivity.class.getName(), intent.getComponent().getClassName());
        DepositoryContactsActivity contacts = start(DepositoryContactsActivity.class, intent);
        ViewGroup list = contacts.findViewById(R.id.recycler_view);
        waitUntil("friends", () -> {
            showAll(list);
            // The list holds the user's own entry, Zhang, as well as the friend Wang.
            return texts(list).containsAll(Arrays.asList("Zhang", "Wang"));
        });
        return contacts;
    }

    private void returnTo(DepositoryContactsActivity contacts) {
        // Picking a contact must close the list; only then is its result code and intent
        // meaningful.
        assertTrue(contacts.isFinishing());
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(),
                shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
    }

    @Test
    public void transferToAFriendOpensPayment() throws Exception {
        // send_id 42 becomes the payment screen's ID extra.
        answer("chain/sendparttouser", "{\"error_code\":0,\"send_id\":42}");
        DepositoryContactsActivity contacts = openContacts();
        row(contacts.findViewById(R.id.recycler_view), "Wang").findViewById(R.id.container_contacts).performClick();
        returnTo(contacts);
        assertEquals("Wang", ((TextView) activity.findViewById(R.id.tv_contacts_name)).getText().toString());
        assertEquals("12·3456·78901", ((TextView) activity.findViewById(R.id.tv_contacts_address)).getText().toString());
        assertTrue(activity.findViewById(R.id.btn_next_step).isEnabled());

        activity.findViewById(R.id.btn_next_step).performClick();
        waitUntil("payment", () -> nextActivity(activity) != null);
        // chain_addr is the user's showcase_no, and send_chain_addr is Wang's address parts joined
        // without separators.
        assertSent("chain/sendparttouser", "password=", "user_name=Wang", "ids=p1,p2", "chain_addr=SC1",
                "send_chain_addr=12345678901");
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductPayActivity.class.getName(), pay.getComponent().getClassName());
        // The fee extra is the 3.5 total from getpublicfee.
        assertEquals(3.5, pay.getDoubleExtra("com.fintech.receipt.extra.FEE", 0), 0.001);
        assertEquals(DepositoryActivity.class, pay.getSerializableExtra("com.fintech.receipt.extra.CLASS"));
        assertEquals(42, pay.getIntExtra("com.fintech.receipt.extra.ID", 0));
        assertEquals(1, pay.getIntExtra("com.fintech.receipt.extra.TYPE", 0));
    }

    @Test
    public void theOwnEntryReturnsTheUsersOwnAddress() throws Exception {
        DepositoryContactsActivity contacts = openContacts();
        contacts.findViewById(R.id.container_mine_mobile).performClick();
        returnTo(contacts);
        // The own entry is labelled 我自己 rather than the user's name.
        assertEquals("我自己", ((TextView) activity.findViewById(R.id.tv_contacts_name)).getText().toString());
        assertEquals("SC·0000·11111", ((TextView) activity.findViewById(R.id.tv_contacts_address)).getText().toString());
    }

    @Test
    public void removingAPieceAsksTheFeeForTheRest() throws Exception {
        openContacts();
        ViewGroup list = activity.findViewById(R.id.recycler_view);
        showAll(list);
        // findViewById returns the first delete container, which is p1's, leaving only p2 for the
        // next fee request.
        list.findViewById(R.id.container_delete).performClick();
        // Splitting the request log on the fee path gives more than two pieces only when the path
        // occurs at least twice, that is, once a second fee request has been logged.
        waitUntil("a second fee request", () -> requests().split("/api/chain/getpublicfee ").length > 2);
        assertSent("chain/getpublicfee", "ids=p2", "taoids=");
    }
}
