/*
 * Checks the agreement list. Rows come from user/getrulelist in reply order, and a tap opens
 * WebActivity with that row's title and url in the UrlRouter extra. The screen is built with an
 * ActivityController rather than start, so the test can pause and resume it and confirm the list
 * is fetched only once.
 */
package com.fintech.receipt.user.setting.third.agreement;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.fintech.receipt.R;
import com.fintech.receipt.product.web.WebActivity;
import com.fintech.receipt.user.setting.SettingTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import unnamed.UrlRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserSettingThirdAgreementActivityTest extends SettingTest {

    @Test
    public void eachAgreementOpensItsPage() throws Exception {
        answer("user/getrulelist", "{\"error_code\":0,\"records\":["
                + "{\"title\":\"支付服务协议\",\"url\":\"http://127.0.0.1:1/web/pay.html\"},"
                + "{\"title\":\"存管服务协议\",\"url\":\"http://127.0.0.1:1/web/depository.html\"}]}");
        ActivityController<UserSettingThirdAgreementActivity> screen =
                Robolectric.buildActivity(UserSettingThirdAgreementActivity.class).setup();
        UserSettingThirdAgreementActivity activity = screen.get();
        waitForRequest("user/getrulelist");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitUntil("rows", () -> texts(list).contains("存管服务协议"));
        assertEquals("[支付服务协议, 存管服务协议]", texts(list).toString());

        // Position 1 is the second row, so the page must carry that row's title and url, not the
        // first row's.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        UrlRouter page = intent.getParcelableExtra("com.fintech.receipt.extra.PARAM");
        assertEquals("存管服务协议", page.getTitle());
        // startsWith lets the opened URL extend the reply's url.
        assertTrue(page.getUrl().startsWith("http://127.0.0.1:1/web/depository.html"));

        // The list is asked for once: coming back to the screen does not load it again.
        screen.pause().resume();
        assertEquals(1, count("user/getrulelist"));
    }
}
