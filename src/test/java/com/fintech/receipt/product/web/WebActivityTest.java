/*
 * Tests the web screen and the JavaScript bridge it registers as jsListener. open() starts the
 * screen through the same route builder the app uses and stores its WebView and bridge in fields,
 * so each test calls open() before call(). call() acts as the page's script: it invokes onFinish,
 * runs the main looper, and returns the intent the activity started, or null when the call only
 * changed the screen. The tests cover the loaded URL and title, bridge calls that act on the
 * screen, calls that open other screens, and the share and file-chooser popups.
 */
package com.fintech.receipt.product.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.fintech.receipt.App;
import com.fintech.receipt.BackendTest;
import com.fintech.receipt.R;
import com.fintech.receipt.merchant.auction.entrust.apply.MerchantAuctionEntrustApplyActivity;
import com.fintech.receipt.product.collections.picture.ProductCollectionsPictureActivity;
import com.fintech.receipt.product.chain.identity.ChainIdentityActivity;
import com.fintech.receipt.product.login.mobile.LoginMobileActivity;
import com.fintech.receipt.product.web.pay.WebPayActivity;
import com.fintech.receipt.tool.WebTool;
import com.fintech.receipt.user.contacts.reply.UserContactsReplyActivity;
import com.fintech.receipt.user.setting.pay.recharge.UserSettingPayRechargeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiEndpoint;
import unnamed.UrlRouter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebActivityTest extends BackendTest {
    /**
     * Set by each open(); a later open() replaces both, so they refer to the most recently opened
     * screen.
     */
    private WebView webView;
    /**
     * The bridge object registered under the name jsListener.
     */
    private WebTool.JsBridge page;

    /** Opens a page the way the app's own router does (here: Mine ▸ customer service). */
    private WebActivity open(String title) {
        loggedIn("{\"uid\":\"42\",\"nick_name\":\"Ann\"}");
        Activity caller = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        new UrlRouter.WebParamBuilder().setTitle(title).setUrlByCode(ApiEndpoint.CUSTOMER_SERVICE).build()
                .start(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity activity = start(WebActivity.class, intent);
        webView = activity.findViewById(R.id.webView);
        page = (WebTool.JsBridge) shadowOf(webView).getJavascriptInterface("jsListener");
        return activity;
    }

    /** Calls the bridge as the page's script does, then runs what it posted. */
    private Intent call(Activity activity, String api, String json) {
        // The second argument is always "Y" here.
        page.onFinish(api, "Y", json);
        // Idling the main looper runs any work the bridge call posted before the started intent is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Null when the call started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String component(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void pageLoadsWithSessionAndVersionUnderItsTitle() {
        WebActivity activity = open("Service");
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(ApiEndpoint.CUSTOMER_SERVICE.getUrl() + "?session_id="));
        assertTrue(url, url.endsWith("&version=" + App.getInstance().getVersionName()));
        assertTrue(texts(activity.getWindow().getDecorView()).contains("Service"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container_top_line_separator).getVisibility());

        WebActivity untitled = open(null);
        assertEquals(View.GONE, untitled.findViewById(R.id.container_top_line_separator).getVisibility());
    }

    @Test
    public void bridgeChangesTheScreenItself() {
        WebActivity activity = open("Service");
        // gotoSetTitle starts nothing, so call returns null, and "Auction" appears on screen.
        assertNull(call(activity, "gotoSetTitle", "{\"title\":\"Auction\",\"backToTopFlag\":0}"));
        assertTrue(texts(activity.getWindow().getDecorView()).contains("Auction"));

        // gotoSetRule shows msg on the title bar; a right click then opens a new WebActivity with
        // msg_url and the given title.
        call(activity, "gotoSetRule", "{\"msg\":\"Rules\",\"title\":\"Rule page\",\"msg_url\":\"http://127.0.0.1/web/rule\"}");
        assertTrue(texts(activity.getWindow().getDecorView()).contains("Rules"));
        // onRightClick is called directly, with null as the clicked view.
        activity.onRightClick(null);
        Intent rule = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), component(rule));
        UrlRouter param = rule.getParcelableExtra("com.fintech.receipt.extra.PARAM");
        assertEquals("http://127.0.0.1/web/rule", param.getUrl());
        assertEquals("Rule page", param.getTitle());

        // showLargerPic passes the pic array to the picture viewer in order.
        Intent picture = call(activity, "showLargerPic", "{\"pic\":[\"a.png\",\"b.png\"]}");
        assertEquals(ProductCollectionsPictureActivity.class.getName(), component(picture));
        assertArrayEquals(new String[]{"a.png", "b.png"}, picture.getStringArrayExtra("com.fintech.receipt.extra.VALUE"));

        // Sent without idling the main looper, and the screen must still be open right after.
        page.onFinish("backToFront", "N", "");
        assertFalse(activity.isFinishing());
        // gotoSetTitle with backToTopFlag 0 asked for login-style back: back closes the page
        shadowOf(webView).setCanGoBack(true);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // A fresh screen is opened because the first is finishing; on it, backToFront with the
        // looper run closes the screen.
        WebActivity other = open("Service");
        call(other, "backToFront", "");
        assertTrue(other.isFinishing());

        WebActivity timedOut = open("Service");
        // requestLogin opens the mobile login screen.
        Intent login = call(timedOut, "requestLogin", "");
        assertEquals(LoginMobileActivity.class.getName(), component(login));
    }

    @Test
    public void bridgeOpensTheScreensThePageAsksFor() {
        // Each call reads the next started intent right away, so every call on this one screen is
        // checked against its own intent.
        WebActivity activity = open("Service");
        Intent web = call(activity, "gotoWeb", "{\"title\":\"News\",\"url\":\"http://127.0.0.1/web/news\"}");
        assertEquals(WebActivity.class.getName(), component(web));
        assertEquals("http://127.0.0.1/web/news", ((UrlRouter) web.getParcelableExtra("com.fintech.receipt.extra.PARAM")).getUrl());
        // gotoPay opens the pay web screen.
        assertEquals(WebPayActivity.class.getName(),
                component(call(activity, "gotoPay", "{\"url\":\"http://127.0.0.1/web/pay\"}")));
        assertEquals(UserContactsReplyActivity.class.getName(), component(call(activity, "gotoNewFriend", "")));
        // callPhone opens the dialer with ACTION_DIAL, carrying the number in the data URI.
        Intent dial = call(activity, "callPhone", "{\"phone\":\"4001234567\"}");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getData().toString(), dial.getData().toString().contains("4001234567"));
        // scene_uid, scene_id and scene_name map to the VALUE, ID and NAME extras.
        Intent entrust = call(activity, "gotoAuctionEntrustApply",
                "{\"scene_uid\":\"u5\",\"scene_id\":\"s6\",\"scene_name\":\"Spring\"}");
        assertEquals(MerchantAuctionEntrustApplyActivity.class.getName(), component(entrust));
        assertEquals("u5", entrust.getStringExtra("com.fintech.receipt.extra.VALUE"));
        assertEquals("s6", entrust.getStringExtra("com.fintech.receipt.extra.ID"));
        assertEquals("Spring", entrust.getStringExtra("com.fintech.receipt.extra.NAME"));
        assertEquals(UserSettingPayRechargeActivity.class.getName(), component(call(activity, "gotoRecharge", "")));

        // gotoAuth starts nothing by itself; it shows a dialog whose confirm opens identity entry.
        assertNull(call(activity, "gotoAuth", ""));
        latestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(ChainIdentityActivity.class.getName(), component(shadowOf(activity).getNextStartedActivity()));

        // getWXOpenId starts nothing and shows the not-installed toast.
        assertNull(call(activity, "getWXOpenId", ""));
        assertEquals(activity.getString(R.string.wx_not_install), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAndFileChooserUseTheirPopups() {
        WebActivity activity = open("Service");
        // share shows the share popup after a delay, so waitUntil polls until it holds the
        // container_wx option.
        page.onFinish("share", "Y", "{\"title\":\"Coin\",\"desc\":\"Look\",\"image\":\"http://127.0.0.1:1/none.png\","
                + "\"url\":\"http://127.0.0.1/share/c1\"}");
        waitUntil("share popup", () -> latestPopup() != null && latestPopup().getContentView().findViewById(R.id.container_wx) != null);
        latestPopup().dismiss();

        // One-element arrays let the lambda record the chosen URIs and whether it ran, since
        // captured locals must be effectively final.
        Uri[][] chosen = new Uri[1][];
        boolean[] answered = new boolean[1];
        ValueCallback<Uri[]> callback = value -> {
            chosen[0] = value;
            answered[0] = true;
        };
        // The chooser is triggered through the WebChromeClient the activity set, with null chooser
        // params.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // tv_take_picture starts an ACTION_GET_CONTENT request for a result. Returning RESULT_OK
        // with a content URI must reach the callback as a one-element array.
        latestPopup().getContentView().findViewById(R.id.tv_take_picture).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        Uri picked = Uri.parse("content://media/1");
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, chosen[0]);

        // Reset, so the cancel case proves the callback is called again.
        answered[0] = false;
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Cancel must still answer the callback, and with null.
        latestPopup().getContentView().findViewById(R.id.tv_cancel).performClick();
        assertTrue(answered[0]);
        assertNull(chosen[0]);
    }

    /**
     * Popups are looked up on the application's shadow.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(App.getInstance()).getLatestPopupWindow();
    }
}
