/*
 * Checks the "mine" tab: account data gathered from several endpoints, which optional sections
 * show, and the screen or web page each entry opens. With the pay account active, the tab shows
 * the warehouse summary, auction counts and withdrawable amount. Without it, the open-account
 * layout shows, account info is not requested, and entries lead through a real-name dialog to
 * ChainIdentityActivity. The depository entry first checks whether the link password has expired,
 * and if so asks for it in a six-key popup.
 */
package com.fintech.receipt.product;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.fintech.receipt.App;
import com.fintech.receipt.R;
import com.fintech.receipt.depository.DepositoryActivity;
import com.fintech.receipt.product.chain.identity.ChainIdentityActivity;
import com.fintech.receipt.user.contacts.mine.UserContactsMineActivity;
import com.fintech.receipt.user.info.UserInfoActivity;
import com.fintech.receipt.user.message.UserMessageActivity;
import com.fintech.receipt.user.setting.UserSettingActivity;
import com.fintech.receipt.user.setting.pay.UserSettingPayActivity;
import com.fintech.receipt.user.stage.UserStageActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductUserTest extends MainScreenTest {

    private View openMine(ProductActivity activity) {
        activity.findViewById(R.id.container_tab_user).performClick();
        // The mine view is taken as the third child of the content container.
        return ((ViewGroup) activity.findViewById(R.id.container_product_content)).getChildAt(2);
    }

    /**
     * Clicks the view and returns the class name of the next started activity, or null if none
     * started.
     */
    private String opened(ProductActivity activity, int id) {
        activity.findViewById(id).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void mineShowsAccountAndOpensEachEntry() throws Exception {
        answer("hall/account/checksinapayactive", "{\"error_code\":0}");
        // total 5 appears as "5件藏品".
        answer("trade/getwarehouselistsummary", "{\"error_code\":0,\"total\":5,\"icon\":[\"a\",\"b\",\"c\",\"d\"]}");
        // Only records that carry a count produce a number: focus 4, participate 2 and 7,
        // sponsored 11, 13 and 14.
        answer("trade/myinfo2", "{\"error_code\":0,\"focus\":[{\"count\":4}],\"participate\":[{\"count\":2},{},{},{\"count\":7}],"
                + "\"sponsored\":[{},{\"count\":11},{},{\"count\":13},{\"count\":14}]}");
        // 1234.5 stays masked as "****" until the available-amount label is tapped, and then shows
        // as "1,234.50".
        answer("trade/getmaxwithdrawalamount", "{\"error_code\":0,\"total\":1234.5}");
        answer("user/wuyishow", "{\"error_code\":0,\"show\":1,\"show_mmp\":0,\"url\":\"http://127.0.0.1/web/invite\",\"title\":\"Invite\"}");
        // flag 1 makes the new-message dot visible.
        answer("message/allmsgunreadtag", "{\"error_code\":0,\"flag\":1}");
        ProductActivity activity = openMain();
        View mine = openMine(activity);
        // These values come from separate requests, so the wait covers all of them.
        waitUntil("account", () -> texts(mine).containsAll(Arrays.asList("5件藏品", "7", "4", "2", "11", "13", "14", "****")));
        waitForRequest("user/wuyishow");
        assertTrue(texts(mine).toString(), texts(mine).containsAll(Arrays.asList("Ann", "UID：42", "****")));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_depository_more).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.container_open_sina_pay).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.container_invitation_code).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.container_stock).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.container_yue_gou).getVisibility());
        waitUntil("new message dot", () -> mine.findViewById(R.id.iv_message_new).getVisibility() == View.VISIBLE);

        mine.findViewById(R.id.tv_sina_pay_available).performClick();
        assertTrue(texts(mine).toString(), texts(mine).contains("1,234.50"));

        assertEquals(UserInfoActivity.class.getName(), opened(activity, R.id.container_user));
        assertEquals(UserSettingPayActivity.class.getName(), opened(activity, R.id.container_sina_pay));
        assertEquals(UserStageActivity.class.getName(), opened(activity, R.id.item_bar_stage));
        assertEquals(UserContactsMineActivity.class.getName(), opened(activity, R.id.item_bar_friends));
        assertEquals(UserMessageActivity.class.getName(), opened(activity, R.id.container_message));
        assertEquals(UserSettingActivity.class.getName(), opened(activity, R.id.item_bar_setting));
        activity.findViewById(R.id.tv_auction_manager).performClick();
        // Web entries open pages with from=1, and some add a type: 6 for waiting-to-pay, 12 for
        // ongoing entrusts.
        assertTrue(openedWebUrl(activity).contains("/web/auction/mycenternew?from=1"));
        activity.findViewById(R.id.container_participate_wait_pay).performClick();
        assertTrue(openedWebUrl(activity).contains("/web/auction/myparticipatenew?from=1&type=6"));
        activity.findViewById(R.id.container_entrust_ongoing).performClick();
        assertTrue(openedWebUrl(activity).contains("/web/auction/mysponsorednew?from=1&type=12"));
        activity.findViewById(R.id.item_bar_invitation_code).performClick();
        // The invitation entry opens the url given in the wuyishow reply.
        assertTrue(openedWebUrl(activity).startsWith("http://127.0.0.1/web/invite"));
        activity.findViewById(R.id.item_bar_service).performClick();
        assertTrue(openedWebUrl(activity).contains("/web/wuyi/kefu"));

        // A valid password lets the depository open without a popup.
        answer("user/checkshowcasepasswordhasexpired", "{\"error_code\":0}");
        activity.findViewById(R.id.container_depository).performClick();
        waitUntil("depository", () -> nextActivity(activity) != null);
        assertEquals(DepositoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutSinaPayTheEntriesLeadToRealNameFirst() throws Exception {
        answer("hall/account/checksinapayactive", "{\"error_code\":1,\"error_msg\":\"not opened\"}");
        answer("user/checkuseridentityinfo", "{\"error_code\":1,\"error_msg\":\"no real name\"}");
        ProductActivity activity = openMain();
        View mine = openMine(activity);
        waitForRequest("hall/account/checksinapayactive");
        waitUntil("closed layout", () -> mine.findViewById(R.id.container_open_sina_pay).getVisibility() == View.VISIBLE);
        // While the pay account is inactive, account info is not requested.
        assertFalse(requests().contains("trade/myinfo2"));

        // This entry runs the identity check, and its error brings up a dialog with a confirm
        // button.
        activity.findViewById(R.id.container_participate_ongoing).performClick();
        waitUntil("open-sina-pay dialog", () -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.tv_confirm) != null);
        assertTrue(requests(), requests().contains("user/checkuseridentityinfo"));
        latestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(ChainIdentityActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anExpiredLinkPasswordIsAskedBeforeTheDepositoryOpens() throws Exception {
        answer("user/checkshowcasepasswordhasexpired", "{\"error_code\":1,\"error_msg\":\"expired\"}");
        answer("user/checkshowcasepassword", "{\"error_code\":0}");
        ProductActivity activity = openMain();
        openMine(activity);
        activity.findViewById(R.id.container_depository).performClick();
        waitUntil("password popup", () -> shadowOf(App.getInstance()).getLatestPopupWindow() != null);
        View popup = shadowOf(App.getInstance()).getLatestPopupWindow().getContentView();
        // The showcase number 10200300004 is displayed in groups as "10·2003·00004".
        assertTrue(texts(popup).toString(), texts(popup).contains("10·2003·00004"));
        for (int i = 0; i < 6; i++) {
            popup.findViewById(R.id.tv_one).performClick();
        }
        waitUntil("depository", () -> nextActivity(activity) != null);
        // Comparing in lower case makes the check pass whatever letter case the password value is
        // sent in.
        assertTrue(requests(), requests().contains("showcase_no=10200300004")
                && requests().toLowerCase().contains("password=3da85d918f81c18b3579258847f7eefdf0bb4e87"));
        assertEquals(DepositoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
