/*
 * Drives the photo appraisal screen through a gallery pick and checks the backend calls that
 * follow it. pickPhoto logs a user in, taps the camera view and checks the outgoing get-content
 * intent. It then serves decoded Base64 image bytes from a content Uri and feeds that Uri back as
 * the pick result. Each test stubs the search replies before calling pickPhoto. A successful
 * search must lead to a second lookup by the matched name, a failed one must show its message and
 * the empty note, and a wide photo must keep its shape once scaled.
 */
package com.fintech.receipt.product.appraisal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.fintech.receipt.BackendTest;
import com.fintech.receipt.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductAppraisalActivityTest extends BackendTest {
    /**
     * Base64 image text that pickPhoto decodes into the bytes the content resolver serves for the
     * picked Uri.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
    /** 4 x 2 pixels. */
    private static final String WIDE_PNG = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAACCAIAAADwyuo0AAAAEElEQVR42mM4scAGjhiQOQCvGg0h32UiWwAAAABJRU5ErkJggg==";

    /** Picks a photo from the gallery the way the screen asks for one. */
    private ProductAppraisalActivity pickPhoto() throws Exception {
        return pickPhoto(PNG);
    }

    /**
     * Takes the Base64 image to serve, so a test can change the photo's shape.
     */
    private ProductAppraisalActivity pickPhoto(String image) throws Exception {
        loggedIn("{\"uid\":\"42\"}");
        ProductAppraisalActivity activity = start(ProductAppraisalActivity.class);
        activity.findViewById(R.id.iv_take_picture).performClick();
        // The same intent is reused further down as the request that the gallery result answers.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // The gallery hands back a content Uri of its own.
        Uri photo = Uri.parse("content://gallery.host/images/1");
        byte[] png = Base64.getDecoder().decode(image);
        // The supplier builds a new stream on each call, so the screen can open the Uri more than
        // once without reading from a used-up stream.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png));
        // The result is delivered last, so the bytes are already registered when the screen reads
        // the Uri.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        return activity;
    }

    @Test
    public void aPickedPhotoFindsTheSimilarItem() throws Exception {
        answer("trade/samesearch", "{\"error_code\":0,\"desc\":\"An old coin\",\"records\":{\"name\":\"Dragon coin\","
                + "\"score\":0.9,\"url\":\"http://127.0.0.1/x.png\"}}");
        answer("trade/treasureproducts", "{\"error_code\":0}");
        ProductAppraisalActivity activity = pickPhoto();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container_appraisal).getVisibility());
        // Waiting for the name lookup means the search reply has been handled before the request
        // log is checked.
        waitForRequest("trade/treasureproducts");
        // (?s) lets .* cross line breaks in the log, and \S+ only asks for a non-empty img value,
        // because the encoded photo is not fixed text.
        assertTrue(requests(), requests().matches("(?s).*/api/trade/samesearch \\{img=\\S+.*"));
        assertTrue(requests(), requests().contains("/api/trade/treasureproducts {name=Dragon coin}"));
        View result = activity.findViewById(R.id.container_result);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertTrue(texts(result).toString(), texts(result).containsAll(Arrays.asList("Dragon coin", "An old coin")));
        assertEquals(View.GONE, activity.findViewById(R.id.container_empty_note).getVisibility());
    }

    @Test
    public void aFailedSearchShowsTheEmptyNoteAndBackReturnsToThePhoto() throws Exception {
        answer("trade/samesearch", "{\"error_code\":9,\"error_msg\":\"search is busy\"}");
        ProductAppraisalActivity activity = pickPhoto();
        waitUntil("empty note", () -> activity.findViewById(R.id.container_empty_note).getVisibility() == View.VISIBLE);
        assertEquals("search is busy", ShadowToast.getTextOfLatestToast());
        // When the search fails, the lookup by name must not be sent.
        assertFalse(requests().contains("trade/treasureproducts"));
        // Back from the empty result goes back to the photo view instead of closing the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container_photo).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.container_result).getVisibility());
    }

    @Test
    public void aWidePhotoKeepsItsShapeWhenScaledForUpload() throws Exception {
        answer("trade/samesearch", "{\"error_code\":9,\"error_msg\":\"busy\"}");
        ProductAppraisalActivity activity = pickPhoto(WIDE_PNG);
        // photoBitmap is private, so reflection reads the scaled bitmap the screen keeps for
        // upload.
        Field photo = ProductAppraisalActivity.class.getDeclaredField("photoBitmap");
        photo.setAccessible(true);
        Bitmap scaled = (Bitmap) photo.get(activity);
        // 4 x 2 becomes 200 x 100, so the 2:1 width-to-height ratio is kept.
        assertEquals(200, scaled.getWidth());
        assertEquals(100, scaled.getHeight());
    }
}
