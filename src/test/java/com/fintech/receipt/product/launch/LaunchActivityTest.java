package com.fintech.receipt.product.launch;

import android.Manifest;
import android.content.Intent;

import com.fintech.receipt.App;
import com.fintech.receipt.BackendTest;
import com.fintech.receipt.product.login.mobile.LoginMobileActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LaunchActivityTest extends BackendTest {

    @Test
    public void withoutUserTheLaunchEndsOnMobileLogin() throws Exception {
        answer("user/getadlist", "{\"error_code\":0,\"records\":[]}");
        answer("update/patchGet", "{\"error_code\":0,\"data\":{\"version\":\"1.0.0\",\"type\":1}}");
        App.getServiceManager().markPrivacyAgreed();
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LaunchActivity activity = start(LaunchActivity.class);
        waitForRequest("update/patchGet");
        waitUntil("next screen", () -> nextActivity(activity) != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginMobileActivity.class.getName(), next.getComponent().getClassName());
    }
}
