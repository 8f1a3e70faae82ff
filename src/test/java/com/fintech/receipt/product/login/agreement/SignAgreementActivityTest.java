/*
 * Checks the agreement screen opened with an id and a name. It fetches the agreement text by id,
 * shows it in the web view under the given title, and lets the user sign, or only read when the
 * value extra is set. open builds the intent, waits until the text reaches the web view and checks
 * the request and the title; both tests start from it. Signing disables the commit button,
 * relabels it and closes the screen a second later, and back is ignored until then. Read-only mode
 * hides the bottom bar and lets back close the screen.
 */
package com.fintech.receipt.product.login.agreement;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fintech.receipt.App;
import com.fintech.receipt.BackendTest;
import com.fintech.receipt.R;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Read and sign one agreement. */
public class SignAgreementActivityTest extends BackendTest {

    private SignAgreementActivity open(boolean readOnly) throws Exception {
        answer("agreement/getagreementinfo", "{\"error_code\":0,\"content\":\"<p>第一条</p>\"}");
        loggedIn("{\"uid\":\"5000001\"}");
        Intent intent = new Intent(App.getInstance(), SignAgreementActivity.class);
        intent.putExtra("com.fintech.receipt.extra.ID", "7");
        intent.putExtra("com.fintech.receipt.extra.NAME", "平台协议");
        if (readOnly) {
            // In these tests, setting this flag to true is what switches the screen to read-only.
            intent.putExtra("com.fintech.receipt.extra.VALUE", true);
        }
        SignAgreementActivity activity = start(SignAgreementActivity.class, intent);
        WebView web = activity.findViewById(R.id.webView);
        // The text only reaches the web view after the request is answered, so the test waits for
        // the load before checking it.
        waitUntil("agreement text", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(requests(), requests().contains("/api/agreement/getagreementinfo {id=7}"));
        assertEquals("<p>第一条</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertTrue(texts(activity.getWindow().getDecorView()).contains("平台协议"));
        return activity;
    }

    @Test
    public void signingMarksTheButtonAndCloses() throws Exception {
        answer("agreement/signagreement", "{\"error_code\":0}");
        SignAgreementActivity activity = open(false);
        // While signing is still offered, back does not close the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        TextView commit = activity.findViewById(R.id.tv_commit);
        commit.performClick();
        waitUntil("signed", () -> !commit.isEnabled());
        assertTrue(requests(), requests().contains("/api/agreement/signagreement {id=7}"));
        assertEquals(activity.getString(R.string.act_product_login_agreement_btn_signed), commit.getText().toString());
        assertFalse(activity.isFinishing());
        // The close is delayed: it has not happened right after signing, and one second of
        // main-looper time is enough for it to run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void readOnlyHidesSigningAndAllowsBack() throws Exception {
        SignAgreementActivity activity = open(true);
        assertEquals(View.GONE, activity.findViewById(R.id.container_bottom).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
