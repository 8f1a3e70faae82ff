/*
 * Tests the points screen. On start it queries the balance and the first page of the flow list,
 * and it shows amounts with two decimals. Picking the reduce direction in the filter popup queries
 * the list again. The title-bar right button opens the points rule page in WebActivity.
 */
package com.fintech.receipt.user.integration;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fintech.receipt.App;
import com.fintech.receipt.BackendTest;
import com.fintech.receipt.R;
import com.fintech.receipt.product.web.WebActivity;

import org.junit.Test;

import unnamed.UrlRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserIntegrationActivityTest extends BackendTest {

    @Test
    public void pointsShowBalanceListFilterAndRules() throws Exception {
        answer("user/querybalance", "{\"error_code\":0,\"amount\":1234.5}");
        // One flow row is returned: its usefor_str is the text the test waits for, and its amount
        // of 10 is shown as 10.00.
        answer("user/queryflow", "{\"error_code\":0,\"data\":[{\"id\":3,\"create_time\":1500000000,\"usefor_str\":\"Sign-in bonus\","
                + "\"usefordesc_str\":\"Daily\",\"amount\":10}]}");
        UserIntegrationActivity activity = start(UserIntegrationActivity.class);
        View root = activity.getWindow().getDecorView();
        waitUntil("list", () -> texts(root).contains("Sign-in bonus"));
        // The first page asks from last_id=0 with direct=all. Passing requests() as the message
        // prints the whole log if the check fails.
        assertTrue(requests(), requests().contains("/api/user/queryflow {last_id=0, direct=all}"));
        assertTrue(requests().contains("/api/user/querybalance "));
        TextView available = activity.findViewById(R.id.tv_available);
        // The reply's 1234.5 is shown with two decimals, as 1234.50.
        waitUntil("balance", () -> "1234.50".equals(available.getText().toString()));
        assertTrue(texts(root).contains("10.00"));

        activity.findViewById(R.id.container_filter).performClick();
        // The filter choices open in a PopupWindow, taken from the application shadow as the
        // latest one shown.
        PopupWindow popup = shadowOf(App.getInstance()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_filter_reduce).performClick();
        assertEquals(activity.getString(R.string.act_user_integration_reduce),
                ((TextView) activity.findViewById(R.id.tv_filter)).getText().toString());
        // Picking reduce restarts the list from last_id=0 with direct=out.
        waitUntil("filtered", () -> requests().contains("/api/user/queryflow {last_id=0, direct=out}"));

        activity.findViewById(R.id.container_title_bar_right).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The page address travels as a UrlRouter parcel under the PARAM extra.
        String url = ((UrlRouter) web.getParcelableExtra("com.fintech.receipt.extra.PARAM")).getUrl();
        assertTrue(url, url.contains("/web/agreement/wuyiPointRule"));
    }
}
