/*
 * Tests the sell-apply form. Opening it loads the one-price fee rate. Append is gated by a
 * showcase password check: when the check reports error_code 1 a keypad popup asks for the
 * password, when it reports 0 the picker opens directly, and forget starts a reset. The picker's
 * result fills a collection card. A description and price then enable publishing to
 * trade/upgoodsset. In the success dialog, confirm clears the form and cancel finishes with
 * RESULT_OK. pick and publish are shared steps, and pick must follow a picker launch.
 */
package com.fintech.receipt.product.sell.apply;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fintech.receipt.BackendTest;
import com.fintech.receipt.R;
import com.fintech.receipt.depository.DepositoryCategory;
import com.fintech.receipt.depository.collections.category.DepositoryCollectionsCategoryActivity;
import com.fintech.receipt.depository.goods.DepositoryCollections;
import com.fintech.receipt.user.setting.cipher.verify.UserSettingCipherVerifyActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductSellApplyActivityTest extends BackendTest {

    private ProductSellApplyActivity open() throws Exception {
        loggedIn("{\"uid\":\"42\",\"showcase_no\":\"12345678901\"}");
        // Rate 0.05 must appear with a 5 in the fee text, which the open helper waits for.
        answer("trade/getonepricerate", "{\"error_code\":0,\"one_price_rate\":0.05}");
        ProductSellApplyActivity activity = start(ProductSellApplyActivity.class);
        TextView fee = activity.findViewById(R.id.tv_fee);
        waitUntil("fee rate", () -> fee.getText().toString().contains("5"));
        return activity;
    }

    private static PopupWindow popup() {
        // Returns the latest popup of the application, which is null until one has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Answers the picker the way its single choice screen does. */
    private static void pick(Activity activity) {
        // The picker is expected to be the single-choice collection screen opened with the sell
        // type.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(DepositoryCollectionsCategoryActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(DepositoryCollectionsCategoryActivity.getTypeSell(), picker.getIntExtra("com.fintech.receipt.extra.TYPE", 0));
        Gson gson = new Gson();
        // Mirrors what the picker returns: the chosen collection and its category. cert_name A and
        // score 88 appear as "A | 88", and part_id p9 is later sent as ids.
        Intent data = new Intent()
                .putExtra("com.fintech.receipt.extra.VALUE", gson.fromJson("{\"part_id\":\"p9\",\"cert_name\":\"A\","
                        + "\"score\":\"88\",\"tz\":\"dragon\",\"cert_no\":\"C-9\"}", DepositoryCollections.class))
                .putExtra("com.fintech.receipt.extra.CATEGORY", gson.fromJson("{\"index_name\":\"Coins\"}", DepositoryCategory.class));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, data);
    }

    private static void publish(Activity activity) {
        ((EditText) activity.findViewById(R.id.et_desc)).setText("nice coin");
        ((EditText) activity.findViewById(R.id.et_price)).setText("300");
        // Both fields filled is what enables next step.
        assertTrue(activity.findViewById(R.id.btn_next_step).isEnabled());
        activity.findViewById(R.id.btn_next_step).performClick();
    }

    @Test
    public void passwordThenPickerThenPublishClearsTheForm() throws Exception {
        ProductSellApplyActivity activity = open();
        // error_code 1 from the expiry check makes the screen ask for the password.
        answer("user/checkshowcasepasswordhasexpired", "{\"error_code\":1,\"error_msg\":\"expired\"}");
        answer("user/checkshowcasepassword", "{\"error_code\":0}");
        answer("trade/upgoodsset", "{\"error_code\":0}");
        activity.findViewById(R.id.tv_append).performClick();
        waitUntil("password popup", () -> popup() != null && popup().isShowing());
        View keys = popup().getContentView();
        // Six presses of the same key complete the entry, after which the check request goes out.
        for (int i = 0; i < 6; i++) {
            keys.findViewById(R.id.tv_one).performClick();
        }
        waitUntil("picker", () -> nextActivity(activity) != null);
        // The check sends the value derived from the keypresses together with the showcase_no from
        // the login.
        assertTrue(requests(), requests().contains("/api/user/checkshowcasepassword {password="
                + "3d4f2bf07dc1be38b20cd6e46949a1071f9d0e3d, showcase_no=12345678901}"));
        pick(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container_collections).getVisibility());
        assertTrue(texts(activity.findViewById(R.id.container_collections)).containsAll(
                java.util.Arrays.asList("A | 88", "dragon", "C-9")));
        // A picked collection alone does not enable next step; the description and price are still
        // empty.
        assertFalse(activity.findViewById(R.id.btn_next_step).isEnabled());

        publish(activity);
        waitUntil("success dialog", () -> latestDialog() != null && latestDialog().findViewById(R.id.tv_tips) != null);
        // The publish request carries the description as title, the price, and the picked part_id
        // as ids.
        assertTrue(requests(), requests().contains("/api/trade/upgoodsset {") && requests().contains("title=nice coin")
                && requests().contains("price=300") && requests().contains("ids=p9"));
        // Confirm resets the form: the price empties, append shows again, and next step is
        // disabled.
        latestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.et_price)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_append).getVisibility());
        assertFalse(activity.findViewById(R.id.btn_next_step).isEnabled());
    }

    @Test
    public void validPasswordOpensThePickerAndDoneReturnsOk() throws Exception {
        ProductSellApplyActivity activity = open();
        // error_code 0 skips the password popup, so no password check request is made.
        answer("user/checkshowcasepasswordhasexpired", "{\"error_code\":0}");
        answer("trade/upgoodsset", "{\"error_code\":0}");
        activity.findViewById(R.id.tv_append).performClick();
        waitUntil("picker", () -> nextActivity(activity) != null);
        assertFalse(requests().contains("/api/user/checkshowcasepassword "));
        pick(activity);
        publish(activity);
        waitUntil("success dialog", () -> latestDialog() != null && latestDialog().findViewById(R.id.tv_tips) != null);
        // Cancel in the success dialog closes the screen with RESULT_OK instead of resetting it.
        latestDialog().findViewById(R.id.container_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void forgetInThePasswordPopupStartsTheReset() throws Exception {
        ProductSellApplyActivity activity = open();
        answer("user/checkshowcasepasswordhasexpired", "{\"error_code\":1}");
        // The countdown of 60 from the reset-code reply is passed to the verify screen as its
        // VALUE extra.
        answer("user/sendcodeforresetpassword", "{\"error_code\":0,\"countdown\":60}");
        activity.findViewById(R.id.tv_append).performClick();
        waitUntil("password popup", () -> popup() != null && popup().isShowing());
        popup().getContentView().findViewById(R.id.tv_forget).performClick();
        waitUntil("verify screen", () -> nextActivity(activity) != null);
        Intent verify = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserSettingCipherVerifyActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals(60, verify.getIntExtra("com.fintech.receipt.extra.VALUE", 0));
    }
}
