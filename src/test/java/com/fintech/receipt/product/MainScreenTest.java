package com.fintech.receipt.product;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fintech.receipt.App;
import com.fintech.receipt.BackendTest;
import com.fintech.receipt.product.login.prepare.LoginPrepareActivity;
import com.fintech.receipt.product.web.WebActivity;

import unnamed.UrlRouter;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Opens the main screen as the app does after login: ProductActivity, then LoginPrepare's result. */
public abstract class MainScreenTest extends BackendTest {
    protected static final String USER = "{\"uid\":\"42\",\"nick_name\":\"Ann\",\"showcase_no\":\"10200300004\"}";

    protected ActivityController<ProductActivity> controller;

    /** Pauses the screen at the end, which stops its message polling timer. */
    @After
    public void closeMain() {
        if (controller != null) {
            controller.pause();
        }
    }

    /** Starts the main screen; it opens LoginPrepare (transparent) and resumes with its result. */
    protected ProductActivity openMain(Intent intent) {
        loggedIn(USER);
        controller = Robolectric.buildActivity(ProductActivity.class, intent).setup();
        ProductActivity activity = controller.get();
        Intent prepare = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginPrepareActivity.class.getName(), prepare.getComponent().getClassName());
        controller.pause();
        shadowOf(activity).receiveResult(prepare, Activity.RESULT_OK, null);
        controller.resume();
        return activity;
    }

    /** The url of the web page the activity opened last. */
    protected static String openedWebUrl(Activity activity) {
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        return ((UrlRouter) web.getParcelableExtra("com.fintech.receipt.extra.PARAM")).getUrl();
    }

    protected ProductActivity openMain() {
        return openMain(new Intent(App.getInstance(), ProductActivity.class));
    }
}
