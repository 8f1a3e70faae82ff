/*
 * Drives the depository change list screen against canned backend replies. The first test checks
 * the initial list request, the direction filter and how a tapped row hands its ids to the detail
 * screen. The second checks that a drag on the empty placeholder and each pull on the list start a
 * reload. Screens are checked through their visible texts and the request log, and the drag helper
 * sends a full down, move and up gesture.
 */
package com.fintech.receipt.depository.change;

import com.fintech.receipt.BackendTest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fintech.receipt.R;
import com.fintech.receipt.depository.change.detail.DepositoryChangeDetailActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DepositoryChangeActivityTest extends BackendTest {

    @Test
    public void changesFilterByDirectionAndOpenTheirDetail() throws Exception {
        // The showcase number of the logged-in user comes back as chain_addr in the list request
        // checked below.
        loggedIn("{\"uid\":\"42\",\"showcase_no\":\"12345678901\"}");
        // Two rows. The first carries every id the detail request needs later: change_id 7,
        // goods_id 3, group_type_id 9 and goods_shape 1. The second has only names, and its text
        // is what marks the list as drawn.
        answer("chain/getchangelist", "{\"error_code\":0,\"list\":[{\"change_id\":7,\"group_type_id\":9,\"goods_id\":3,"
                + "\"goods_shape\":1,\"index_name\":\"Coins\",\"index_sub_name\":\"Silver\",\"class_name\":\"Metal\","
                + "\"type_name\":\"Trusteeship\",\"trade_type\":\"1\",\"count\":3},"
                + "{\"change_id\":8,\"index_name\":\"Notes\",\"type_name\":\"Sold\",\"trade_type\":\"6\",\"count\":2}]}");
        answer("chain/getchangeinfo", "{\"error_code\":0,\"apply_no\":\"AP-100\",\"desc\":\"Stored at station\","
                + "\"list\":[{\"part_id\":\"p1\",\"cert_name\":\"NGC\",\"score\":\"MS65\"}]}");
        DepositoryChangeActivity activity = start(DepositoryChangeActivity.class);
        waitForRequest("chain/getchangelist");
        // The first load asks for page 1 with both filter values at 0.
        assertTrue(requests(), sent("chain/getchangelist", "chain_addr=12345678901", "page=1", "inout_type=0", "trade_type=0"));
        View root = activity.findViewById(android.R.id.content);
        waitUntil("changes", () -> texts(root).contains("Notes"));
        // Index and sub names are joined with a middle dot, and each count gets a sign: +3 on the
        // first row and -2 on the second.
        assertTrue(texts(root).toString(), texts(root).containsAll(Arrays.asList("Coins·Silver", "+3", "Trusteeship", "-2", "Sold")));

        activity.findViewById(R.id.container_filter).performClick();
        ViewGroup directions = activity.findViewById(R.id.container_direction).findViewById(R.id.grid_view_item);
        shadowOf(Looper.getMainLooper()).idle(); // rows take the item layout's height and fit the screen
        assertTrue(directions.getHeight() > 0 && directions.getHeight() < root.getHeight());
        // Picking the second direction cell and confirming must reload page 1 with inout_type 2
        // while trade_type stays 0, and it marks the filter label selected.
        directions.getChildAt(1).performClick();
        activity.findViewById(R.id.tv_confirm).performClick();
        waitUntil("filtered", () -> sent("chain/getchangelist", "page=1", "inout_type=2", "trade_type=0"));
        assertTrue(activity.findViewById(R.id.tv_filter).isSelected());

        RecyclerView list = activity.findViewById(R.id.recycler_view); // position 0 is the pull-to-refresh header
        // Adapter position 1 is the first data row, change 7, so the intent it starts must carry
        // that row's ids.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DepositoryChangeDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The detail screen is started from the captured intent, so it reads exactly the extras
        // the list put in.
        DepositoryChangeDetailActivity detail = start(DepositoryChangeDetailActivity.class, opened);
        waitForRequest("chain/getchangeinfo");
        assertTrue(requests(), sent("chain/getchangeinfo", "change_id=7", "goods_id=3", "group_type_id=9", "goods_shape=1"));
        View page = detail.findViewById(android.R.id.content);
        waitUntil("detail", () -> texts(page).contains("AP-100"));
        // The detail page mixes values from the list row (class name, joined title, signed count,
        // type) with values from the getchangeinfo reply (desc, certificate name).
        assertTrue(texts(page).toString(), texts(page).containsAll(Arrays.asList("Metal", "Coins·Silver", "+3",
                "Trusteeship", "Stored at station", "NGC")));
    }

    @Test
    public void aSlowDragOnTheEmptyPageAndEachPullOnTheListRefresh() throws Exception {
        loggedIn("{\"uid\":\"42\",\"showcase_no\":\"12345678901\"}");
        answer("chain/getchangelist", "{\"error_code\":0,\"list\":[]}");
        // The empty reply leaves the empty-state view showing. The one-row reply is queued only
        // after the first request, so only the drag's reload receives it.
        DepositoryChangeActivity activity = start(DepositoryChangeActivity.class);
        waitForRequest("chain/getchangelist");
        answer("chain/getchangelist", "{\"error_code\":0,\"list\":[{\"change_id\":8,\"index_name\":\"Notes\","
                + "\"type_name\":\"Sold\",\"trade_type\":\"6\",\"count\":2}]}");
        // The empty-state view is dragged directly, and its reload must bring in the one-row list.
        drag(activity.findViewById(R.id.view_empty_note), 2); // each move below the touch slop
        View root = activity.findViewById(android.R.id.content);
        waitUntil("refreshed from the empty page", () -> texts(root).contains("Notes"));
        // The expected count starts at 3 because the first load and the refresh from the empty
        // page already sent two list requests. Each 40-pixel drag on the list must add exactly one
        // more.
        for (int pull = 3; pull <= 4; pull++) {
            drag(activity.findViewById(R.id.recycler_view), 40);
            int sentLists = pull;
            // Splitting on the endpoint path gives one more piece than there are occurrences,
            // hence the minus one.
            waitUntil("pull " + pull, () -> requests().split("/api/chain/getchangelist ").length - 1 == sentLists);
        }
    }

    /**
     * Sends one gesture with a single timestamp: down at y 10, a move every step pixels up to y
     * 410, then up at 410. A step of 2 gives 200 moves and a step of 40 gives 10.
     */
    private static void drag(View view, int step) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y = 10 + step; y <= 410; y += step) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 10, 410, 0));
    }
}
