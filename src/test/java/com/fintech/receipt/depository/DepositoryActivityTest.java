/*
 * Walks from the logged-in main screen's Mine tab into the depository screen. The first test lets
 * the link-password expiry check pass and checks that the category request carries class_type=0
 * and goods_shape=1. It also checks the shown categories and chain address, and which screens the
 * row and buttons open. The second test has the password expired and types six digits into the
 * popup's keypad. It checks that the sha1 form of those digits goes out with the showcase number
 * before the depository opens.
 */
package com.fintech.receipt.depository;

import com.fintech.receipt.BackendTest;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fintech.receipt.App;
import com.fintech.receipt.R;
import com.fintech.receipt.depository.change.DepositoryChangeActivity;
import com.fintech.receipt.depository.delivery.way.DepositoryDeliveryWayActivity;
import com.fintech.receipt.depository.goods.DepositoryGoodsActivity;
import com.fintech.receipt.depository.goods.GetDepositoryCategoryDetailList;
import com.fintech.receipt.depository.transfer.apply.DepositoryTransferApplyActivity;
import com.fintech.receipt.product.ProductActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DepositoryActivityTest extends BackendTest {
    /**
     * showcase_no has eleven digits, so the 2·4·5 grouping of the address can be checked;
     * real_name leads the title.
     */
    static final String USER = "{\"uid\":\"42\",\"nick_name\":\"Ann\",\"real_name\":\"Zhang\",\"showcase_no\":\"12345678901\"}";
    /**
     * Two categories, the second without sub name or levels, so a category with those fields left
     * out is covered too.
     */
    static final String CATEGORIES = "{\"error_code\":0,\"records\":["
            + "{\"index_name\":\"Coins\",\"index_sub_name\":\"Silver\",\"num\":3,\"class_type\":1,\"goods_shape\":1,"
            + "\"group_type_id\":\"g1\",\"cert_level\":2,\"unit_level\":4},"
            + "{\"index_name\":\"Notes\",\"num\":5,\"class_type\":2,\"group_type_id\":\"g2\"}]}";

    /** The main screen as the app opens it after login, on the Mine tab. */
    ProductActivity openMine() {
        loggedIn(USER);
        ProductActivity main = start(ProductActivity.class);
        // The main screen starts a screen for result on launch; answering it with RESULT_OK lets
        // it carry on as after login.
        Intent prepare = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(prepare, Activity.RESULT_OK, null);
        main.findViewById(R.id.container_tab_user).performClick();
        return main;
    }

    @Test
    public void mineDepositoryShowsCategoriesAndOpensTheirGoods() throws Exception {
        // The expiry check answers with code 0, so the depository is expected to open with no
        // password popup.
        answer("user/checkshowcasepasswordhasexpired", "{\"error_code\":0}");
        answer("particular/getwarehouselist", CATEGORIES);
        ProductActivity main = openMine();
        main.findViewById(R.id.container_depository).performClick();
        // The check is a network request, so the depository start is polled for rather than read
        // at once.
        waitUntil("depository opened", () -> nextActivity(main) != null
                && DepositoryActivity.class.getName().equals(nextActivity(main).getComponent().getClassName()));
        // getNextStartedActivity takes the intent off the queue of started screens.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(DepositoryActivity.class.getName(), opened.getComponent().getClassName());

        // Empties the rest of that queue.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops the login screen that ProductActivity's resume asked for
        }
        // The depository is built from the very intent main started, so it gets the same extras.
        DepositoryActivity activity = start(DepositoryActivity.class, opened);
        waitForRequest("particular/getwarehouselist");
        // sent matches the listed fields in any order, among whatever else the request carried.
        assertTrue(requests(), sent("particular/getwarehouselist", "class_type=0", "goods_shape=1"));
        View root = activity.findViewById(android.R.id.content);
        waitUntil("categories", () -> texts(root).contains("Notes"));
        // texts lists every visible text, so this only checks that the four appear somewhere.
        assertTrue(texts(root).toString(), texts(root).containsAll(Arrays.asList("2", "8", "3", "5")));
        // The title joins real_name with the showcase number split 12·3456·78901.
        assertEquals("Zhang的链地址：12·3456·78901", ((android.widget.TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        RecyclerView list = activity.findViewById(R.id.recycler_view); // position 0 is the pull-to-refresh header
        // Adapter position 1 is the first category of the answer, Coins.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(DepositoryGoodsActivity.class.getName(), goods.getComponent().getClassName());
        // The goods screen gets its query as a serializable parameter taken from the tapped
        // category's group_type_id and class_type.
        GetDepositoryCategoryDetailList.Parameter param = (GetDepositoryCategoryDetailList.Parameter)
                goods.getSerializableExtra("com.fintech.receipt.extra.PARAM");
        assertEquals("g1", param.getGroupTypeId());
        assertEquals(1, param.getClassType());

        // Each of the three entries starts its screen straight from the click, so the check
        // follows at once.
        activity.findViewById(R.id.tv_change_history).performClick();
        assertEquals(DepositoryChangeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.container_delivery).performClick();
        assertEquals(DepositoryDeliveryWayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.container_transfer).performClick();
        assertEquals(DepositoryTransferApplyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anExpiredLinkPasswordIsCheckedInThePopupBeforeTheDepositoryOpens() throws Exception {
        // A nonzero expiry code is expected to bring up the password popup instead of the
        // depository.
        answer("user/checkshowcasepasswordhasexpired", "{\"error_code\":1,\"error_msg\":\"expired\"}");
        answer("user/checkshowcasepassword", "{\"error_code\":0}");
        ProductActivity main = openMine();
        main.findViewById(R.id.container_depository).performClick();
        // The popup is found through the application's shadow, not through the main screen.
        waitUntil("password popup", () -> shadowOf(App.getInstance()).getLatestPopupWindow() != null);
        View popup = shadowOf(App.getInstance()).getLatestPopupWindow().getContentView();
        // The popup shows the same grouped address, without the name.
        assertEquals("12·3456·78901", ((android.widget.TextView) popup.findViewById(R.id.tv_link_address)).getText().toString());
        // Six taps on tv_one enter six digits; the test then waits for the check request.
        for (int i = 0; i < 6; i++) {
            popup.findViewById(R.id.tv_one).performClick();
        }
        waitForRequest("user/checkshowcasepassword");
        // The typed digits are matched in their sha1 form, next to the showcase number.
        assertTrue(requests(), sent("user/checkshowcasepassword", "showcase_no=12345678901",
                "password=" + unnamed.HashUtils.sha1("111111")));
        // A passing password check is expected to open the depository from the main screen.
        waitUntil("depository opened", () -> nextActivity(main) != null
                && DepositoryActivity.class.getName().equals(nextActivity(main).getComponent().getClassName()));
    }
}
