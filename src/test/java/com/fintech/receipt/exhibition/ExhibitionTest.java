/*
 * Follows the exhibition loop from a show to one of its goods, from there to the expert, and back
 * to another show. Each screen loads from answers registered just before it starts, its texts and
 * request are checked, and a tap yields the intent that starts the next screen by hand. row
 * measures and lays out a list at a fixed size so its rows exist as children, then returns the
 * first child containing the text. Both waits and taps go through row.
 */
package com.fintech.receipt.exhibition;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fintech.receipt.App;
import com.fintech.receipt.BackendTest;
import com.fintech.receipt.R;
import com.fintech.receipt.exhibition.expert.ExhibitionExpertActivity;
import com.fintech.receipt.exhibition.goods.ExhibitionGoodsActivity;
import com.fintech.receipt.exhibition.show.ExhibitionShowActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExhibitionTest extends BackendTest {

    /** The laid out row of the list that shows the text, or null. */
    private static View row(ViewGroup list, String text) {
        // The exact 1080 × 20000 size is tall enough for these short lists to attach every row.
        // Without measure and layout, the list would have no children to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // Only attached children are scanned, so a row laid out past 20000 px would not be found
        // and null would be returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void showGoodsAndExpertLeadToOneAnother() throws Exception {
        answer("hhll2/getGroup", "{\"error_code\":0,\"data\":{\"group_name\":\"Spring show\",\"goods_num\":3,"
                + "\"view_num\":120,\"group_desc\":\"Old coins\",\"nickname\":\"Master Li\",\"uid\":\"e9\","
                + "\"goods_detail\":[{\"goods_id\":501,\"name\":\"Dragon dollar\",\"age\":\"Qing\"}]}}");
        // The show id travels as a long under VALUE and must arrive as group_id=11.
        ExhibitionShowActivity show = start(ExhibitionShowActivity.class,
                new Intent(App.getInstance(), ExhibitionShowActivity.class).putExtra("com.fintech.receipt.extra.VALUE", 11L));
        ViewGroup grid = show.findViewById(R.id.recycler_view);
        waitUntil("show", () -> row(grid, "Dragon dollar") != null);
        // The request log records each call as the path followed by its parameter map.
        assertTrue(requests(), requests().contains("/api/hhll2/getGroup {group_id=11}"));
        // goods_num 3 is shown through a formatted string resource rather than as the bare number.
        assertTrue(texts(grid).toString(), texts(grid).containsAll(Arrays.asList("Spring show",
                show.getString(R.string.act_exhibition_show_goods_num, "3"), "120", "Old coins", "Master Li", "Qing")));

        // The phone number at the bottom dials.
        TextView tips = show.findViewById(R.id.tv_bottom_tips);
        ((Spanned) tips.getText()).getSpans(0, 13, ClickableSpan.class)[0].onClick(tips);
        // The clickable span over the tips text's first 13 characters must start an ACTION_DIAL
        // intent whose data contains the phone string resource.
        Intent dial = shadowOf(show).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getDataString(), dial.getDataString().contains(show.getString(R.string.act_exhibition_show_phone)));

        row(grid, "Dragon dollar").performClick();
        Intent goodsIntent = shadowOf(show).getNextStartedActivity();
        assertEquals(ExhibitionGoodsActivity.class.getName(), goodsIntent.getComponent().getClassName());
        // An empty cert_org and a missing age must show the cert-none and age-none strings.
        // group_uid e9 is what leads to the expert.
        answer("hhll2/getGoodsInfo", "{\"error_code\":0,\"data\":{\"name\":\"Dragon dollar\",\"view_num\":45,"
                + "\"category\":\"Coins\",\"cert_org\":\"\",\"size\":\"39mm\",\"nickname\":\"Master Li\",\"group_uid\":\"e9\"}}");
        ExhibitionGoodsActivity goods = start(ExhibitionGoodsActivity.class, goodsIntent);
        ViewGroup goodsList = goods.findViewById(R.id.recycler_view);
        waitUntil("goods", () -> row(goodsList, "Coins") != null);
        // The tapped goods_id 501 from the show's goods_detail must be sent.
        assertTrue(requests(), requests().contains("/api/hhll2/getGoodsInfo {goods_id=501}"));
        assertTrue(texts(goodsList).toString(), texts(goodsList).containsAll(Arrays.asList("Dragon dollar", "45", "Coins",
                goods.getString(R.string.act_exhibition_show_age_none), goods.getString(R.string.act_exhibition_goods_cert_none),
                "39mm", "Master Li")));

        // Tapping the user container opens the expert screen for group_uid e9.
        goods.findViewById(R.id.container_user).performClick();
        Intent expertIntent = shadowOf(goods).getNextStartedActivity();
        assertEquals(ExhibitionExpertActivity.class.getName(), expertIntent.getComponent().getClassName());
        answer("hhll2/getGroupListByGuest", "{\"error_code\":0,\"data\":[{\"group_id\":12,\"group_name\":\"Autumn show\","
                + "\"goods_num\":2,\"view_num\":8,\"nickname\":\"Master Li\"}]}");
        ExhibitionExpertActivity expert = start(ExhibitionExpertActivity.class, expertIntent);
        ViewGroup shows = expert.findViewById(R.id.recycler_view);
        waitUntil("expert", () -> row(shows, "Autumn show") != null);
        // The expert's shows are requested by the group_uid from the goods answer.
        assertTrue(requests(), requests().contains("/api/hhll2/getGroupListByGuest {group_uid=e9}"));

        row(shows, "Autumn show").performClick();
        Intent next = shadowOf(expert).getNextStartedActivity();
        assertEquals(ExhibitionShowActivity.class.getName(), next.getComponent().getClassName());
        // Tapping a show passes its group_id 12 as a long, closing the loop back to the show
        // screen.
        assertEquals(12L, next.getLongExtra("com.fintech.receipt.extra.VALUE", 0));
    }
}
