package com.fintech.receipt.user.info;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.fintech.receipt.App;
import com.fintech.receipt.BackendTest;
import com.fintech.receipt.R;
import com.fintech.receipt.user.info.head.UserInfoHeadActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoHeadActivityTest extends BackendTest {

    @Test
    public void saveUploadsBase64HeadAndUpdatesCache() throws Exception {
        answer("user/setuserfaceinfo", "{\"error_code\":0,\"url\":\"http://127.0.0.1/head.jpg\"}");
        loggedIn(UserInfoActivityTest.USER);
        File file = new File(data.toFile(), "pick.png");
        Bitmap picked = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(App.getInstance(), UserInfoHeadActivity.class).setData(Uri.fromFile(file));
        UserInfoHeadActivity activity = start(UserInfoHeadActivity.class, intent);
        waitUntil("layout", () -> true);

        activity.findViewById(R.id.title_bar_container_right).performClick();
        waitUntil("finish", activity::isFinishing);
        assertTrue(requests(), requests().contains("/api/user/setuserfaceinfo {img=/9j/"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("[" + activity.getString(R.string.act_user_info_head_success_tips) + "]",
                texts(ShadowToast.getLatestToast().getView()).toString());
        assertEquals("http://127.0.0.1/head.jpg", App.getNetworkManager().getUserInfo().pic);
    }
}
