/*
 * Tests the message centre. It loads the newest notice and the dialog list and shows both. The
 * notice row opens the news list and a dialog row opens a chat page, both in WebActivity. After
 * the activity is destroyed, the network manager still holds the notice and the records. The
 * activity is built with an ActivityController instead of start, so the test can drive it through
 * pause, stop and destroy.
 */
package com.fintech.receipt.user.message;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fintech.receipt.App;
import com.fintech.receipt.BackendTest;
import com.fintech.receipt.R;
import com.fintech.receipt.product.web.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import unnamed.UrlRouter;

import static com.fintech.receipt.user.contacts.UserContactsMineActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserMessageActivityTest extends BackendTest {

    /**
     * Reads the page address from the UrlRouter parcel under the PARAM extra.
     */
    private static String url(Intent web) {
        return ((UrlRouter) web.getParcelableExtra("com.fintech.receipt.extra.PARAM")).getUrl();
    }

    @Test
    public void noticeAndDialogsShownRowsOpenWebPagesAndAreCached() throws Exception {
        // The notice has read_status 0, and the test expects its new mark to be shown.
        answer("message/getnewnotice", "{\"error_code\":0,\"message\":\"System upgrade tonight\",\"create_time\":1500000000,\"read_status\":0}");
        // order_id, order_type and to_uid reappear as query values in the chat page address.
        answer("message/getdialoglist", "{\"error_code\":0,\"records\":[{\"to_uid\":\"5000009\",\"nick_name\":\"Seller Li\","
                + "\"msg_content\":\"Shipped\",\"order_id\":31,\"order_type\":2,\"time\":1500000000,\"nw\":1}]}");
        loggedIn("{\"uid\":\"5000001\"}");
        ActivityController<UserMessageActivity> controller = Robolectric.buildActivity(UserMessageActivity.class,
                new Intent(App.getInstance(), UserMessageActivity.class)).setup();
        UserMessageActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        // The notice and the dialog list come from two separate paths, so the wait covers both
        // rows.
        waitUntil("dialog row", () -> withText(root, "Shipped") != null && withText(root, "System upgrade tonight") != null);
        assertTrue(texts(root).contains("Seller Li"));

        View notice = withText(root, "System upgrade tonight");
        // withText gives the text view itself. Climbing the parents until one has a click listener
        // reaches the clickable row.
        while (!notice.hasOnClickListeners()) {
            notice = (View) notice.getParent();
        }
        // iv_new is looked up inside that row, so the check is on the notice's own mark.
        assertEquals(View.VISIBLE, notice.findViewById(R.id.iv_new).getVisibility());
        notice.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(url(web), url(web).contains("/web/message/newslist"));

        View row = withText(root, "Shipped");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        String chat = url(shadowOf(activity).getNextStartedActivity());
        // All three values from the dialog record must appear in the address.
        assertTrue(chat, chat.contains("/web/wuyi/dialog") && chat.contains("order_id=31") && chat.contains("order_type=2")
                && chat.contains("to_uid=5000009"));

        // Running the activity through to destroy shows that the cached notice and list outlive
        // it.
        controller.pause().stop().destroy();
        assertEquals("System upgrade tonight", App.getNetworkManager().getNotice().getMessage());
        // The single record from the reply is still held.
        assertEquals(1, App.getNetworkManager().getMessageList().getRecords().size());
    }
}
