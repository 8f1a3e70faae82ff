/*
 * Exercises adding friends. Search by mobile validates the number, shows it grouped, looks up the
 * owner's name and passes it to the apply screen, which sends the greeting and reports back. The
 * address-book screen reads contacts from a fake provider, sends their mobiles for a registered
 * lookup, marks existing friends and registered users, and applies to a picked contact. Refusing
 * the contacts permission closes that screen.
 */
package com.fintech.receipt.user.contacts;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fintech.receipt.App;
import com.fintech.receipt.BackendTest;
import com.fintech.receipt.R;
import com.fintech.receipt.user.contacts.append.UserContactsAppendActivity;
import com.fintech.receipt.user.contacts.append.apply.UserContactsAppendApplyActivity;
import com.fintech.receipt.user.contacts.append.phone.UserContactsAppendPhoneActivity;
import com.fintech.receipt.widget.CInputEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.fintech.receipt.user.contacts.UserContactsMineActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserContactsAppendActivityTest extends BackendTest {

    /** The address book: rows of number, display name and phonebook label. */
    public static class AddressBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The uri, selection and sort are ignored, and the same three rows come back every time.
         * MatrixCursor.addRow throws unless the projection has exactly three columns, and the
         * values land in projection order, so the screen must ask for number, name and label in
         * that order.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"138-0000-2222", "Alice", "A"});
            // A short service number; the screen is expected to leave it out, as the later name
            // check shows.
            cursor.addRow(new Object[]{"10086", "Operator", "O"});
            // A number written with spaces; the lookup request later shows it sent as 13900005555.
            cursor.addRow(new Object[]{"139 0000 5555", "bob", "b"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The view must lie inside a row, since the loop stops only when it reaches a parent that
     * contains tv_finish.
     */
    private static View row(View view) {
        while (view.findViewById(R.id.tv_finish) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * CInputEditText wraps an inner edit view, so the text is set on getEditView.
     */
    private static void type(CInputEditText input, String text) {
        ((TextView) input.getEditView()).setText(text);
    }

    @Test
    public void searchByMobileThenApply() throws Exception {
        answer("user/getidentityinfobymobile", "{\"error_code\":0,\"real_name\":\"Wang Wu\"}");
        answer("user/sendnewfriendsrequest", "{\"error_code\":0}");
        loggedIn(UserContactsMineActivityTest.USER);
        UserContactsAppendActivity append = start(UserContactsAppendActivity.class);
        CInputEditText phone = append.findViewById(R.id.et_friend_phone);
        // The search entry stays hidden until a number has been typed.
        assertEquals(View.GONE, append.findViewById(R.id.container_search).getVisibility());

        // Seven digits are too few for a mobile, so the click only shows the format toast and
        // sends no lookup.
        type(phone, "1380000");
        append.findViewById(R.id.container_search).performClick();
        assertEquals(append.getString(R.string.phone_number_error_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(requests().contains("getidentityinfobymobile"));

        type(phone, "13800004444");
        // The eleven digits are shown grouped 3-4-4 with spaces, while the request below still
        // sends them without spaces.
        assertEquals("138 0000 4444", ((TextView) append.findViewById(R.id.tv_search)).getText().toString());
        append.findViewById(R.id.container_search).performClick();
        waitUntil("apply screen", () -> nextActivity(append) != null);
        assertTrue(requests().contains("/api/user/getidentityinfobymobile {mobile=13800004444}"));
        // The looked-up name travels as the NAME extra of the intent started for result, and the
        // test launches that intent itself.
        Intent applyIntent = shadowOf(append).getNextStartedActivityForResult().intent;
        assertEquals("Wang Wu", applyIntent.getStringExtra("com.fintech.receipt.extra.NAME"));

        UserContactsAppendApplyActivity apply = start(UserContactsAppendApplyActivity.class, applyIntent);
        assertTrue(texts(apply.getWindow().getDecorView()).contains("Wang Wu"));
        Button send = apply.findViewById(R.id.btn_next_step);
        send.performClick();
        waitUntil("sent", () -> !send.isEnabled());
        // The greeting is built from the real name in USER, and the button disables once the
        // request is sent.
        assertTrue(requests(), requests().contains("/api/user/sendnewfriendsrequest {greeting=我是Zhang San, mobile=13800004444}"));
        assertEquals(apply.getString(R.string.act_user_contacts_append_apply_btn_have_send), send.getText().toString());
        // Passing the apply screen's result back to the search screen clears the phone input.
        shadowOf(append).receiveResult(applyIntent, shadowOf(apply).getResultCode(), null);
        assertTrue(phone.isEmpty());

        append.findViewById(R.id.container_phone).performClick();
        assertEquals(UserContactsAppendPhoneActivity.class.getName(), shadowOf(append).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void addressBookMarksFriendsAndAppliesToPicked() throws Exception {
        answer("user/getfriendslist", UserContactsMineActivityTest.FRIENDS);
        answer("user/getuidsbymobiles", "{\"error_code\":0,\"records\":[\"13900005555\"]}");
        answer("user/getidentityinfobymobile", "{\"error_code\":0,\"real_name\":\"Bob Chen\"}");
        loggedIn(UserContactsMineActivityTest.USER);
        // The fake provider is registered under the contacts authority, and the read permission is
        // granted before the screen starts.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_CONTACTS);

        UserContactsAppendPhoneActivity activity = start(UserContactsAppendPhoneActivity.class);
        View root = activity.getWindow().getDecorView();
        waitForRequest("user/getuidsbymobiles");
        // Only the two 11-digit numbers are sent, with dashes and spaces removed, so 13800002222
        // and 13900005555 remain and 10086 is dropped.
        assertTrue(requests(), requests().contains("/api/user/getuidsbymobiles {mobiles=13800002222,13900005555}"));
        waitForRequest("user/getfriendslist");
        waitUntil("rows", () -> withText(root, "bob") != null);
        // The dropped number has no row at all.
        assertNull(withText(root, "Operator"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.letter_view).getVisibility());

        // Alice (13800002222) is a friend already: no append action on her row
        View alice = row(withText(root, "Alice"));
        waitUntil("friend marked", () -> alice.findViewById(R.id.tv_finish).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, alice.findViewById(R.id.tv_append).getVisibility());

        View bob = row(withText(root, "bob"));
        // The only number in the registered reply gets the logo mark, and its append action looks
        // up the name before opening the apply screen.
        waitUntil("registered marked", () -> bob.findViewById(R.id.iv_logo).getVisibility() == View.VISIBLE);
        bob.findViewById(R.id.tv_append).performClick();
        waitUntil("apply screen", () -> nextActivity(activity) != null);
        assertTrue(requests().contains("/api/user/getidentityinfobymobile {mobile=13900005555}"));
        Intent apply = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserContactsAppendApplyActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("13900005555", apply.getStringExtra("com.fintech.receipt.extra.MOBILE"));
        assertEquals("Bob Chen", apply.getStringExtra("com.fintech.receipt.extra.NAME"));
    }

    @Test
    public void deniedAddressBookClosesTheScreen() {
        UserContactsAppendPhoneActivity activity = start(UserContactsAppendPhoneActivity.class);
        // Answers the prompt raised at start with a denial (-1, the denied grant result), which
        // must close the screen.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_CONTACTS}, new int[]{-1});
        assertTrue(activity.isFinishing());
    }
}
