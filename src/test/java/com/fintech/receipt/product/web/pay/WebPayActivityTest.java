/*
 * Opens the pay web screen in two ways: through the dialog gate on the identity screen, and
 * through a direct intent. The first test sets a known session id so the loaded agreement URL can
 * be matched. It then shows that backToFront finishes only the pay screen, leaving the caller
 * running and taking the WebView out of its container. The second test recreates the activity and
 * expects a WebView in the new container.
 */
package com.fintech.receipt.product.web.pay;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fintech.receipt.App;
import com.fintech.receipt.BackendTest;
import com.fintech.receipt.R;
import com.fintech.receipt.product.chain.identity.ChainIdentityActivity;
import com.fintech.receipt.tool.WebTool;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.UrlRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Sina Pay web page opened by the open-Sina-Pay gate. */
public class WebPayActivityTest extends BackendTest {

    @Test
    public void gateOpensPayPageWhichReturnsToTheCaller() {
        loggedIn("{\"uid\":\"5000001\"}");
        // Set after loggedIn, so the loaded URL carries session_id=s1.
        App.getInstance().getDataManager().setSessionId("s1");
        ChainIdentityActivity caller = start(ChainIdentityActivity.class);
        // Called with false; confirming the dialog it shows starts the pay screen.
        caller.showOpenSinaPayDialog(false);
        latestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(WebPayActivity.class.getName(), intent.getComponent().getClassName());

        WebPayActivity pay = start(WebPayActivity.class, intent);
        ViewGroup container = pay.findViewById(R.id.container_web_view);
        // The WebView is held as the first child of container_web_view rather than found by id.
        WebView web = (WebView) container.getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("/web/agreement/openSinaPay?session_id=s1&version="));
        assertTrue(texts(pay.getWindow().getDecorView()).contains(pay.getString(R.string.sina_pay_title)));

        ((WebTool.JsBridge) shadowOf(web).getJavascriptInterface("jsListener")).onFinish("backToFront", "Y", "");
        assertTrue(pay.isFinishing());
        // After backToFront, the WebView has been removed from its parent.
        assertNull(web.getParent());
        assertFalse(caller.isFinishing());
    }

    @Test
    public void aRecreatedPayPageTakesThePageOver() {
        Intent intent = new Intent(App.getInstance(), WebPayActivity.class).putExtra("com.fintech.receipt.extra.PARAM",
                new UrlRouter.WebParamBuilder().setTitle("Pay").setUrl("http://127.0.0.1/web/pay").build());
        // setup followed by recreate tears the activity down and builds a new instance; the
        // WebView must be present in that instance's container.
        WebPayActivity pay = Robolectric.buildActivity(WebPayActivity.class, intent).setup().recreate().get();
        ViewGroup container = pay.findViewById(R.id.container_web_view);
        assertTrue(container.getChildAt(0) instanceof WebView);
    }
}
