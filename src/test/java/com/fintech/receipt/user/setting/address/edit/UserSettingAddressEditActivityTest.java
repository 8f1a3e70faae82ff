/*
 * Tests the address editor when it is given an existing address. edit builds a TransportAddress
 * from JSON with Gson and passes it under the ADDRESS extra. The screen fills in its fields and
 * opens the area picker on the saved province and city. It cuts the receiver name to ten
 * characters and sends the address with its id to user/edituseraddress. A mobile number that fails
 * the check shows a tip, and nothing is sent.
 */
package com.fintech.receipt.user.setting.address.edit;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fintech.receipt.App;
import com.fintech.receipt.R;
import com.fintech.receipt.mode.TransportAddress;
import com.fintech.receipt.user.setting.SettingTest;
import com.fintech.receipt.widget.CInputEditText;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.fintech.receipt.user.setting.address.manager.UserSettingAddressManagerActivityTest.HOME;
import static com.fintech.receipt.user.setting.address.manager.UserSettingAddressManagerActivityTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserSettingAddressEditActivityTest extends SettingTest {

    private UserSettingAddressEditActivity edit(String addressJson) {
        Intent intent = new Intent(App.getInstance(), UserSettingAddressEditActivity.class);
        // The HOME fixture has id 3 and area 北京市 北京市 东城区.
        intent.putExtra("com.fintech.receipt.extra.ADDRESS", new Gson().fromJson(addressJson, TransportAddress.class));
        return start(UserSettingAddressEditActivity.class, intent);
    }

    @Test
    public void anExistingAddressIsFilledInAndSavedUnderItsId() throws Exception {
        answer("user/edituseraddress", "{\"error_code\":0}");
        UserSettingAddressEditActivity activity = edit(HOME);
        assertTrue(texts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.act_user_setting_address_edit_title)));
        // Province, city and area are joined with single spaces.
        assertEquals("北京市 北京市 东城区", ((TextView) activity.findViewById(R.id.tv_address_area)).getText().toString());
        assertTrue(activity.findViewById(R.id.btn_next_step).isEnabled());

        // The picker opens on the saved area; picking another city there resets the area tab.
        activity.findViewById(R.id.container_address_area).performClick();
        PopupWindow popup = shadowOf(App.getInstance()).getLatestPopupWindow();
        ListView areas = popup.getContentView().findViewById(R.id.list_view_area);
        assertEquals(View.VISIBLE, areas.getVisibility());
        // The picker goes straight to the area step of the saved city, skipping the province and
        // city lists.
        assertEquals(3, areas.getAdapter().getCount());
        // Picking 西城区 replaces the saved 东城区, and the request below carries area=西城区.
        pick(popup, R.id.list_view_area, "西城区");

        CInputEditText name = activity.findViewById(R.id.et_receiver);
        // Twelve characters are typed and the field keeps the first ten.
        name.setText("一二三四五六七八九十十一");
        assertEquals("一二三四五六七八九十", name.getText());
        activity.findViewById(R.id.btn_next_step).performClick();
        waitForRequest("user/edituseraddress");
        // assertSent matches each field whole, so name=一二三四五六七八九十 also proves the cut, and id=3
        // shows the existing address is being edited.
        assertSent("user/edituseraddress", "id=3", "name=一二三四五六七八九十", "mobile=13900000000",
                "provance=北京市", "city=北京市", "area=西城区", "detail=一号院");
    }

    @Test
    public void aWrongMobileIsToldAndNotSent() throws Exception {
        UserSettingAddressEditActivity activity = edit(HOME);
        ((CInputEditText) activity.findViewById(R.id.et_mobile)).setText("1390000");
        activity.findViewById(R.id.btn_next_step).performClick();
        // The click shows the phone error tip instead of sending.
        assertEquals(activity.getString(R.string.phone_number_error_tips), ShadowToast.getTextOfLatestToast());
        ((CInputEditText) activity.findViewById(R.id.et_mobile)).setText("");
        // An empty mobile turns save off.
        assertFalse(activity.findViewById(R.id.btn_next_step).isEnabled());
        // No edit request went out at any point.
        assertEquals(0, count("user/edituseraddress"));
    }
}
