/*
 * Covers the profile screen. Cached login data fills the view, and the nickname item opens its
 * editor. Both entries of the head picker lead to the head screen: the gallery directly with the
 * picked uri, and the camera after the permission with a file-provider output uri. An empty or
 * cancelled gallery result opens nothing.
 */
package com.fintech.receipt.user.info;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.PopupWindow;

import com.fintech.receipt.BackendTest;
import com.fintech.receipt.R;
import com.fintech.receipt.user.info.head.UserInfoHeadActivity;
import com.fintech.receipt.user.info.nickname.UserInfoNicknameActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import com.fintech.receipt.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserInfoActivityTest extends BackendTest {
    /**
     * Besides the names, this fixture carries the id card, bound mobile and showcase number; the
     * profile check looks for the nickname, uid, real name and mobile.
     */
    static final String USER = "{\"uid\":\"5000001\",\"nick_name\":\"Tom\",\"real_name\":\"Zhang San\","
            + "\"identity_card_no\":\"110101199001011234\",\"bind_mobile\":\"13800001111\",\"showcase_no\":\"1234567\"}";

    @Test
    public void profileShowsCachedInfoAndLeadsToNicknameAndHead() {
        loggedIn(USER);
        UserInfoActivity activity = start(UserInfoActivity.class);
        String shown = texts(activity.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("Tom") && shown.contains("5000001")
                && shown.contains("Zhang San") && shown.contains("13800001111"));

        activity.findViewById(R.id.item_bar_nick_name).performClick();
        assertEquals(UserInfoNicknameActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.container_user_head).performClick();
        // The picker is a popup window, read from the application shadow.
        PopupWindow popup = shadowOf(App.getInstance()).getLatestPopupWindow();
        // tv_take_picture is the gallery entry, which starts a GET_CONTENT pick for result.
        popup.getContentView().findViewById(R.id.tv_take_picture).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        Uri image = Uri.parse("content://media/external/images/1");
        // The uri from a successful pick is handed on unchanged as the head screen's data.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        Intent head = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoHeadActivity.class.getName(), head.getComponent().getClassName());
        assertEquals(image, head.getData());
    }

    @Test
    public void cameraPhotoGoesToHeadAfterPermission() throws Exception {
        loggedIn(USER);
        UserInfoActivity activity = start(UserInfoActivity.class);
        activity.findViewById(R.id.container_user_head).performClick();
        shadowOf(App.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_take_photo).performClick();
        // The camera entry first asks for permission with request code 102, and the result call
        // below must use the same code.
        assertEquals(102, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Takes the intent recorded for the permission prompt off the queue.
        shadowOf(activity).getNextStartedActivityForResult();

        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        // Grant result 0 means granted, and with it the capture intent starts.
        activity.onRequestPermissionsResult(102, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output uri comes from the app's file provider authority.
        assertEquals("com.fintech.receipt.fileprovider", output.getAuthority());
        // One byte is written to temp.jpg in the external cache, so that a file exists there
        // before the capture result is delivered.
        Files.write(new File(App.getInstance().getExternalCacheDir(), "temp.jpg").toPath(), new byte[]{1});

        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drops the permission prompt and the camera, both started already
        }
        // The capture result carries no data, and the head screen still gets the same output uri
        // as its data.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent());
        waitUntil("head screen", () -> nextActivity(activity) != null);
        assertEquals(output, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void galleryComingBackEmptyOrCancelledOpensNothing() {
        loggedIn(USER);
        UserInfoActivity activity = start(UserInfoActivity.class);
        activity.findViewById(R.id.container_user_head).performClick();
        shadowOf(App.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_take_picture).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drops the gallery, started already
        }
        // RESULT_OK with no data, and then a cancel that does carry data, must each leave the
        // queue empty.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, null);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, new Intent().setData(Uri.parse("content://media/1")));
        assertNull(nextActivity(activity));
    }
}
