package com.fintech.receipt.user.setting.about;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.product.web.WebActivity;
import com.fintech.receipt.user.setting.SettingTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import unnamed.UrlRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserSettingAboutActivityTest extends SettingTest {

    /**
     * Clicks an item, asserts that WebActivity started, and returns the UrlRouter from its PARAM
     * extra. Each call consumes one started intent.
     */
    private static UrlRouter web(UserSettingAboutActivity activity, int itemId) {
        activity.findViewById(itemId).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getParcelableExtra("com.fintech.receipt.extra.PARAM");
    }

    private UserSettingAboutActivity open(String version) throws Exception {
        answer("user/getcopyrightdesc", "{\"error_code\":0,\"desc\":\"版权所有 2019\"}");
        // The notice text in this reply is what the upgrade dialog must show.
        answer("update/patchGet", "{\"error_code\":0,\"data\":{\"version\":\"" + version + "\",\"version_name\":\""
                + version + "\",\"type\":1,\"notice\":\"修复问题\",\"url\":\"http://127.0.0.1/app.apk\"}}");
        UserSettingAboutActivity activity = start(UserSettingAboutActivity.class);
        waitForRequest("user/getcopyrightdesc");
        waitForRequest("update/patchGet");
        waitUntil("copyright", () -> texts(activity.findViewById(R.id.tv_copy_right)).contains("版权所有 2019"));
        return activity;
    }

    @Test
    public void copyrightNewVersionDialogAndWebPages() throws Exception {
        UserSettingAboutActivity activity = open("1.2.0");
        // The update check names the product type as 1.
        assertSent("update/patchGet", "product_type=1");
        // tv_version holds the app's own 1.0.0. The reply's 1.2.0 is newer, so the item is marked
        // V1.2.0.
        assertEquals("1.0.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        waitUntil("new version", () -> texts(activity.findViewById(R.id.item_bar_update_check)).contains("V1.2.0"));

        activity.findViewById(R.id.item_bar_update_check).performClick();
        Dialog upgrade = latestDialog();
        assertTrue(upgrade.isShowing());
        assertEquals("修复问题", ((TextView) upgrade.findViewById(R.id.tv_notice)).getText().toString());
        upgrade.findViewById(R.id.container_cancel).performClick();

        assertTrue(web(activity, R.id.item_bar_about_app).getUrl().contains("/web/campaign/sinawuyi"));
        assertTrue(web(activity, R.id.item_bar_protocol).getUrl().contains("/web/agreement/getServiceAgreementInfo"));
        UrlRouter privacy = web(activity, R.id.item_bar_privacy);
        assertTrue(privacy.getUrl().contains("/web/agreement/getPrivacyPolicy"));
        // The privacy page also carries its title, taken from the string resource.
        assertEquals(activity.getString(R.string.act_user_setting_about_privacy), privacy.getTitle());
    }

    @Test
    public void theLatestVersionIsToldOnCheck() throws Exception {
        // The reply names the app's own version, so no upgrade is offered.
        UserSettingAboutActivity activity = open("1.0.0");
        assertTrue(texts(activity.findViewById(R.id.item_bar_update_check)).contains("V1.0.0"));
        activity.findViewById(R.id.item_bar_update_check).performClick();
        // A check while up to date shows a plain toast with the update tip and no dialog.
        assertEquals(activity.getString(R.string.act_user_setting_about_update_tips), ShadowToast.getTextOfLatestToast());
        // The left title-bar button finishes the screen.
        activity.findViewById(R.id.container_title_bar_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
