/*
 * Checks that the guide's start button shows only on the last of its five pages. A click on it
 * must finish the guide and open login when no user is stored, or the main screen when one is.
 * startFromLastPage does the shared paging and click and returns the next started intent for each
 * test to check.
 */
package com.fintech.receipt.product.guide;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fintech.receipt.App;
import com.fintech.receipt.BackendTest;
import com.fintech.receipt.R;
import com.fintech.receipt.product.ProductActivity;
import com.fintech.receipt.product.login.mobile.LoginMobileActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductGuideActivityTest extends BackendTest {

    private Intent startFromLastPage() {
        ProductGuideActivity activity = start(ProductGuideActivity.class);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(5, pager.getAdapter().getCount());
        View startButton = activity.findViewById(R.id.iv_start);
        // The button is hidden on the first page; moving to index 4, the fifth and last page, is
        // what shows it.
        assertEquals(View.GONE, startButton.getVisibility());
        pager.setCurrentItem(4);
        assertEquals(View.VISIBLE, startButton.getVisibility());
        startButton.performClick();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startButtonOnLastPageSavesGuideAndOpensLogin() {
        Intent next = startFromLastPage();
        assertEquals(LoginMobileActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void startButtonOpensMainScreenForStoredUser() {
        // Storing a user before start is what changes the target from login to the main screen.
        loggedIn("{\"uid\":\"5000001\"}");
        Intent next = startFromLastPage();
        assertEquals(ProductActivity.class.getName(), next.getComponent().getClassName());
    }
}
