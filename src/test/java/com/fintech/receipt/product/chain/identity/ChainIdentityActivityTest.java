/*
 * Checks the real-name step reached from the settings gate, and what the screen does once the
 * identity is saved. The first test enters through the settings dialog's confirm button and
 * submits a name and an identity number. It then expects both backend calls and the
 * user-info-modified flag, checks that the web agreement page is started for a result, and checks
 * that a cancelled return finishes the screen. The second test fixes when the next-step button is
 * enabled, and checks that a malformed identity number is refused on the device with no request
 * sent.
 */
package com.fintech.receipt.product.chain.identity;

import android.app.Activity;
import android.content.Intent;

import com.fintech.receipt.App;
import com.fintech.receipt.BackendTest;
import com.fintech.receipt.R;
import com.fintech.receipt.product.web.WebActivity;
import com.fintech.receipt.user.setting.UserSettingActivity;
import com.fintech.receipt.widget.CInputEditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.UrlRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real-name certification, then opening Sina Pay. */
public class ChainIdentityActivityTest extends BackendTest {

    /**
     * Logged-in start without the settings gate, which is enough for checks that never reach the
     * backend.
     */
    private ChainIdentityActivity open() {
        loggedIn("{\"uid\":\"5000001\"}");
        return start(ChainIdentityActivity.class);
    }

    private static void fill(ChainIdentityActivity activity, String name, String identity) {
        ((CInputEditText) activity.findViewById(R.id.et_user_name)).setText(name);
        ((CInputEditText) activity.findViewById(R.id.et_user_identity)).setText(identity);
    }

    @Test
    public void identityIsSavedThenSinaPayPageOpensAndItsReturnCloses() throws Exception {
        answer("user/addfirstshowcase", "{\"error_code\":0}");
        // This non-zero reply is the one under which the test expects the web page to open after
        // saving.
        answer("hall/account/checksinapayactive", "{\"error_code\":1001,\"error_msg\":\"未开通\"}");
        loggedIn("{\"uid\":\"5000001\"}");
        UserSettingActivity gate = start(UserSettingActivity.class);
        gate.showOpenSinaPayDialog(true);
        latestDialog().findViewById(R.id.tv_confirm).performClick();
        // The identity screen is started with the intent the gate launched, so it gets the same
        // extras.
        ChainIdentityActivity activity = start(ChainIdentityActivity.class, shadowOf(gate).getNextStartedActivity());
        assertTrue(texts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.act_product_chain_identity_title)));
        fill(activity, "张三", "11010119900307123X");
        activity.findViewById(R.id.btn_next_step).performClick();
        waitUntil("sina pay page", () -> nextActivity(activity) != null);
        // The log entry is matched as literal text, so parameter order and values must match
        // exactly.
        assertTrue(requests(), requests().contains("/api/user/addfirstshowcase {showcase_type=1, identity_card_no=11010119900307123X, real_name=张三}"));
        assertTrue(requests(), requests().contains("/api/hall/account/checksinapayactive"));
        // Saving the identity must mark the cached user info as modified.
        assertTrue(App.getNetworkManager().isUserInfoModified());

        ShadowActivity.IntentForResult web = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WebActivity.class.getName(), web.intent.getComponent().getClassName());
        // The extra key is written out as text here, so it has to match the key the screen uses.
        UrlRouter param = web.intent.getParcelableExtra("com.fintech.receipt.extra.PARAM");
        assertTrue(param.getUrl(), param.getUrl().endsWith("/web/agreement/openSinaPay"));
        assertFalse(activity.isFinishing());
        // A cancelled result from the web page still closes the identity screen; the screen does
        // not stay open for another try.
        shadowOf(activity).receiveResult(web.intent, Activity.RESULT_CANCELED, new Intent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void buttonNeedsBothFieldsAndIdentityIsChecked() throws Exception {
        ChainIdentityActivity activity = open();
        assertFalse(activity.findViewById(R.id.btn_next_step).isEnabled());
        fill(activity, "张三", "");
        assertFalse(activity.findViewById(R.id.btn_next_step).isEnabled());
        // Ten characters are enough to enable the button, but they fail the identity check on
        // click.
        fill(activity, "张三", "1101011990");
        assertTrue(activity.findViewById(R.id.btn_next_step).isEnabled());
        activity.findViewById(R.id.btn_next_step).performClick();
        assertEquals(activity.getString(R.string.user_identity_error_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(requests().contains("addfirstshowcase"));
    }
}
