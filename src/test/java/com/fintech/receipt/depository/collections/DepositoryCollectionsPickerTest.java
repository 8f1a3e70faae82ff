/*
 * Exercises the depository collection pickers from the category screen. Each test opens the
 * category list with a picker type, taps its only category and follows the screen that is started.
 * The transfer and delivery types lead to a multi-select check screen, whose result is passed back
 * through the category screen. The sell type leads to a single-choice screen that returns one
 * collection together with its category. The set-up method queues both backend replies, and the
 * paging test replaces the detail reply before any screen starts.
 */
package com.fintech.receipt.depository.collections;

import com.fintech.receipt.BackendTest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fintech.receipt.App;
import com.fintech.receipt.R;
import com.fintech.receipt.depository.DepositoryCategory;
import com.fintech.receipt.depository.collections.category.DepositoryCollectionsCategoryActivity;
import com.fintech.receipt.depository.collections.check.DepositoryCollectionsCheckActivity;
import com.fintech.receipt.depository.collections.choice.DepositoryCollectionsChoiceActivity;
import com.fintech.receipt.depository.common.collections.GetCommonCollectionsList;
import com.fintech.receipt.depository.goods.DepositoryCollections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DepositoryCollectionsPickerTest extends BackendTest {

    @Before
    public void depository() throws Exception {
        // One category. Its num of 2 later appears in the count label, and its group_type_id g1
        // appears as a request parameter.
        loggedIn("{\"uid\":\"42\",\"showcase_no\":\"12345678901\"}");
        answer("particular/getwarehouselist", "{\"error_code\":0,\"records\":[{\"index_name\":\"Coins\",\"num\":2,"
                + "\"class_type\":1,\"goods_shape\":1,\"group_type_id\":\"g1\"}]}");
        // Two collections. The tests only ever tap p1, so each result holds that one part id.
        answer("trade/getnewwhdetail", "{\"error_code\":0,\"records\":[{\"part_id\":\"p1\",\"cert_name\":\"NGC\","
                + "\"score\":\"MS65\"},{\"part_id\":\"p2\",\"cert_name\":\"PCGS\",\"score\":\"AU58\"}]}");
    }

    /** Opens the category list as a caller does, taps the category and returns the screen it asked for. */
    ShadowActivity.IntentForResult pickCategory(DepositoryCollectionsCategoryActivity activity) {
        // Shared by all three tests: for every picker type used here, the category request carries
        // type 2, class_type 0 and goods_shape 1.
        waitForRequest("particular/getwarehouselist");
        assertTrue(requests(), sent("particular/getwarehouselist", "type=2", "class_type=0", "goods_shape=1"));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitUntil("categories", () -> texts(list).contains("Coins"));
        list.findViewHolderForAdapterPosition(1).itemView.performClick(); // position 0 is the pull-to-refresh header
        // Returns the request-for-result the category screen made. The caller starts that screen
        // from it and later feeds its result back under the same intent.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void transferPickerChecksCollectionsAndHandsThemBack() throws Exception {
        // The transfer type is started with an empty collections list in the COLLECTIONS extra.
        DepositoryCollectionsCategoryActivity categories = start(DepositoryCollectionsCategoryActivity.class,
                new Intent(App.getInstance(), DepositoryCollectionsCategoryActivity.class)
                        .putExtra("com.fintech.receipt.extra.TYPE", DepositoryCollectionsCategoryActivity.getTypeTransfer())
                        .putExtra("com.fintech.receipt.extra.COLLECTIONS", new GetCommonCollectionsList()));
        assertTrue(texts(categories.findViewById(android.R.id.content)).contains("选择转让藏品"));
        ShadowActivity.IntentForResult opened = pickCategory(categories);
        assertEquals(DepositoryCollectionsCheckActivity.class.getName(), opened.intent.getComponent().getClassName());

        DepositoryCollectionsCheckActivity check = start(DepositoryCollectionsCheckActivity.class, opened.intent);
        waitForRequest("trade/getnewwhdetail");
        // The check screen asks for page 1 of the tapped category (group_type_id g1) with type 2,
        // lock_msg 2 and sort_msg 1.
        assertTrue(requests(), sent("trade/getnewwhdetail", "type=2", "lock_msg=2", "group_type_id=g1", "page=1", "sort_msg=1"));
        View root = check.findViewById(android.R.id.content);
        waitUntil("collections", () -> texts(root).contains("NGC | MS65"));
        // The count label takes the category's num, 2.
        assertTrue(texts(root).toString(), texts(root).contains("可转让数量：2"));
        View confirm = check.findViewById(R.id.btn_next_step);
        // Confirm is disabled while nothing is checked. Tapping position 1, the row after the
        // header, checks p1 and enables it.
        assertFalse(confirm.isEnabled());
        RecyclerView list = check.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        assertTrue(check.isFinishing());
        Intent picked = shadowOf(check).getResultIntent();
        // The check screen returns the checked collections as a GetCommonCollectionsList holding
        // one entry, p1.
        GetCommonCollectionsList collections = (GetCommonCollectionsList) picked.getSerializableExtra("com.fintech.receipt.extra.COLLECTIONS");
        assertEquals(1, collections.getTotalCount());
        assertEquals("p1", collections.getCollection(0).part_id);

        // Feeding the check result back makes the category screen finish with RESULT_OK and pass
        // on the same part ids, so its own caller gets the picked list.
        shadowOf(categories).receiveResult(opened.intent, Activity.RESULT_OK, picked);
        assertTrue(categories.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(categories).getResultCode());
        assertEquals(collections.getPartIds(), ((GetCommonCollectionsList) shadowOf(categories).getResultIntent()
                .getSerializableExtra("com.fintech.receipt.extra.COLLECTIONS")).getPartIds());
    }

    @Test
    public void sellPickerChoosesOneCollectionWithItsCategory() throws Exception {
        DepositoryCollectionsCategoryActivity categories = start(DepositoryCollectionsCategoryActivity.class,
                new Intent(App.getInstance(), DepositoryCollectionsCategoryActivity.class)
                        .putExtra("com.fintech.receipt.extra.TYPE", DepositoryCollectionsCategoryActivity.getTypeSell()));
        ShadowActivity.IntentForResult opened = pickCategory(categories);
        // The sell type routes the tap to the single-choice screen rather than the check screen.
        assertEquals(DepositoryCollectionsChoiceActivity.class.getName(), opened.intent.getComponent().getClassName());

        DepositoryCollectionsChoiceActivity choice = start(DepositoryCollectionsChoiceActivity.class, opened.intent);
        View root = choice.findViewById(android.R.id.content);
        // Certificate name and score are shown joined by a spaced bar, as in "NGC | MS65".
        waitUntil("collections", () -> texts(root).contains("NGC | MS65"));
        assertTrue(texts(root).toString(), texts(root).contains("可出售数量：2"));
        View confirm = choice.findViewById(R.id.btn_next_step);
        assertFalse(confirm.isEnabled());
        RecyclerView list = choice.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        // The choice screen returns the picked collection under VALUE and the tapped category
        // under CATEGORY, so group_type_id g1 travels with the collection.
        Intent picked = shadowOf(choice).getResultIntent();
        assertEquals("p1", ((DepositoryCollections) picked.getSerializableExtra("com.fintech.receipt.extra.VALUE")).part_id);
        assertEquals("g1", ((DepositoryCategory) picked.getSerializableExtra("com.fintech.receipt.extra.CATEGORY")).getGroupTypeId());
    }

    @Test
    public void checkListLoadsTheNextPageAfterTheLastItem() throws Exception {
        // Ten records, p1 to p10, replace the two-record reply from the set-up method.
        StringBuilder page = new StringBuilder("{\"error_code\":0,\"records\":[");
        for (int i = 1; i <= 10; i++) {
            page.append(i > 1 ? "," : "").append("{\"part_id\":\"p").append(i).append("\"}");
        }
        answer("trade/getnewwhdetail", page.append("]}").toString());
        DepositoryCollectionsCategoryActivity categories = start(DepositoryCollectionsCategoryActivity.class,
                new Intent(App.getInstance(), DepositoryCollectionsCategoryActivity.class)
                        .putExtra("com.fintech.receipt.extra.TYPE", DepositoryCollectionsCategoryActivity.getTypeDelivery())
                        .putExtra("com.fintech.receipt.extra.COLLECTIONS", new GetCommonCollectionsList()));
        DepositoryCollectionsCheckActivity check = start(DepositoryCollectionsCheckActivity.class, pickCategory(categories).intent);
        RecyclerView list = check.findViewById(R.id.recycler_view);
        // The item count goes above 10 once the ten records are in, because position 0 is the
        // header.
        waitUntil("first page", () -> list.getAdapter().getItemCount() > 10);
        // Scrolling to the last position must trigger the next page request, keyed by the last
        // part id shown.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil("next page", () -> sent("trade/getnewwhdetail", "last_id=p10"));
        // The follow-up request carries last_id p10 and page 2.
        assertTrue(requests(), sent("trade/getnewwhdetail", "last_id=p10", "page=2"));
    }
}
