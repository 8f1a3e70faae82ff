/*
 * Checks the after-login step, which fetches unsigned agreements, then user info, then the home
 * pop-up ad, and finishes when these are done. prepare stubs all three replies, logs in, starts
 * the screen and checks the agreement query's parameters. A single agreement is opened on its own
 * sign page for a result, and once that returns OK, user info is fetched and the ad dialog is
 * shown. Several agreements appear as a list in a dialog, where each can be read and all are
 * signed together. When user info fails, one error toast shows and the request repeats until a
 * reply succeeds; after that the screen finishes.
 */
package com.fintech.receipt.product.login.prepare;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.fintech.receipt.App;
import com.fintech.receipt.BackendTest;
import com.fintech.receipt.R;
import com.fintech.receipt.product.login.agreement.SignAgreementActivity;
import com.fintech.receipt.product.web.WebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Agreements, user info and the home pop-up ad after login. */
public class LoginPrepareActivityTest extends BackendTest {

    private LoginPrepareActivity prepare(String agreements, String ads) throws Exception {
        // The records text is spliced in raw, so callers pass JSON array text.
        answer("agreement/getuserunsignedagreement", "{\"error_code\":0,\"records\":" + agreements + "}");
        answer("user/getuserinfo", "{\"error_code\":0,\"uid\":\"5000001\",\"nick_name\":\"藏家\"}");
        answer("user/getindexlayermsg", "{\"error_code\":0,\"records\":" + ads + "}");
        loggedIn("{\"uid\":\"5000001\"}");
        LoginPrepareActivity activity = start(LoginPrepareActivity.class);
        waitForRequest("agreement/getuserunsignedagreement");
        // The log keeps parameter order, so this literal match breaks if the query parameters are
        // built in another order.
        assertTrue(requests(), requests().contains("/api/agreement/getuserunsignedagreement {types=1,2,3, status=1}"));
        return activity;
    }

    @Test
    public void oneAgreementIsSignedOnItsPageThenTheAdShows() throws Exception {
        LoginPrepareActivity activity = prepare("[{\"id\":\"7\",\"name\":\"平台协议\"}]",
                "[{\"ad_id\":\"\",\"title\":\"新品\",\"ad_connect\":\"http://127.0.0.1/web/ad\"}]");
        waitUntil("agreement page", () -> nextActivity(activity) != null);
        Intent sign = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SignAgreementActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals("7", sign.getStringExtra("com.fintech.receipt.extra.ID"));
        assertEquals("平台协议", sign.getStringExtra("com.fintech.receipt.extra.NAME"));
        // Without the value extra, the sign page is not read-only, so the user can sign there.
        assertFalse(sign.hasExtra("com.fintech.receipt.extra.VALUE"));

        // An OK result from the sign page lets the screen go on to user info and the ad.
        shadowOf(activity).receiveResult(sign, Activity.RESULT_OK, null);
        waitForRequest("user/getindexlayermsg");
        assertTrue(requests(), requests().contains("/api/user/getuserinfo {uid=5000001}"));
        assertEquals("藏家", App.getNetworkManager().getUserInfo().nick_name);
        waitUntil("ad dialog", () -> latestDialog() != null && latestDialog().findViewById(R.id.view_pager) != null);
        Dialog ad = latestDialog();
        ViewPager pager = ad.findViewById(R.id.view_pager);
        assertEquals(1, pager.getAdapter().getCount());
        // Tapping the first ad page opens the web screen.
        pager.getChildAt(0).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());

        // Closing the ad is the last step, and it finishes the screen.
        ad.findViewById(R.id.iv_close).performClick();
        assertFalse(ad.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void severalAgreementsAreReadOrSignedTogether() throws Exception {
        LoginPrepareActivity activity = prepare("[{\"id\":\"7\",\"name\":\"平台协议\"},{\"id\":\"8\",\"name\":\"藏品协议\"}]", "[]");
        // This is registered after start, which works because the sign call is only sent when
        // confirm is clicked later on.
        answer("agreement/signagreement", "{\"error_code\":0}");
        waitUntil("agreement dialog", () -> latestDialog() != null && latestDialog().isShowing());
        Dialog dialog = latestDialog();
        ViewGroup list = dialog.findViewById(R.id.list_view_agreement);
        assertEquals(2, list.getChildCount());
        assertTrue(texts(list).toString(), texts(list).get(1).contains("藏品协议"));
        // Tapping a row opens that agreement read-only, with the value extra set to true.
        list.getChildAt(1).performClick();
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals("8", read.getStringExtra("com.fintech.receipt.extra.ID"));
        assertTrue(read.getBooleanExtra("com.fintech.receipt.extra.VALUE", false));

        dialog.findViewById(R.id.tv_confirm).performClick();
        waitUntil("finished without ads", activity::isFinishing);
        // Both ids go in one sign request, joined by a comma in list order.
        assertTrue(requests(), requests().contains("/api/agreement/signagreement {id=7,8}"));
        // Even with no ads to show, the ad list is still requested before the screen finishes.
        assertTrue(requests(), requests().contains("/api/user/getindexlayermsg"));
    }

    @Test
    public void failedUserInfoShowsOneErrorAndIsRetriedEverySecond() throws Exception {
        // user/getuserinfo has no reply yet, which this test treats as a failed request until it
        // is answered below.
        answer("agreement/getuserunsignedagreement", "{\"error_code\":0,\"records\":[]}");
        loggedIn("{\"uid\":\"5000001\"}");
        LoginPrepareActivity activity = start(LoginPrepareActivity.class);
        // A length of 3 after the split means two user info requests, so at least one retry has
        // happened.
        waitUntil("two failed tries", () -> requests().split("getuserinfo").length == 3);
        // Two failures give only one toast, so repeated failures do not show the error again.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.network_error_message), ShadowToast.getTextOfLatestToast());

        answer("user/getuserinfo", "{\"error_code\":0,\"uid\":\"5000001\"}");
        answer("user/getindexlayermsg", "{\"error_code\":0,\"records\":[]}");
        waitUntil("finished without ads", activity::isFinishing);
        // The count stays at 1 after the success as well.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
