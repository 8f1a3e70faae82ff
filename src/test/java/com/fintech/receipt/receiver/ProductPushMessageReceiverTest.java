/*
 * Checks the push path. Opening the main screen uploads the device's channel, and the channel id
 * is kept only after an upload succeeds, so a second launch repeats the upload. A
 * notification-click broadcast to the app then opens the web screen on the message list page with
 * its title.
 */
package com.fintech.receipt.receiver;

import android.content.Intent;
import android.text.TextUtils;

import com.fintech.receipt.App;
import com.fintech.receipt.BackendTest;
import com.fintech.receipt.product.ProductActivity;
import com.fintech.receipt.product.web.WebActivity;

import org.junit.Test;

import unnamed.UrlRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductPushMessageReceiverTest extends BackendTest {

    @Test
    public void pushBindsTheDeviceAndANotificationTapOpensMessages() throws Exception {
        loggedIn("{\"uid\":\"42\",\"nick_name\":\"Ann\"}");
        start(ProductActivity.class);
        waitForRequest("device/setuserdevice");
        assertTrue(TextUtils.isEmpty(App.getInstance().getNetworkManager().getChannelId())); // the upload failed
        answer("device/setuserdevice", "{\"error_code\":0}");
        start(ProductActivity.class); // so the next bind sends it again
        waitUntil("device saved", () -> !TextUtils.isEmpty(App.getInstance().getNetworkManager().getChannelId()));
        String channel = App.getInstance().getNetworkManager().getChannelId();
        // Splitting the request log on the exact upload line and subtracting one counts how often
        // that line occurs. Two means both launches sent dev_type=0 with the same channel id.
        assertEquals(requests(), 2, requests().split("device/setuserdevice \\{dev_type=0, dev_id=" + channel + "}").length - 1);

        Intent click = new Intent("com.baidu.android.pushservice.action.notification.CLICK");
        // Setting the package limits the broadcast to receivers inside the app.
        click.setPackage(App.getInstance().getPackageName());
        App.getInstance().sendBroadcast(click);
        // The receiver starts the page from the application context, so the started intent is read
        // from the application shadow rather than from an activity's.
        waitUntil("message page", () -> shadowOf(App.getInstance()).peekNextStartedActivity() != null);
        Intent web = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        UrlRouter page = web.getParcelableExtra("com.fintech.receipt.extra.PARAM");
        assertTrue(page.getUrl(), page.getUrl().contains("/web/message/newslist"));
        assertEquals("消息中心", page.getTitle());
    }
}
