/*
 * Exercises how the main screen reacts to links and to resumes: app links delivered through a new
 * intent, a campaign link found on the clipboard at start, and the user-info-modified flag. Each
 * test starts from openMain, which has already used up the LoginPrepare round trip, so any
 * activity started afterwards comes from the behaviour under test.
 */
package com.fintech.receipt.product;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fintech.receipt.App;
import com.fintech.receipt.product.login.prepare.LoginPrepareActivity;
import com.fintech.receipt.product.sell.detail.ProductSellDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductActivityTest extends MainScreenTest {

    /**
     * Pause, new intent, resume is the order Android uses to hand a new intent to a running
     * activity.
     */
    private void openLink(String link) {
        controller.pause();
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        controller.resume();
    }

    @Test
    public void sellLinkOpensTheItemOnlyWithIdAndType() {
        ProductActivity activity = openMain();
        // A link without sell_type opens nothing, and neither does the non-numeric id "7a" even
        // when a type is given.
        openLink("wuyi://open?wuyitype=sell&sell_id=7");
        assertNull(nextActivity(activity));
        openLink("wuyi://open?wuyitype=sell&sell_id=7a&sell_type=2");
        assertNull(nextActivity(activity));

        // With both present, id 7 and type 2 are passed on as int ID and TYPE extras.
        openLink("wuyi://open?wuyitype=sell&sell_id=7&sell_type=2");
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductSellDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7, detail.getIntExtra("com.fintech.receipt.extra.ID", 0));
        assertEquals(2, detail.getIntExtra("com.fintech.receipt.extra.TYPE", 0));
    }

    @Test
    public void copiedCampaignLinkOpensTheQueriedPageAndClearsTheClipboard() throws Exception {
        // The clipboard's wuyipage value "abc" is sent as the path "page=abc", and the url from
        // this reply is opened under /web/.
        answer("trade/geturl", "{\"error_code\":0,\"url\":\"promo/x\",\"title\":\"Promo\"}");
        ClipboardManager clipboard = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is set before openMain so that it is already there when the screen starts.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "http://m.example.com/campaign/wechatjump?wuyipage=abc"));
        ProductActivity activity = openMain();
        waitUntil("web page", () -> nextActivity(activity) != null);
        assertTrue(requests(), requests().contains("trade/geturl {path=page=abc}"));
        assertTrue(openedWebUrl(activity).contains("/web/promo/x"));
        // The clip is overwritten with empty text, not removed.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aResumeAfterTheUserInfoChangedPreparesTheUserAgain() {
        ProductActivity activity = openMain();
        // With this flag set, the next resume starts LoginPrepare for a result again.
        App.getInstance().getNetworkManager().setUserInfoModified(true);
        controller.pause().resume();
        assertEquals(LoginPrepareActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The clipboard lookup is not run on this resume.
        assertFalse(requests(), requests().contains("trade/geturl"));
    }
}
