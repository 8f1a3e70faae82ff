/*
 * Tests the address list screen and, through it, the new-address editor. Replies queued per path
 * feed the list, which is reloaded from user/getuseraddresslist after each default change or
 * delete. The test counts those list requests to know a reload happened. Rows are taken from the
 * RecyclerView by adapter position. A row's edit button passes its TransportAddress to the editor,
 * and the bottom button starts the editor with no address. HOME and pick are shared with the
 * edit-screen test. Other tests cover a refused create with 100 addresses and the empty note after
 * a failed list.
 */
package com.fintech.receipt.user.setting.address.manager;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fintech.receipt.App;
import com.fintech.receipt.R;
import com.fintech.receipt.mode.TransportAddress;
import com.fintech.receipt.user.setting.SettingTest;
import com.fintech.receipt.user.setting.address.edit.UserSettingAddressEditActivity;
import com.fintech.receipt.widget.CInputEditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserSettingAddressManagerActivityTest extends SettingTest {
    /**
     * HOME is the default address, with default_address 1 and id 3. Its row reads "北京市 北京市 东城区
     * 一号院".
     */
    public static final String HOME = "{\"id\":3,\"name\":\"李四\",\"mobile\":\"13900000000\",\"provance\":\"北京市\","
            + "\"city\":\"北京市\",\"area\":\"东城区\",\"detail\":\"一号院\",\"default_address\":1}";
    /**
     * WORK is not the default and has id 4.
     */
    static final String WORK = "{\"id\":4,\"name\":\"王五\",\"mobile\":\"13700000000\",\"provance\":\"上海市\","
            + "\"city\":\"上海市\",\"area\":\"黄浦区\",\"detail\":\"二号楼\",\"default_address\":0}";

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so
     * callers use rows already on screen.
     */
    static View row(UserSettingAddressManagerActivity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.recycler_view))
                .findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the named entry of the area popup's visible list. */
    public static void pick(PopupWindow popup, int listId, String name) {
        ListView list = popup.getContentView().findViewById(listId);
        // Only the list for the current step is visible, so this check also proves the picker
        // reached the expected level.
        assertEquals(View.VISIBLE, list.getVisibility());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with no recycled view builds a fresh row for each position, so every entry
            // is checked, not only the visible ones.
            View item = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) item.findViewById(R.id.tv_address_name)).getText().toString())) {
                item.performClick();
                return;
            }
        }
        // A name with no matching entry fails the test.
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void listSetDefaultDeleteAndCreateAnAddress() throws Exception {
        // The reply holds two addresses, HOME first and then WORK.
        answer("user/getuseraddresslist", "{\"error_code\":0,\"res_data\":[" + HOME + "," + WORK + "]}");
        answer("user/setuseraddresstodefault", "{\"error_code\":0}");
        answer("user/deluseraddress", "{\"error_code\":0}");
        answer("user/edituseraddress", "{\"error_code\":0}");
        UserSettingAddressManagerActivity activity = start(UserSettingAddressManagerActivity.class);
        waitUntil("rows", () -> texts(activity.findViewById(R.id.recycler_view)).contains("王五"));
        assertTrue(texts(row(activity, 0)).contains("北京市 北京市 东城区 一号院"));

        // Setting WORK, row 1, as the default sends its id, 4.
        row(activity, 1).findViewById(R.id.tv_set_default_address).performClick();
        waitForRequest("user/setuseraddresstodefault");
        assertSent("user/setuseraddresstodefault", "id=4");
        // The first list request came at start, so a count of 2 means the change reloaded the
        // list.
        waitUntil("list reloaded", () -> count("user/getuseraddresslist") == 2);

        // Delete asks for confirmation first, so no request is sent before the dialog is
        // confirmed.
        row(activity, 0).findViewById(R.id.iv_del).performClick();
        assertEquals(0, count("user/deluseraddress"));
        confirmDialog();
        waitForRequest("user/deluseraddress");
        assertSent("user/deluseraddress", "id=3");
        // A third list request shows that the delete reloaded the list as well.
        waitUntil("list reloaded", () -> count("user/getuseraddresslist") == 3);

        // The same list reply is served again, so row 1 is still WORK, and its edit button passes
        // the address with id 4.
        row(activity, 1).findViewById(R.id.iv_edit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(4, ((TransportAddress) edit.getSerializableExtra("com.fintech.receipt.extra.ADDRESS")).getId());

        activity.findViewById(R.id.btn_next_step).performClick();
        Intent create = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserSettingAddressEditActivity.class.getName(), create.getComponent().getClassName());
        // The bottom button starts the editor with no ADDRESS extra.
        assertNull(create.getSerializableExtra("com.fintech.receipt.extra.ADDRESS"));

        // Starting the editor with the intent the list produced means it opens empty.
        UserSettingAddressEditActivity editor = start(UserSettingAddressEditActivity.class, create);
        View save = editor.findViewById(R.id.btn_next_step);
        ((CInputEditText) editor.findViewById(R.id.et_receiver)).setText("赵六");
        ((CInputEditText) editor.findViewById(R.id.et_mobile)).setText("13600000000");
        ((TextView) editor.findViewById(R.id.et_address_detail)).setText("三号门");
        // Name, mobile and detail are filled, but with no area chosen, save stays off.
        assertFalse(save.isEnabled());

        // The picker lists what CityDatabaseHelper imported from assets/pcd.plist into city.db.
        editor.findViewById(R.id.container_address_area).performClick();
        PopupWindow popup = shadowOf(App.getInstance()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Province, city and area are picked in turn. Each pick shows the next list, and the last
        // one closes the popup.
        pick(popup, R.id.list_view_province, "广东省");
        pick(popup, R.id.list_view_city, "广州市");
        pick(popup, R.id.list_view_area, "天河区");
        assertFalse(popup.isShowing());
        assertEquals("广东省 广州市 天河区", ((TextView) editor.findViewById(R.id.tv_address_area)).getText().toString());
        assertTrue(save.isEnabled());

        save.performClick();
        waitForRequest("user/edituseraddress");
        waitUntil("saved", editor::isFinishing);
        // A new address is sent with id=0.
        assertSent("user/edituseraddress", "id=0", "name=赵六", "mobile=13600000000", "provance=广东省",
                "city=广州市", "area=天河区", "detail=三号门");
        // The success toast has its own view, and successToast reads its tv_success text.
        assertEquals(editor.getString(R.string.act_user_setting_address_edit_save_success_tips), successToast());
    }

    @Test
    public void createIsRefusedAtTheMaximumCount() throws Exception {
        // Builds 100 copies of HOME with ids 1 to 100; for example, the second entry has "id":2.
        StringBuilder list = new StringBuilder();
        for (int i = 1; i <= 100; i++) {
            list.append(i > 1 ? "," : "").append(HOME.replace("\"id\":3", "\"id\":" + i));
        }
        answer("user/getuseraddresslist", "{\"error_code\":0,\"res_data\":[" + list + "]}");
        UserSettingAddressManagerActivity activity = start(UserSettingAddressManagerActivity.class);
        waitUntil("rows", () -> texts(activity.findViewById(R.id.recycler_view)).contains("李四"));
        // With 100 addresses, the create button opens no editor and shows the limit tip.
        activity.findViewById(R.id.btn_next_step).performClick();
        assertNull(next(activity));
        assertEquals(activity.getString(R.string.act_user_setting_address_manager_error_tips),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedListShowsTheEmptyNote() throws Exception {
        // Nothing is queued for the list path. The screen then shows the network error toast and
        // the empty note.
        UserSettingAddressManagerActivity activity = start(UserSettingAddressManagerActivity.class);
        waitForRequest("user/getuseraddresslist");
        waitUntil("empty note", () -> activity.findViewById(R.id.view_empty_note).getVisibility() == View.VISIBLE);
        // The empty note replaces the list: the RecyclerView is GONE, not just empty.
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view).getVisibility());
        assertTrue(texts(activity.findViewById(R.id.view_empty_note)).contains(
                activity.getString(R.string.act_user_setting_address_manager_empty_note_tips)));
        assertEquals(activity.getString(R.string.network_error_message), ShadowToast.getTextOfLatestToast());
    }
}
