/*
 * Covers the trusteeship screens. Applying picks a station through the station list opened for a
 * result, and confirm needs both a station and a remark. A station result still arrives after the
 * apply screen is recreated. A station list with no answer shows the empty note and a network
 * error toast. Each order row opens its detail screen with the order passed along.
 */
package com.fintech.receipt.depository.trusteeship;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.fintech.receipt.BackendTest;
import com.fintech.receipt.R;
import com.fintech.receipt.depository.trusteeship.apply.DepositoryTrusteeshipApplyActivity;
import com.fintech.receipt.depository.trusteeship.order.DepositoryTrusteeshipOrderActivity;
import com.fintech.receipt.depository.trusteeship.order.detail.DepositoryTrusteeshipOrderDetailActivity;
import com.fintech.receipt.depository.trusteeship.order.GetTrusteeshipOrderList;
import com.fintech.receipt.depository.trusteeship.station.DepositoryTrusteeshipStationActivity;
import com.fintech.receipt.depository.trusteeship.station.GetTrusteeshipStationList;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nothing in the app opens the trusteeship screens, so they are started as a host would. */
public class DepositoryTrusteeshipTest extends BackendTest {

    @Before
    public void user() {
        // Logs a user in before every test in this class.
        loggedIn("{\"uid\":\"42\",\"showcase_no\":\"12345678901\"}");
    }

    @Test
    public void applyPicksAStationFromTheListAndConfirmWaitsForARemark() throws Exception {
        answer("particular/gettrusteeshipstationlist", "{\"error_code\":0,\"records\":["
                + "{\"title\":\"East station\",\"mobile\":\"0571-1000\",\"address\":\"Road 1\"},"
                + "{\"title\":\"West station\",\"mobile\":\"0571-1234\",\"address\":\"Road 9\"}]}");
        DepositoryTrusteeshipApplyActivity apply = start(DepositoryTrusteeshipApplyActivity.class);
        View confirm = apply.findViewById(R.id.btn_next_step);
        // With no station and no remark, confirm starts disabled.
        assertFalse(confirm.isEnabled());
        apply.findViewById(R.id.tv_station_message).performClick();
        // pick.intent both starts the station list and later keys the result delivered back to the
        // apply screen.
        ShadowActivity.IntentForResult pick = shadowOf(apply).getNextStartedActivityForResult();
        assertEquals(DepositoryTrusteeshipStationActivity.class.getName(), pick.intent.getComponent().getClassName());

        DepositoryTrusteeshipStationActivity stations = start(DepositoryTrusteeshipStationActivity.class, pick.intent);
        View list = stations.findViewById(R.id.recycler_view);
        waitUntil("stations", () -> texts(list).contains("West station"));
        assertTrue(texts(list).containsAll(Arrays.asList("East station", "0571-1000", "Road 1", "0571-1234", "Road 9")));
        // Tapping West station sets RESULT_OK and finishes the list, as checked next.
        tap(list, "West station");
        assertTrue(stations.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(stations).getResultCode());

        shadowOf(apply).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(stations).getResultIntent());
        assertTrue(texts(apply.findViewById(android.R.id.content)).containsAll(Arrays.asList("West station", "0571-1234", "Road 9")));
        // A station alone still leaves confirm disabled.
        assertFalse(confirm.isEnabled());
        ((EditText) apply.findViewById(R.id.et_remark)).setText("two coins");
        // Any remark text, once a station is set, enables confirm.
        assertTrue(confirm.isEnabled());
    }

    @Test
    public void aStationPickedWhileTheApplyScreenWasRecreatedStillArrives() {
        // Built through a controller so that recreate() can replace the instance; setup() runs it
        // to resumed.
        ActivityController<DepositoryTrusteeshipApplyActivity> controller =
                Robolectric.buildActivity(DepositoryTrusteeshipApplyActivity.class).setup();
        controller.get().findViewById(R.id.tv_station_message).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(controller.get()).getNextStartedActivityForResult();
        // The pick was started by the old instance, but the result is delivered to the recreated
        // one, which must still show the station.
        DepositoryTrusteeshipApplyActivity apply = controller.recreate().get();
        // The result is built by hand: a station parsed from a title-only JSON under the VALUE
        // extra.
        Intent station = new Intent().putExtra("com.fintech.receipt.extra.VALUE",
                new Gson().fromJson("{\"title\":\"West station\"}", GetTrusteeshipStationList.TrusteeshipStation.class));
        shadowOf(apply).receiveResult(pick.intent, Activity.RESULT_OK, station);
        assertTrue(texts(apply.findViewById(android.R.id.content)).contains("West station"));
    }

    @Test
    public void aFailedStationListShowsTheEmptyNoteAndPicksNothing() {
        // No answer is registered for the station list in this test, so it takes the failure path
        // checked below.
        DepositoryTrusteeshipStationActivity stations = start(DepositoryTrusteeshipStationActivity.class);
        waitForRequest("particular/gettrusteeshipstationlist");
        waitUntil("empty note", () -> stations.findViewById(R.id.view_empty_note).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, stations.findViewById(R.id.recycler_view).getVisibility());
        assertEquals(stations.getString(R.string.network_error_message), ShadowToast.getTextOfLatestToast());
        assertFalse(stations.isFinishing());
        // No result is set and the list stays open, so nothing would reach the apply screen.
        assertNull(shadowOf(stations).getResultIntent());
    }

    @Test
    public void orderListShowsARowPerOrderAndATapOpensItsDetail() throws Exception {
        // Two empty records must still produce two rows.
        answer("particular/gettrusteeshiporderlist", "{\"error_code\":0,\"records\":[{},{}]}");
        DepositoryTrusteeshipOrderActivity orders = start(DepositoryTrusteeshipOrderActivity.class);
        // Without a header, positions 0 and 1 are the two records and the item count is exactly 2.
        RecyclerView list = orders.findViewById(R.id.recycler_view); // no pull-to-refresh header here
        // Waiting for position 1 makes sure both rows are bound before the count check and the
        // tap.
        waitUntil("rows", () -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, orders.findViewById(R.id.container_title).getVisibility());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent intent = shadowOf(orders).getNextStartedActivity();
        assertEquals(DepositoryTrusteeshipOrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped order travels as a Serializable under the VALUE extra.
        assertTrue(intent.getSerializableExtra("com.fintech.receipt.extra.VALUE") instanceof GetTrusteeshipOrderList.TrusteeshipOrder);
        DepositoryTrusteeshipOrderDetailActivity detail = start(DepositoryTrusteeshipOrderDetailActivity.class, intent);
        // The station and number fields are shown even though the order was parsed from an empty
        // record.
        assertTrue(detail.findViewById(R.id.tv_station).isShown());
        assertTrue(detail.findViewById(R.id.tv_no).isShown());
    }
}
