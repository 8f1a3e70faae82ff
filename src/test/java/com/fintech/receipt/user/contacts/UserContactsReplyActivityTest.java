/*
 * Covers the friend-request replies screen, whose new and finished requests load from one reply.
 * An expired request's accept control shows the timeout text and does nothing. Accepting a pending
 * request confirms it, fetches the friend and opens the detail. A finished row opens the friend
 * directly, and a long press deletes it after confirmation in a dialog.
 */
package com.fintech.receipt.user.contacts;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.fintech.receipt.BackendTest;
import com.fintech.receipt.R;
import com.fintech.receipt.user.contacts.mine.GetContactsList;
import com.fintech.receipt.user.contacts.mine.detail.UserContactsMineDetailActivity;
import com.fintech.receipt.user.contacts.reply.UserContactsReplyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.fintech.receipt.user.contacts.UserContactsMineActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserContactsReplyActivityTest extends BackendTest {
    /**
     * The status 0 row can be accepted and the status 2 row shows the timeout label. The oldlist
     * row (status 1) carries friend_id 9, which the finished-row path fetches.
     */
    static final String REPLIES = "{\"error_code\":0,"
            + "\"newlist\":[{\"notice_id\":11,\"sender_real_name\":\"Zhao Liu\",\"greeting\":\"hi\",\"status\":0},"
            + "{\"notice_id\":13,\"sender_real_name\":\"Sun Qi\",\"greeting\":\"late\",\"status\":2}],"
            + "\"oldlist\":[{\"notice_id\":12,\"friend_id\":9,\"sender_real_name\":\"Qian Ba\",\"greeting\":\"old\",\"status\":1}]}";
    /**
     * The friend lookup reply; its nickname QB is what the detail intent should carry.
     */
    static final String FRIEND = "{\"error_code\":0,\"data\":{\"friend_id\":9,\"friend_nickname\":\"QB\","
            + "\"friend_real_name\":\"Qian Ba\",\"friend_mobile\":\"13800009999\"}}";

    /**
     * Both replies are set up before the screen starts, and the method returns once the oldlist
     * row is drawn.
     */
    private UserContactsReplyActivity open() throws Exception {
        answer("user/getnewfriendsnoticelist", REPLIES);
        answer("user/getfriendinfo", FRIEND);
        UserContactsReplyActivity activity = start(UserContactsReplyActivity.class);
        waitUntil("rows", () -> withText(activity.getWindow().getDecorView(), "Qian Ba") != null);
        return activity;
    }

    /**
     * The name must be on screen, since a missing name gives null and the walk up cannot start.
     */
    private static View row(UserContactsReplyActivity activity, String name) {
        View view = withText(activity.getWindow().getDecorView(), name);
        while (view.getId() != R.id.container_contacts_reply) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void acceptingARequestAddsTheFriendAndOpensTheDetail() throws Exception {
        answer("user/confirmnewfriendsrequest", "{\"error_code\":0,\"data\":{\"friend_id\":9}}");
        UserContactsReplyActivity activity = open();
        View expired = row(activity, "Sun Qi").findViewById(R.id.tv_accept);
        assertEquals(activity.getString(R.string.act_user_contacts_reply_time_out), ((android.widget.TextView) expired).getText().toString());
        expired.performClick();
        // The expired accept control is inert, so no confirm request goes out.
        assertTrue(!requests().contains("confirmnewfriendsrequest"));

        row(activity, "Zhao Liu").findViewById(R.id.tv_accept).performClick();
        waitUntil("detail", () -> nextActivity(activity) != null);
        // notice_id 11 is the pending row and desc is sent empty; the friend_id 9 returned by the
        // confirm is then used for the info request.
        assertTrue(requests(), requests().contains("/api/user/confirmnewfriendsrequest {notice_id=11, desc=}"));
        assertTrue(requests().contains("/api/user/getfriendinfo {friend_id=9}"));
        // The success toast uses a custom view, so its text is read from that view's text views.
        assertEquals("[" + activity.getString(R.string.act_user_contacts_reply_success_tips) + "]",
                texts(ShadowToast.getLatestToast().getView()).toString());
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserContactsMineDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("QB", ((GetContactsList.Contacts) detail.getSerializableExtra("com.fintech.receipt.extra.CONTACTS")).getFriendNickname());
    }

    @Test
    public void finishedRowOpensFriendAndLongPressDeletesAfterConfirm() throws Exception {
        answer("user/removenewfriendsnotice", "{\"error_code\":0}");
        UserContactsReplyActivity activity = open();
        row(activity, "Qian Ba").performClick();
        waitUntil("detail", () -> nextActivity(activity) != null);
        assertTrue(requests().contains("/api/user/getfriendinfo {friend_id=9}"));
        // Takes the detail launch off the queue, so the final nextActivity check sees only what
        // the delete starts.
        shadowOf(activity).getNextStartedActivity();

        row(activity, "Qian Ba").performLongClick();
        Dialog dialog = latestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Qian Ba"));
        assertTrue(!requests().contains("removenewfriendsnotice"));
        // replaceAll cuts from the oldlist key to the end and closes the object, so the list
        // loaded after the delete no longer holds the row.
        answer("user/getnewfriendsnoticelist", REPLIES.replaceAll(",\"oldlist\".*", "}"));
        dialog.findViewById(R.id.container_delete).performClick();
        waitForRequest("user/removenewfriendsnotice");
        assertTrue(requests().contains("/api/user/removenewfriendsnotice {notice_id=12}"));
        waitUntil("row removed", () -> withText(activity.getWindow().getDecorView(), "Qian Ba") == null);
        // Deleting starts no activity.
        assertNull(nextActivity(activity));
    }
}
