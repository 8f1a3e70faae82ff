/*
 * Tests the head-picture screen. A two-colour picture is written as a PNG to the test data folder,
 * and its file Uri goes to UserInfoHeadActivity as the intent data. The save button in the title
 * bar is then clicked. The upload is read back from the logged request text, where the img field
 * holds a MIME Base64 JPEG, and it is decoded so its size and colours can be checked. A second
 * test passes a path with no file behind it and checks only that the zoom view still draws and the
 * screen stays open.
 */
package com.fintech.receipt.user.info;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes Bitmap, Canvas, compress and decode do real pixel work, and the
 * colour checks on the uploaded JPEG depend on that.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoHeadActivityTest extends BackendTest {

    @Test
    public void saveUploadsTheSquareUnderTheWindowCutFromThePickedPicture() throws Exception {
        // The url in this reply is what the last assertion expects in the cached user info.
        answer("user/setuserfaceinfo", "{\"error_code\":0,\"url\":\"http://127.0.0.1/head.jpg\"}");
        loggedIn(UserInfoActivityTest.USER);
        File file = new File(data.toFile(), "pick.png");
        // blue left half, green right half: the window in the middle takes some of each
        Bitmap picked = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.BLUE);
        // The right half, x 240 to 480, is painted green, so blue covers x 0 to 239.
        new Canvas(picked).drawRect(240, 0, 480, 320, paint(Color.GREEN));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG at quality 100 keeps both colours exact, so any colour drift comes only from the
            // JPEG the activity makes.
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(App.getInstance(), UserInfoHeadActivity.class).setData(Uri.fromFile(file));
        UserInfoHeadActivity activity = start(UserInfoHeadActivity.class, intent);
        waitUntil("layout", () -> true);

        activity.findViewById(R.id.title_bar_container_right).performClick();
        waitUntil("finish", activity::isFinishing);
        String log = requests();
        // The log shows the form as a map, as in "/api/user/setuserfaceinfo {img=..., other=...}",
        // and start points just past "img=".
        int start = log.indexOf("/api/user/setuserfaceinfo {img=") + "/api/user/setuserfaceinfo {img=".length();
        // The value runs to the closing brace, and splitting on ", " drops any later fields. The
        // MIME decoder also accepts Base64 text that contains line breaks.
        byte[] jpeg = Base64.getMimeDecoder().decode(log.substring(start, log.indexOf('}', start)).split(", ")[0]);
        Bitmap head = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(200, head.getWidth());
        assertEquals(200, head.getHeight());
        // x 40 lies in the blue part of the square and x 160 in the green part, so the cut window
        // straddles the seam at source x 240.
        assertColor(Color.BLUE, head.getPixel(40, 100));
        assertColor(Color.GREEN, head.getPixel(160, 100));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // texts collects the toast view's texts, and the success tip must be the only one.
        assertEquals("[" + activity.getString(R.string.act_user_info_head_success_tips) + "]",
                texts(ShadowToast.getLatestToast().getView()).toString());
        assertEquals("http://127.0.0.1/head.jpg", App.getNetworkManager().getUserInfo().pic);
    }

    @Test
    public void aPictureThatCannotBeReadLeavesAScreenThatStillDraws() {
        // missing.png is never written, so the Uri points at no file.
        Intent intent = new Intent(App.getInstance(), UserInfoHeadActivity.class)
                .setData(Uri.fromFile(new File(data.toFile(), "missing.png")));
        UserInfoHeadActivity activity = start(UserInfoHeadActivity.class, intent);
        waitUntil("layout", () -> true);
        // Drawing iv_scale onto a 100 by 100 bitmap must not throw, even though no picture was
        // loaded.
        activity.findViewById(R.id.iv_scale).draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        assertFalse(activity.isFinishing());
    }

    private static Paint paint(int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        return paint;
    }

    /** JPEG moves colours a little: each channel within 24. */
    private static void assertColor(int expected, int actual) {
        String message = Integer.toHexString(expected) + " != " + Integer.toHexString(actual);
        // The bound is strict: a channel off by exactly 24 fails. Expected green ff00ff00 against
        // actual ff05f402 passes, with differences of 5, 11 and 2.
        assertTrue(message, Math.abs(Color.red(expected) - Color.red(actual)) < 24);
        assertTrue(message, Math.abs(Color.green(expected) - Color.green(actual)) < 24);
        assertTrue(message, Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
    }
}
