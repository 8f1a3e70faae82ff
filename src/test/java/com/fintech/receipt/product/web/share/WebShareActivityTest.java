/*
 * Drives the share screen through a launch intent built the way a host would build it. It checks
 * that the page URL carries the part id and a session id, and that the screen draws its own title
 * bar instead of the shared one. It then checks that a page callback through the JavaScript bridge
 * retitles the bar, and that the back control steps back through web history before it closes the
 * screen.
 */
package com.fintech.receipt.product.web.share;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.fintech.receipt.App;
import com.fintech.receipt.BackendTest;
import com.fintech.receipt.R;
import com.fintech.receipt.depository.Goods;
import com.fintech.receipt.tool.WebTool;

import org.junit.Test;

import unnamed.ApiEndpoint;
import unnamed.UrlRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebShareActivityTest extends BackendTest {

    @Test
    public void collectionSharePageShowsUnderItsOwnTitleBar() {
        loggedIn("{\"uid\":\"42\",\"nick_name\":\"Ann\",\"real_name\":\"Zhang\"}");
        Goods goods = new Goods();
        goods.part_id = "p1";
        goods.goods_name = "Panda coin";
        // nothing in the app opens this screen: started as the host would, with the extras it reads
        Intent intent = new Intent(App.getInstance(), WebShareActivity.class);
        // The router builds the page address from the endpoint plus part_id. The loaded URL should
        // therefore begin with the endpoint URL followed by ?part_id=p1&session_id=, and only that
        // prefix is checked because the test does not fix the session id.
        intent.putExtra("com.fintech.receipt.extra.PARAM", new UrlRouter.WebParamBuilder().setTitle("Panda coin")
                .setUrlByCode(ApiEndpoint.COLLECTION_SHARE).appendParam("part_id", goods.part_id).build());
        intent.putExtra("com.fintech.receipt.extra.VALUE", goods);
        intent.putExtra("com.fintech.receipt.extra.SHARE", true);
        WebShareActivity activity = start(WebShareActivity.class, intent);

        WebView webView = activity.findViewById(R.id.webView);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(ApiEndpoint.COLLECTION_SHARE.getUrl() + "?part_id=p1&session_id="));
        // getTitleBar gives null here, yet the title text view exists, so the title shown comes
        // from the layout's own bar.
        assertNull(activity.getTitleBar());
        TextView title = activity.findViewById(R.id.tv_title_bar_title);
        assertEquals("Panda coin", title.getText().toString());

        WebTool.JsBridge page = (WebTool.JsBridge) shadowOf(webView).getJavascriptInterface("jsListener");
        // The bridge callback's title change is read only after the main looper has run its
        // pending work, because the assertion depends on that idle.
        page.onFinish("gotoSetTitle", "Y", "{\"title\":\"Owner page\",\"backToTopFlag\":1}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Owner page", title.getText().toString());

        // Tapping share with these extras starts no other activity.
        activity.findViewById(R.id.iv_share).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // While web history is available, the left control does not finish the screen; once
        // canGoBack is false, the same click does.
        shadowOf(webView).setCanGoBack(true);
        activity.findViewById(R.id.container_title_bar_left).performClick();
        assertFalse(activity.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        activity.findViewById(R.id.container_title_bar_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
