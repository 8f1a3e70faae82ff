/*
 * Checks the home tab against canned replies for each of its lists: ad banners, recent deals,
 * published scenes split into ongoing ("rp") and preview ("yz"), the lots of a scene, and
 * stations. The scene list feeds a per-scene lots request, and the station list feeds a
 * goods-summary request keyed by station uid. Taps open WebActivity with a url built from the
 * tapped record.
 */
package com.fintech.receipt.product;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.fintech.receipt.R;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProductHomeTest extends MainScreenTest {

    @Test
    public void homeShowsBannersDealsAndScenesAndTapsOpenTheirPages() throws Exception {
        answer("trade/getindexadvertisementlist", "{\"error_code\":0,\"records\":["
                + "{\"img\":\"a.png\",\"link\":\"http://127.0.0.1/web/ad1\",\"title\":\"Ad one\"},"
                + "{\"img\":\"b.png\",\"link\":\"\",\"title\":\"Ad two\"}]}");
        // current_price 1500 is shown with a thousands separator as "1,500".
        answer("trade/newlestsponsoredlist", "{\"error_code\":0,\"records\":[{\"img\":[\"d.png\"],\"current_price\":1500}]}");
        // The ongoing scene's realname and co are joined as "Hall·Co" in the auction pager.
        answer("trade/getpublishedscenelist", "{\"error_code\":0,\"rp\":[{\"id\":\"s1\",\"uid\":\"u1\","
                + "\"realname\":\"Hall\",\"co\":\"Co\",\"djs\":3661}],\"yz\":[{\"id\":\"s2\",\"uid\":\"u2\",\"realname\":\"Pre\",\"co\":\"X\"}]}");
        answer("trade/sponsoredlist", "{\"error_code\":0,\"records\":[{\"uid\":\"u1\",\"img\":[\"p.png\"],\"current_price\":800}]}");
        answer("trade/getscenesuids", "{\"error_code\":0,\"records\":[{\"uid\":\"u3\",\"realname\":\"Station\",\"desc\":\"Desc\",\"scenes\":\"2\"}]}");
        answer("trade/sceneusergoodssummary", "{\"error_code\":0,\"records\":[{\"uid\":\"u3\",\"selling\":5,\"show\":6}]}");
        ProductActivity activity = openMain();
        View home = activity.findViewById(R.id.container_product_content);
        // The lot price and the deal price come from separate requests, so the wait covers both.
        waitUntil("ongoing scenes", () -> texts(home).contains("800") && texts(home).contains("1,500"));
        // Lots are requested with the first ongoing scene's uid and state 4; the preview tab later
        // uses state 3.
        assertTrue(requests(), requests().contains("trade/sponsoredlist {uid=u1, state=4"));
        assertTrue(texts(home).toString(), texts(home).containsAll(Arrays.asList("Hall·Co", "1", "800", "1,500")));

        ViewPager ads = activity.findViewById(R.id.view_pager_ad);
        // Both ads get a page, including the one whose link is empty.
        assertEquals(2, ads.getAdapter().getCount());
        ViewGroup adPages = ads;
        adPages.getChildAt(0).performClick();
        assertTrue(openedWebUrl(activity).startsWith("http://127.0.0.1/web/ad1"));
        adPages.getChildAt(1).performClick();
        // Tapping the ad with an empty link starts nothing.
        assertEquals(null, nextActivity(activity));

        // A tapped deal opens the auction history page, not a page for that deal.
        tap(activity.findViewById(R.id.recycler_view_recently_deal), "1,500");
        assertTrue(openedWebUrl(activity).contains("/web/auction/auctionhistory?from=1"));
        ViewPager auctions = activity.findViewById(R.id.view_pager_auction);
        tap(auctions, "Hall·Co");
        String ongoing = openedWebUrl(activity);
        // shop_uid comes from the scene record's uid and scene_id from its id.
        assertTrue(ongoing, ongoing.contains("shop_uid=u1") && ongoing.contains("scene_id=s1"));

        ViewGroup tabs = activity.findViewById(R.id.tab_bar_auction);
        tabs.getChildAt(1).performClick();
        waitUntil("preview detail", () -> requests().contains("trade/sponsoredlist {uid=u2, state=3}"));
        // The third tab lists stations, and selling 5 and show 6 are matched to them by uid u3.
        tabs.getChildAt(2).performClick();
        waitUntil("stations", () -> texts(home).containsAll(Arrays.asList("Station", "Desc", "5", "6")));
        assertTrue(requests(), requests().contains("trade/sceneusergoodssummary {uid=u3"));
        tap(auctions, "Station");
        String station = openedWebUrl(activity);
        // A station url carries only shop_uid, with no scene_id.
        assertTrue(station, station.contains("shop_uid=u3") && !station.contains("scene_id"));
    }
}
