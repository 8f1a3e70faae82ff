package com.fintech.receipt.user.setting;

import android.app.Activity;
import android.content.Intent;

import com.fintech.receipt.BackendTest;
import com.fintech.receipt.R;

import org.junit.Before;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the settings and wallet tests: a logged-in user and a few ways to look at the app. */
public abstract class SettingTest extends BackendTest {
    protected static final String USER = "{\"uid\":\"u1\",\"nick_name\":\"Nick\",\"bind_mobile\":\"13800000000\","
            + "\"real_name\":\"张三\",\"showcase_no\":\"12345678901\",\"need_modify\":1}";

    @Before
    public void login() {
        loggedIn(USER);
    }

    /** The class name of the activity the app started last (consumed), or null. */
    protected static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    protected static boolean dialogShown() {
        return latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.tv_confirm) != null;
    }

    protected static void confirmDialog() {
        latestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    /** Asserts that the last request to the path carried each of the form fields ("key=value"). */
    protected void assertSent(String path, String... fields) {
        String line = null;
        for (String each : requests().split("\n")) {
            if (each.contains(" /api/" + path + " ")) {
                line = each;
            }
        }
        assertTrue("no request " + path + ":\n" + requests(), line != null);
        for (String field : fields) {
            assertTrue(line + " lacks " + field, line.matches(".*[{ ]" + java.util.regex.Pattern.quote(field) + "[,}].*"));
        }
    }

    /** The text of the latest success toast (a toast with its own view). */
    protected static String successToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? null : ((android.widget.TextView) toast.getView().findViewById(R.id.tv_success)).getText().toString();
    }

    protected int count(String path) {
        return requests().split(" /api/" + path + " ", -1).length - 1;
    }
}
