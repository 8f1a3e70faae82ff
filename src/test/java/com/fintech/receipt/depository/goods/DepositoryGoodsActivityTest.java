/*
 * Drives the goods list screen with Robolectric against backend answers registered through
 * BackendTest's answer. It builds the launch intent from a category JSON and checks the first page
 * request and the rendered rows. It then opens the sort panel, picks an option and checks that the
 * list is requested again with that option. Finally it taps a row and checks that a WebActivity
 * opens with that record's collection page.
 */
package com.fintech.receipt.depository.goods;

import com.fintech.receipt.BackendTest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fintech.receipt.App;
import com.fintech.receipt.R;
import com.fintech.receipt.depository.DepositoryCategory;
import com.fintech.receipt.product.web.WebActivity;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.Arrays;

import unnamed.UrlRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DepositoryGoodsActivityTest extends BackendTest {

    /** The intent DepositoryActivity builds for a tapped category. */
    static Intent categoryIntent(String categoryJson) {
        // Fields missing from the JSON, such as cert_level and unit_level here, keep their
        // defaults and are copied into the parameter unchanged.
        DepositoryCategory category = new Gson().fromJson(categoryJson, DepositoryCategory.class);
        GetDepositoryCategoryDetailList.Parameter param = new GetDepositoryCategoryDetailList.Parameter();
        param.setClassType(category.getClassType());
        param.setGoodsShape(category.getGoodsShape());
        param.setCertLevel(category.getCertLevel());
        param.setUnitLevel(category.getUnitLevel());
        param.setGroupTypeId(category.getGroupTypeId());
        return new Intent(App.getInstance(), DepositoryGoodsActivity.class)
                .putExtra("com.fintech.receipt.extra.PARAM", param)
                .putExtra("com.fintech.receipt.extra.CATEGORY", category);
    }

    @Test
    public void goodsListSortsByFindNoteAndOpensTheCollectionPage() throws Exception {
        // The showcase_no given here comes back below as chain_addr in the find-note request.
        loggedIn("{\"uid\":\"42\",\"showcase_no\":\"12345678901\"}");
        // Two records are answered. Only the first has a tz, and its NGC, MS65 and SN-001 are the
        // texts checked below.
        answer("trade/getnewwhdetail", "{\"error_code\":0,\"records\":[{\"part_id\":\"p1\",\"cert_name\":\"NGC\","
                + "\"score\":\"MS65\",\"tz\":\"SN-001\"},{\"part_id\":\"p2\",\"cert_name\":\"PCGS\",\"score\":\"AU58\"}]}");
        answer("chain/getfindnote", "{\"error_code\":0,\"sort_msg\":[{\"value\":\"Newest\",\"valueid\":\"1\"},"
                + "{\"value\":\"Best score\",\"valueid\":\"3\"}]}");
        DepositoryGoodsActivity activity = start(DepositoryGoodsActivity.class, categoryIntent(
                "{\"index_name\":\"Coins\",\"num\":2,\"class_type\":1,\"goods_shape\":1,\"group_type_id\":\"g1\"}"));
        // The first page request carries sort_msg=1, page=1 and last_id=0, plus the category's
        // group_type_id and class_type.
        waitForRequest("trade/getnewwhdetail");
        assertTrue(requests(), sent("trade/getnewwhdetail", "sort_msg=1", "page=1", "last_id=0", "group_type_id=g1", "class_type=1"));
        View root = activity.findViewById(android.R.id.content);
        // Waiting for PCGS, which comes from the second record, makes sure both rows are bound
        // before the texts are checked.
        waitUntil("goods", () -> texts(root).contains("PCGS"));
        // 持有数量：2 is built from the category's num of 2.
        assertTrue(texts(root).toString(), texts(root).containsAll(Arrays.asList("持有数量：2", "NGC", "MS65", "SN-001")));

        activity.findViewById(R.id.container_sort).performClick();
        waitForRequest("chain/getfindnote");
        // The find-note request takes type=1, the category's group, and the user's showcase_no as
        // chain_addr.
        assertTrue(requests(), sent("chain/getfindnote", "type=1", "group_type_id=g1", "chain_addr=12345678901"));
        waitUntil("sort panel", () -> activity.findViewById(R.id.list_view_sort) != null);
        ViewGroup sorts = activity.findViewById(R.id.list_view_sort);
        assertTrue(sorts.isShown());
        assertEquals(Arrays.asList("Newest", "Best score"), texts(sorts));
        // Child 1 is Best score, whose valueid is 3, so the reload must send sort_msg=3 and start
        // again from page 1.
        sorts.getChildAt(1).performClick();
        waitUntil("sorted list", () -> sent("trade/getnewwhdetail", "sort_msg=3", "page=1"));
        // The sort container stays selected once an option has been chosen.
        assertTrue(activity.findViewById(R.id.container_sort).isSelected());

        RecyclerView list = activity.findViewById(R.id.recycler_view); // position 0 is the pull-to-refresh header
        // Adapter position 1 is record p1, so the page URL must carry id=p1.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        UrlRouter page = web.getParcelableExtra("com.fintech.receipt.extra.PARAM");
        assertTrue(page.getUrl(), page.getUrl().contains("/web/auction/auctioncollection?id=p1"));
    }
}
