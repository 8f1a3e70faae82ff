/*
 * Opens the main screen with a canned friend-notice reply and takes the service that screen
 * started. It creates that service by hand and checks that the banner names who accepted the
 * friend request. Tapping the banner must then open the own contacts list.
 */
package com.fintech.receipt.service;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fintech.receipt.App;
import com.fintech.receipt.R;
import com.fintech.receipt.product.MainScreenTest;
import com.fintech.receipt.product.ProductActivity;
import com.fintech.receipt.user.contacts.mine.UserContactsMineActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ProductServiceTest extends MainScreenTest {

    @Test
    public void friendNoticeShowsABannerThatOpensFriends() throws Exception {
        answer("user/checknewfriendsnoticedonetips", "{\"error_code\":0,\"data\":[{\"friend_real_name\":\"Bob\"}]}");
        ProductActivity activity = openMain();
        // Robolectric records started services without running them, so the recorded intent is
        // built into a live service to let its check run.
        Intent started = shadowOf(App.getInstance()).getNextStartedService();
        assertEquals(ProductService.class.getName(), started.getComponent().getClassName());
        ServiceController<ProductService> service = Robolectric.buildService(ProductService.class, started).create();
        View banner = activity.findViewById(R.id.frame_container_friend_notice_done_tips);
        // The banner appears only after the service's request is answered, so its visibility is
        // polled.
        waitUntil("friend banner", () -> banner.getVisibility() == View.VISIBLE);
        TextView text = activity.findViewById(R.id.frame_tv_friend_notice_done_tips);
        assertEquals("Bob已通过您的好友申请", text.getText().toString());
        service.destroy();

        banner.performClick();
        assertEquals(UserContactsMineActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
