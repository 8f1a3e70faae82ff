/*
 * Runs the launch screen through privacy consent, permissions, the ad and the upgrade check, and
 * checks which screen comes next. launch can mark the privacy policy agreed, and it always grants
 * the two permissions before starting, so those tests go straight on to the ad list and version
 * requests. The permission test starts without launch. Each other test stubs both replies first.
 * An empty ad list with the plain version reply leads to login, an ad shows a five-second skip,
 * and a newer version opens an upgrade dialog that can be cancelled only when it is not forced.
 * Refusing privacy finishes the screen without opening another one.
 */
package com.fintech.receipt.product.launch;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fintech.receipt.App;
import com.fintech.receipt.BackendTest;
import com.fintech.receipt.R;
import com.fintech.receipt.product.ProductActivity;
import com.fintech.receipt.product.login.mobile.LoginMobileActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchActivityTest extends BackendTest {
    /**
     * Empty ad list reply, shared by the tests that are not about the ad.
     */
    private static final String NO_AD = "{\"error_code\":0,\"records\":[]}";
    /**
     * Version reply that, unlike the 9.1.0 replies, brings no upgrade dialog in these tests.
     */
    private static final String SAME_VERSION = "{\"error_code\":0,\"data\":{\"version\":\"1.0.0\",\"type\":1}}";

    private LaunchActivity launch(boolean privacyAgreed) {
        if (privacyAgreed) {
            App.getServiceManager().markPrivacyAgreed();
        }
        // Granting before start keeps the permission request from stopping the launch;
        // deniedPermissionClosesTheScreen starts without this helper so that the request does
        // happen.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return start(LaunchActivity.class);
    }

    private static String nextScreen(LaunchActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when no screen was started, otherwise the started class name; reading it takes the
        // intent off the queue, so each check reads it once.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void withoutUserTheLaunchEndsOnMobileLogin() throws Exception {
        answer("user/getadlist", NO_AD);
        answer("update/patchGet", SAME_VERSION);
        LaunchActivity activity = launch(true);
        waitForRequest("update/patchGet");
        waitUntil("next screen", () -> nextActivity(activity) != null);
        assertEquals(LoginMobileActivity.class.getName(), nextScreen(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adShowsFiveSecondSkipCountdownAndSkipOpensMainForStoredUser() throws Exception {
        loggedIn("{\"uid\":\"5000001\",\"nick_name\":\"tester\"}");
        answer("user/getadlist", "{\"error_code\":0,\"records\":[{\"ad_id\":\"http://127.0.0.1:1/ad.png\"}]}");
        answer("update/patchGet", SAME_VERSION);
        LaunchActivity activity = launch(true);
        View skip = activity.findViewById(R.id.container_ignore);
        waitUntil("skip countdown", () -> skip.getVisibility() == View.VISIBLE);
        assertEquals("5", ((TextView) activity.findViewById(R.id.tv_ignore_count_down)).getText().toString());
        // Before the skip, no screen has started, so the ad is holding the launch.
        assertNull(nextActivity(activity));
        skip.performClick();
        // Skip moves on at once; with the stored user, the next screen is the main one and not
        // login.
        assertEquals(ProductActivity.class.getName(), nextScreen(activity));
    }

    @Test
    public void optionalUpgradeCanBePutOffAndIsNotAskedAgain() throws Exception {
        answer("user/getadlist", NO_AD);
        answer("update/patchGet", "{\"error_code\":0,\"data\":{\"version\":\"9.1.0\",\"type\":1,\"notice\":\"new\"}}");
        LaunchActivity activity = launch(true);
        waitUntil("upgrade dialog", () -> latestDialog() != null && latestDialog().isShowing());
        Dialog dialog = latestDialog();
        assertNotNull(dialog.findViewById(R.id.tv_upgrade));
        dialog.findViewById(R.id.tv_cancel).performClick();
        // Cancelling stores the offered version as ignored.
        assertEquals("9.1.0", App.getInstance().getDataManager().getIgnoreVersion());
        // After the upgrade is put off, the launch still goes on to login.
        waitUntil("next screen", () -> nextActivity(activity) != null);
        assertEquals(LoginMobileActivity.class.getName(), nextScreen(activity));
    }

    @Test
    public void forcedUpgradeOffersNoCancel() throws Exception {
        answer("user/getadlist", NO_AD);
        answer("update/patchGet", "{\"error_code\":0,\"data\":{\"version\":\"9.1.0\",\"type\":"
                + UpdatePathGet.Companion.getForceType() + "}}");
        LaunchActivity activity = launch(true);
        waitUntil("upgrade dialog", () -> latestDialog() != null && latestDialog().isShowing());
        assertEquals(View.GONE, latestDialog().findViewById(R.id.container_cancel).getVisibility());
        // With no cancel button, the launch stops at the dialog.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusingThePrivacyPolicyLeavesTheApp() throws Exception {
        answer("user/getadlist", NO_AD);
        answer("update/patchGet", SAME_VERSION);
        LaunchActivity activity = launch(false);
        waitUntil("privacy dialog", () -> latestDialog() != null && latestDialog().findViewById(R.id.btn_agree) != null);
        latestDialog().findViewById(R.id.tv_disagree).performClick();
        // The first refusal only asks for confirmation; the confirm click is what ends the launch.
        waitUntil("confirm dialog", () -> latestDialog().findViewById(R.id.tv_confirm) != null);
        latestDialog().findViewById(R.id.tv_confirm).performClick();
        waitUntil("leaving", activity::isFinishing);
        assertNull(nextActivity(activity));
        // Refusing leaves the agreement unset.
        assertFalse(App.getServiceManager().isPrivacyAgreed());
    }

    @Test
    public void deniedPermissionClosesTheScreen() {
        LaunchActivity activity = start(LaunchActivity.class);
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The request code is the one the screen sent, so the reply matches its own request; -1 is
        // PackageManager.PERMISSION_DENIED.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.READ_PHONE_STATE}, new int[] {-1});
        assertTrue(activity.isFinishing());
        // A denied permission stops the launch before the ad list is asked for.
        assertFalse(requests().contains("getadlist"));
    }
}
