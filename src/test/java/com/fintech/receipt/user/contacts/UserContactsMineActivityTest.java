/*
 * Covers the own contacts list and the screens it leads to. Friends from a canned list appear with
 * a new-request badge and the user's name, and the header entries open the reply and append
 * screens. The letter index shows the touched letter, and a row opens the detail, whose remark
 * screen saves the nickname and description and hands them back. The USER and FRIENDS fixtures and
 * the withText and clickAncestor helpers are shared with the other contacts tests.
 */
package com.fintech.receipt.user.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fintech.receipt.BackendTest;
import com.fintech.receipt.R;
import com.fintech.receipt.user.contacts.append.UserContactsAppendActivity;
import com.fintech.receipt.user.contacts.mine.GetContactsList;
import com.fintech.receipt.user.contacts.mine.UserContactsMineActivity;
import com.fintech.receipt.user.contacts.mine.detail.UserContactsMineDetailActivity;
import com.fintech.receipt.user.contacts.mine.remark.UserContactsMineRemarkActivity;
import com.fintech.receipt.user.contacts.reply.UserContactsReplyActivity;
import com.fintech.receipt.widget.CInputEditText;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserContactsMineActivityTest extends BackendTest {
    /**
     * The logged-in fixture; its real name becomes the greeting in the append test.
     */
    static final String USER = "{\"uid\":\"5000001\",\"nick_name\":\"Tom\",\"real_name\":\"Zhang San\"}";
    /**
     * Two friends: the first has a mobile that matches the address-book fixture, and the second
     * (friend_id 8) carries desc colleague. self_data holds the user's own mobile.
     */
    static final String FRIENDS = "{\"error_code\":0,\"data\":[{\"friend_id\":7,\"friends_uid\":\"5000007\","
            + "\"friend_nickname\":\"Alice\",\"friend_real_name\":\"Li Ai\",\"friend_mobile\":\"13800002222\",\"initial\":\"A\"},"
            + "{\"friend_id\":8,\"friend_nickname\":\"Lily\",\"friend_real_name\":\"Wang Li\",\"friend_mobile\":\"13800003333\","
            + "\"initial\":\"L\",\"desc\":\"colleague\"}],\"self_data\":{\"mobile\":\"13800001111\"}}";

    /** The view under root showing exactly text, or null. */
    public static View withText(View root, String text) {
        // The search is depth-first, and the first match in child order wins; only an exact
        // full-text match counts, never a substring.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Walks up to the first ancestor with the given id and clicks it; the view must lie under such
     * an ancestor, because the loop has no other stop.
     */
    static void clickAncestor(View view, int id) {
        while (view.getId() != id) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void contactsListLeadsToDetailAndRemark() throws Exception {
        answer("user/getfriendslist", FRIENDS);
        answer("user/checknewfriendsnotice", "{\"error_code\":0,\"num\":2}");
        answer("user/setfrienddesc", "{\"error_code\":0}");
        loggedIn(USER);
        UserContactsMineActivity list = start(UserContactsMineActivity.class);
        View root = list.getWindow().getDecorView();
        waitUntil("friends shown", () -> withText(root, "Lily") != null);
        TextView badge = list.findViewById(R.id.tv_reply_append_new);
        // num 2 from the notice reply becomes the badge text.
        waitUntil("badge", () -> "2".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertTrue(texts(root).contains("Zhang San"));
        list.findViewById(R.id.container_reply_append).performClick();
        assertEquals(UserContactsReplyActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        list.findViewById(R.id.title_bar_container_right).performClick();
        assertEquals(UserContactsAppendActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // the letter index shows the letter touched
        ViewGroup letters = list.findViewById(R.id.letter_view);
        // L is at index 11 of the index string, so the twelfth child is touched; this holds only
        // while the string's order matches the child order.
        View l = letters.getChildAt("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf('L'));
        long now = SystemClock.uptimeMillis();
        // One pixel inside the child's top-left corner falls within that letter's bounds.
        letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, l.getLeft() + 1, l.getTop() + 1, 0));
        TextView center = list.findViewById(R.id.tv_letter_center);
        assertEquals(View.VISIBLE, center.getVisibility());
        assertEquals("L", center.getText().toString());

        // The row container is clicked, not the name text.
        clickAncestor(withText(root, "Lily"), R.id.container_contacts);
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(UserContactsMineDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        UserContactsMineDetailActivity detail = start(UserContactsMineDetailActivity.class, detailIntent);
        // The detail shows the second friend's nickname, description and real name.
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Lily", "colleague", "Wang Li")));
        detail.findViewById(R.id.tv_nick_name).performClick();
        Intent remarkIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(UserContactsMineRemarkActivity.class.getName(), remarkIntent.getComponent().getClassName());

        UserContactsMineRemarkActivity remark = start(UserContactsMineRemarkActivity.class, remarkIntent);
        ((TextView) ((CInputEditText) remark.findViewById(R.id.et_remark)).getEditView()).setText("Lil");
        ((TextView) remark.findViewById(R.id.et_desc)).setText("boss");
        remark.findViewById(R.id.title_bar_container_right).performClick();
        waitUntil("saved", remark::isFinishing);
        // friend_id 8 comes from the second friend in FRIENDS, and the new nickname and
        // description are sent in one request.
        assertTrue(requests(), requests().contains("/api/user/setfrienddesc {friend_id=8, nickname=Lil, desc=boss}"));
        assertEquals(Activity.RESULT_OK, shadowOf(remark).getResultCode());

        // Passing the remark screen's result intent back makes the detail show the new values.
        shadowOf(detail).receiveResult(remarkIntent, Activity.RESULT_OK, shadowOf(remark).getResultIntent());
        assertEquals("Lil", ((TextView) detail.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals("boss", ((TextView) detail.findViewById(R.id.tv_desc)).getText().toString());
    }

    @Test
    public void emptyRemarkIsRefusedWithToast() {
        // The contact is built by hand with only a nickname, and no reply is set up.
        GetContactsList.Contacts contacts = new GetContactsList.Contacts();
        contacts.setFriendNickname("Lily");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), UserContactsMineRemarkActivity.class)
                .putExtra("com.fintech.receipt.extra.CONTACTS", contacts);
        UserContactsMineRemarkActivity remark = start(UserContactsMineRemarkActivity.class, intent);
        ((TextView) ((CInputEditText) remark.findViewById(R.id.et_remark)).getEditView()).setText("");
        remark.findViewById(R.id.title_bar_container_right).performClick();
        assertEquals(remark.getString(R.string.act_user_contacts_mine_remark_name_error_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(remark.isFinishing());
        assertFalse(requests().contains("setfrienddesc"));
    }
}
