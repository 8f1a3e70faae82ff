/*
 * Drives whole screens against the stubbed backend to check what ends a session. A timeout code on
 * the agreement request and the confirmed quit in settings each end in the state that
 * assertLoginOpened checks. That state is the login screen started with clear-top and single-top
 * flags, with no uid and no user info kept. A second back press on the main screen finishes it and
 * stops the product service. Other error codes, and a missing answer, only show a toast and keep
 * the uid.
 */
package com.fintech.receipt;

import android.content.Intent;
import android.os.Looper;

import com.fintech.receipt.product.ProductActivity;
import com.fintech.receipt.product.chain.identity.ChainIdentityActivity;
import com.fintech.receipt.product.login.mobile.LoginMobileActivity;
import com.fintech.receipt.product.login.prepare.LoginPrepareActivity;
import com.fintech.receipt.service.ProductService;
import com.fintech.receipt.user.setting.UserSettingActivity;
import com.fintech.receipt.widget.CInputEditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Session timeout and logout, and how BasePresenter hands on answers. */
public class SessionTimeoutTest extends BackendTest {

    /**
     * Logged-in user given to loggedIn; only uid and nick_name are set.
     */
    private static final String USER = "{\"uid\":\"5000001\",\"nick_name\":\"藏家\"}";

    private static void assertLoginOpened(Intent intent) {
        assertEquals(LoginMobileActivity.class.getName(), intent.getComponent().getClassName());
        // The flags must be exactly these two, with no others added.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags());
        assertFalse(App.getInstance().getDataManager().hasUid());
        assertNull(App.getNetworkManager().getUserInfo());
    }

    @Test
    public void timeoutAnswerClearsUserClosesScreensAndOpensLogin() throws Exception {
        // 110006 is the error code this test treats as a timeout, served for the
        // unsigned-agreement request.
        answer("agreement/getuserunsignedagreement", "{\"error_code\":110006,\"error_msg\":\"登录超时\"}");
        loggedIn(USER);
        // Started first, so the test can check that a screen other than the one that got the
        // timeout is closed too.
        ChainIdentityActivity other = start(ChainIdentityActivity.class);
        LoginPrepareActivity prepare = start(LoginPrepareActivity.class);
        // Polls the prepare screen, since the login screen is started from it.
        waitUntil("login screen", () -> nextActivity(prepare) != null);
        assertLoginOpened(nextActivity(prepare));
        assertTrue(prepare.isFinishing());
        assertTrue(other.isFinishing());
    }

    @Test
    public void quitInSettingsStopsServiceAndOpensLogin() throws Exception {
        loggedIn(USER);
        UserSettingActivity settings = start(UserSettingActivity.class);
        // Quit asks for confirmation in a dialog, and tapping its confirm button carries out the
        // logout.
        settings.findViewById(R.id.tv_quit).performClick();
        latestDialog().findViewById(R.id.tv_confirm).performClick();
        // Runs whatever the confirm posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ProductService.class.getName(),
                shadowOf(App.getInstance()).getNextStoppedService().getComponent().getClassName());
        assertLoginOpened(nextActivity(settings));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void doubleBackOnMainScreenLeaves() throws Exception {
        loggedIn(USER);
        ProductActivity product = start(ProductActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        product.onBackPressed();
        // The first press only shows the quit prompt as a toast and leaves the screen open.
        assertEquals(product.getString(R.string.quit_confirm), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(product.isFinishing());
        // The second press comes at the same looper time, so it counts as the double press and
        // finishes the screen.
        product.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(product.isFinishing());
        assertEquals(ProductService.class.getName(),
                shadowOf(App.getInstance()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void otherErrorsShowTheServerMessageOrTheNetworkError() throws Exception {
        // The server message of this 2001 answer is expected to reach the toast word for word.
        answer("user/addfirstshowcase", "{\"error_code\":2001,\"error_msg\":\"身份证号已被使用\"}");
        loggedIn(USER);
        ChainIdentityActivity activity = start(ChainIdentityActivity.class);
        ((CInputEditText) activity.findViewById(R.id.et_user_name)).setText("张三");
        ((CInputEditText) activity.findViewById(R.id.et_user_identity)).setText("11010119900307123X");
        // With a name and ID number filled in, next step sends the request answered above.
        activity.findViewById(R.id.btn_next_step).performClick();
        waitUntil("error toast", () -> "身份证号已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        // With the answer file deleted, the second click is expected to end in the network error
        // toast instead.
        data.resolve("api/user/addfirstshowcase.json").toFile().delete();
        activity.findViewById(R.id.btn_next_step).performClick();
        waitUntil("network error toast",
                () -> activity.getString(R.string.network_error_message).equals(ShadowToast.getTextOfLatestToast()));
        // Unlike the timeout, these errors leave the uid in place.
        assertTrue(App.getInstance().getDataManager().hasUid());
    }
}
