/*
 * Drives the auction entrust form end to end under Robolectric. A logged-in user opens the auction
 * web page, and a call on its JS bridge starts the form for one scene; the test then answers the
 * goods picker with two goods of one category. The first test checks that an expired link password
 * brings up a six-key popup before the picker opens, that each confirmed goods sends an entrust
 * request built from the scene and the entered fields, and that entrusting the last goods finishes
 * the form. The second test checks that a valid password opens the picker directly and that
 * skipping a goods sends no request.
 */
package com.fintech.receipt.merchant.auction.entrust.apply;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fintech.receipt.App;
import com.fintech.receipt.BackendTest;
import com.fintech.receipt.R;
import com.fintech.receipt.depository.DepositoryCategory;
import com.fintech.receipt.depository.collections.category.DepositoryCollectionsCategoryActivity;
import com.fintech.receipt.depository.common.collections.GetCommonCollectionsList;
import com.fintech.receipt.depository.goods.DepositoryCollections;
import com.fintech.receipt.product.web.WebActivity;
import com.fintech.receipt.tool.WebTool;
import com.fintech.receipt.widget.CInputEditText;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import unnamed.ApiEndpoint;
import unnamed.UrlRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MerchantAuctionEntrustApplyActivityTest extends BackendTest {

    /** The auction web page asks the app, through its JS bridge, to open the entrust form. */
    private MerchantAuctionEntrustApplyActivity openFromWeb() throws Exception {
        // The showcase number in this user JSON is the one the password check later sends, so the
        // two values must stay in step.
        loggedIn("{\"uid\":\"42\",\"showcase_no\":\"12345678901\"}");
        // WebActivity reads this page parameter from the PARAM extra, so the page opened is the
        // auction entrust endpoint.
        UrlRouter page = new UrlRouter.WebParamBuilder().setTitle("entrust").setUrlByCode(ApiEndpoint.AUCTION_ENTRUST).build();
        WebActivity web = start(WebActivity.class, new Intent(App.getInstance(), WebActivity.class)
                .putExtra("com.fintech.receipt.extra.PARAM", page));
        // Searches the decor view's tree, because the WebView's place in WebActivity's layout is
        // not fixed here.
        WebView webView = findWebView(web.getWindow().getDecorView());
        // The bridge registered as "jsListener" is fetched from the shadow and called directly,
        // the way page script would call it.
        WebTool.JsBridge bridge = (WebTool.JsBridge) shadowOf(webView).getJavascriptInterface("jsListener");
        // The scene JSON's uid, id and name reappear later as uid and scenes_id in the entrust
        // request and as the session label.
        bridge.onFinish("gotoAuctionEntrustApply", "Y",
                "{\"scene_uid\":\"u77\",\"scene_id\":\"s5\",\"scene_name\":\"Spring sale\"}");
        // The bridge call must start exactly the entrust form, and the returned intent carries the
        // scene into it.
        Intent intent = shadowOf(web).getNextStartedActivity();
        assertEquals(MerchantAuctionEntrustApplyActivity.class.getName(), intent.getComponent().getClassName());
        return start(MerchantAuctionEntrustApplyActivity.class, intent);
    }

    /**
     * Depth-first search that returns the first WebView found, or null when there is none under
     * the view.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Answers the picker the way its check screen does: the chosen goods grouped by category. */
    private static void pick(Activity activity) {
        // The picker must be the category screen in transfer mode; TYPE reads as 0 when the extra
        // is absent.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(DepositoryCollectionsCategoryActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(DepositoryCollectionsCategoryActivity.getTypeTransfer(), picker.getIntExtra("com.fintech.receipt.extra.TYPE", 0));
        Gson gson = new Gson();
        GetCommonCollectionsList chosen = new GetCommonCollectionsList();
        // One "Coins" category holding p1 (A, 88, dragon) and then p2 (B, 70, tiger); the form
        // shows them in this order, which the later "dragon" and "tiger" checks rely on.
        chosen.putCollections(gson.fromJson("{\"index_name\":\"Coins\"}", DepositoryCategory.class), Arrays.asList(
                gson.fromJson("{\"part_id\":\"p1\",\"cert_name\":\"A\",\"score\":\"88\",\"tz\":\"dragon\"}", DepositoryCollections.class),
                gson.fromJson("{\"part_id\":\"p2\",\"cert_name\":\"B\",\"score\":\"70\",\"tz\":\"tiger\"}", DepositoryCollections.class)));
        // Returns RESULT_OK with the grouped goods to the form, as the picker screen would.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("com.fintech.receipt.extra.COLLECTIONS", chosen));
    }

    @Test
    public void goodsFromThePickerAreEntrustedOneByOne() throws Exception {
        MerchantAuctionEntrustApplyActivity activity = openFromWeb();
        // The scene name from the bridge JSON becomes the session label.
        assertEquals("Spring sale", ((TextView) activity.findViewById(R.id.tv_session)).getText().toString());
        // error_code 2 from the expiry check makes the form ask for the password; the password
        // check and the entrust call then both succeed.
        answer("user/checkshowcasepasswordhasexpired", "{\"error_code\":2}");
        answer("user/checkshowcasepassword", "{\"error_code\":0}");
        answer("trade/auctionsponsored", "{\"error_code\":0}");
        activity.findViewById(R.id.tv_append).performClick();
        // PopupWindows are tracked by the application's shadow, so the popup is looked up there
        // and not on the activity.
        waitUntil("password popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Six taps on the same key complete the password; the request check below expects the
        // value the form sends for that input, together with the showcase number from the login
        // JSON.
        for (int i = 0; i < 6; i++) {
            popup.getContentView().findViewById(R.id.tv_one).performClick();
        }
        waitUntil("picker", () -> nextActivity(activity) != null);
        assertTrue(requests(), requests().contains("/api/user/checkshowcasepassword {password="
                + "3d4f2bf07dc1be38b20cd6e46949a1071f9d0e3d, showcase_no=12345678901}"));
        pick(activity);
        View goods = activity.findViewById(R.id.view_switcher_goods);
        // Before any entrust, only the first goods (p1) is shown.
        assertTrue(texts(goods).toString(), texts(goods).containsAll(Arrays.asList("A", "88", "dragon")));
        // A second goods is still waiting, so skip is offered; next stays disabled until price and
        // description are filled.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_ignore).getVisibility());
        assertFalse(activity.findViewById(R.id.btn_next_step).isEnabled());

        ((CInputEditText) activity.findViewById(R.id.et_start_price)).setText("500");
        ((TextView) activity.findViewById(R.id.et_auction_desc)).setText("fine");
        assertTrue(activity.findViewById(R.id.btn_next_step).isEnabled());
        activity.findViewById(R.id.btn_next_step).performClick();
        waitForRequest("trade/auctionsponsored");
        // Once the entrust request succeeds, the form moves on to the second goods.
        waitUntil("second goods", () -> texts(goods).contains("tiger"));
        // The request combines the goods id, the scene uid and id from the bridge, and the entered
        // price and description.
        assertTrue(requests(), requests().contains("part_id=p1") && requests().contains("uid=u77")
                && requests().contains("scenes_id=s5") && requests().contains("guaranteed_price=500")
                && requests().contains("desc=fine"));
        assertEquals(activity.getString(R.string.act_merchant_auction_entrust_apply_publish_success_tips),
                ShadowToast.getTextOfLatestToast());
        // The last goods has nothing to skip to; skipping past it is not offered, entrusting it ends the form.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_ignore).getVisibility());
        // The auctionsponsored reply is still error_code 0, so entrusting the last goods succeeds
        // and the activity finishes.
        activity.findViewById(R.id.btn_next_step).performClick();
        waitUntil("finished", activity::isFinishing);
        assertTrue(requests(), requests().contains("part_id=p2"));
    }

    @Test
    public void withAValidPasswordThePickerOpensAndSkipSendsNothing() throws Exception {
        MerchantAuctionEntrustApplyActivity activity = openFromWeb();
        // error_code 0 means the password is still valid, so no popup appears and the picker opens
        // at once.
        answer("user/checkshowcasepasswordhasexpired", "{\"error_code\":0}");
        activity.findViewById(R.id.tv_append).performClick();
        waitUntil("picker", () -> nextActivity(activity) != null);
        pick(activity);
        // Skip moves to the second goods without sending anything.
        activity.findViewById(R.id.btn_ignore).performClick();
        assertTrue(texts(activity.findViewById(R.id.view_switcher_goods)).contains("tiger"));
        // The trailing space in "checkshowcasepassword " tells that request apart from the
        // "checkshowcasepasswordhasexpired" call, which did happen.
        assertFalse(requests(), requests().contains("checkshowcasepassword ") || requests().contains("trade/auctionsponsored"));
        // Skipping the first of two goods leaves the form open.
        assertFalse(activity.isFinishing());
    }
}
