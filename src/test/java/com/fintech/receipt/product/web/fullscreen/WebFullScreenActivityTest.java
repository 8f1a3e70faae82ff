/*
 * Checks the full-screen web screen, started directly with a PARAM extra built by UrlRouter. The
 * page must load the auction-share endpoint with a session_id, and the screen must have no title
 * bar and a hidden separator line. Title and rule calls from the bridge must change nothing
 * visible, and back must finish the screen even when the WebView has history.
 */
package com.fintech.receipt.product.web.fullscreen;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.fintech.receipt.App;
import com.fintech.receipt.BackendTest;
import com.fintech.receipt.R;
import com.fintech.receipt.tool.WebTool;

import org.junit.Test;

import unnamed.ApiEndpoint;
import unnamed.UrlRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebFullScreenActivityTest extends BackendTest {

    @Test
    public void pageShowsWithoutTitleBarAndBackCloses() {
        loggedIn("{\"uid\":\"42\",\"nick_name\":\"Ann\"}");
        // nothing in the app opens this screen: started as the host would, with the router's PARAM
        Intent intent = new Intent(App.getInstance(), WebFullScreenActivity.class);
        intent.putExtra("com.fintech.receipt.extra.PARAM", new UrlRouter.WebParamBuilder().setTitle("Auction")
                .setUrlByCode(ApiEndpoint.AUCTION_SHARE).build());
        WebFullScreenActivity activity = start(WebFullScreenActivity.class, intent);
        WebView webView = activity.findViewById(R.id.webView);
        String url = shadowOf(webView).getLastLoadedUrl();
        // Only the prefix is checked: the endpoint followed by a session_id query.
        assertTrue(url, url.startsWith(ApiEndpoint.AUCTION_SHARE.getUrl() + "?session_id="));
        assertNull(activity.getTitleBar());
        assertEquals(View.GONE, activity.findViewById(R.id.container_top_line_separator).getVisibility());

        WebTool.JsBridge page = (WebTool.JsBridge) shadowOf(webView).getJavascriptInterface("jsListener");
        // Both calls go through jsListener and the looper is idled once afterwards, running
        // whatever they posted. The title bar must stay null, and "Other" must appear nowhere.
        page.onFinish("gotoSetTitle", "Y", "{\"title\":\"Other\"}");
        page.onFinish("gotoSetRule", "Y", "{\"msg\":\"Rules\"}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(activity.getTitleBar());
        assertFalse(texts(activity.getWindow().getDecorView()).contains("Other"));

        // With history reported, finishing shows that back closes the screen rather than stepping
        // back in the page.
        shadowOf(webView).setCanGoBack(true);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
