package com.fintech.receipt.depository;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.fintech.receipt.BackendTest;
import com.fintech.receipt.depository.common.collections.GetCommonCollectionsList;
import com.fintech.receipt.depository.goods.DepositoryCollections;
import com.google.gson.Gson;

import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the delivery, transfer and pay tests. */
public abstract class DepositoryTestBase extends BackendTest {

    /** What the collections picker hands back: two pieces of unit level 2. */
    protected static Intent pickedCollections() {
        Gson gson = new Gson();
        GetCommonCollectionsList list = new GetCommonCollectionsList();
        list.putCollections(gson.fromJson("{\"group_type_id\":\"g1\",\"index_name\":\"Coins\"}", DepositoryCategory.class),
                Arrays.asList(gson.fromJson("{\"part_id\":\"p1\",\"unit_level\":2}", DepositoryCollections.class),
                        gson.fromJson("{\"part_id\":\"p2\",\"unit_level\":2}", DepositoryCollections.class)));
        return new Intent().putExtra("com.fintech.receipt.extra.COLLECTIONS", list);
    }

    /** Answers the picker started by the view's click with the given result. */
    protected static void pick(Activity activity, int viewId, Intent result) {
        activity.findViewById(viewId).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
    }

    /** Lays the view out tall enough that every row of a list, the footer too, is bound. */
    protected static void showAll(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /** The list row that shows the text. */
    protected static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in " + texts(list));
    }

    /** Asserts that a request to the path carried each of the fields ("name=value"). */
    protected void assertSent(String path, String... fields) {
        assertTrue("no " + path + " with " + Arrays.toString(fields) + " in\n" + requests(), sent(path, fields));
    }
}
