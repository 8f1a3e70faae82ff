package com.fintech.receipt.depository.trusteeship;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fintech.receipt.App;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Nothing in the app opens the trusteeship screens, so they are started as a host would. Both of
 * their endpoints have an empty path: the app posts to /api/, which the stand-in answers with a
 * server error, so the screens run their error branch.
 */
public class DepositoryTrusteeshipTest extends BackendTest {

    @Before
    public void user() {
        loggedIn("{\"uid\":\"42\",\"showcase_no\":\"12345678901\"}");
    }

    @Test
    public void applyPicksAStationWhoseListFailsAndConfirmWaitsForStationAndRemark() {
        DepositoryTrusteeshipApplyActivity apply = start(DepositoryTrusteeshipApplyActivity.class);
        View confirm = apply.findViewById(R.id.btn_next_step);
        assertFalse(confirm.isEnabled());
        apply.findViewById(R.id.tv_station_message).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(apply).getNextStartedActivityForResult();
        assertEquals(DepositoryTrusteeshipStationActivity.class.getName(), pick.intent.getComponent().getClassName());

        DepositoryTrusteeshipStationActivity stations = start(DepositoryTrusteeshipStationActivity.class, pick.intent);
        waitUntil("error", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(requests(), requests().contains("backend: POST /api/ {}"));
        assertEquals("网络异常，请检查网络后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, stations.findViewById(R.id.view_empty_note).getVisibility());
        assertEquals(View.GONE, stations.findViewById(R.id.recycler_view).getVisibility());

        // What the station screen hands back when a station is tapped.
        GetTrusteeshipStationList.TrusteeshipStation station = new Gson().fromJson(
                "{\"title\":\"West station\",\"mobile\":\"0571-1234\",\"address\":\"Road 9\"}",
                GetTrusteeshipStationList.TrusteeshipStation.class);
        shadowOf(apply).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.fintech.receipt.extra.VALUE", station));
        assertTrue(texts(apply.findViewById(android.R.id.content)).containsAll(Arrays.asList("West station", "0571-1234", "Road 9")));
        assertFalse(confirm.isEnabled());
        ((EditText) apply.findViewById(R.id.et_remark)).setText("two coins");
        assertTrue(confirm.isEnabled());
    }

    @Test
    public void orderListFailsOnTheEmptyPathAndTheDetailOpensWithItsLayout() {
        DepositoryTrusteeshipOrderActivity orders = start(DepositoryTrusteeshipOrderActivity.class);
        waitUntil("error", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(requests(), requests().contains("backend: POST /api/ {}"));
        assertEquals(View.VISIBLE, orders.findViewById(R.id.view_empty_note).getVisibility());
        assertEquals(View.GONE, orders.findViewById(R.id.container_title).getVisibility());

        DepositoryTrusteeshipOrderDetailActivity detail = start(DepositoryTrusteeshipOrderDetailActivity.class,
                new Intent(App.getInstance(), DepositoryTrusteeshipOrderDetailActivity.class)
                        .putExtra("com.fintech.receipt.extra.VALUE", new GetTrusteeshipOrderList.TrusteeshipOrder()));
        assertTrue(detail.findViewById(R.id.tv_station).isShown());
        assertTrue(detail.findViewById(R.id.tv_no).isShown());
    }
}
