/*
 * Handles image files under the external cache dir and the public Pictures folder. It builds URIs
 * other apps can open, prepares target files, saves bitmaps as JPEG, downloads into the cache
 * through NetworkClient, and saves screenshots registered with the media store. Every writer calls
 * prepareFile first, so a file of the same name is deleted and missing parent folders are created.
 * Download callbacks are re-posted through App.post before they reach the caller's
 * DownloadCallback.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.fintech.receipt.App;

import java.io.File;
import java.io.FileOutputStream;

public class ImageFileUtils {
    public static Uri getFileUri(Context context, File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(),
                    "com.fintech.receipt.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    public static File getCacheFile(String fileName) {
        // getExternalCacheDir can return null when external storage is unavailable; the File is
        // then resolved from the name alone.
        File file = new File(App.getInstance().getExternalCacheDir(), fileName);
        prepareFile(file);
        return file;
    }

    public static String saveBitmapAsJpg(Bitmap bitmap, String fileName) {
        // The .jpg extension is appended here, so a caller passes a bare name such as "photo" and
        // gets back a path ending in photo.jpg.
        final File file = getCacheFile(fileName + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting. The explicit close is repeated by
            // try-with-resources, and a second close on a FileOutputStream does nothing.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            // 保存失败时仍返回文件路径
        }
        return file.getAbsolutePath();
    }

    public static void prepareFile(final File file) {
        // Deleting first makes each save overwrite the old file. Results of delete and mkdirs are
        // ignored; a failure shows up later when the stream is opened.
        if (file.exists()){
            file.delete();
        }
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
    }

    /**
     * Maps the network callbacks onto DownloadCallback: success becomes onSaved with the cache
     * file, failure becomes onComplete, and progress is forwarded unchanged.
     */
    public static void downloadFile(String url, final String fileName, final DownloadCallback callback) {
        final File file = getCacheFile(fileName);
        NetworkClient.getInstance().download(url, file.getAbsolutePath(), new NetworkClient.DownloadCallback() {
            @Override
            public void onSuccess() {
                App.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSaved(file);
                    }
                });
            }

            @Override
            public void onFailure() {
                App.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete();
                    }
                });
            }

            @Override
            public void onProgress(final int progress) {
                App.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProgress(progress);
                    }
                });
            }
        });
    }

    public static boolean saveScreenshot(Context context, Bitmap bitmap) {
        // The millisecond timestamp keeps names apart between successive saves, for example
        // Screenshot_<millis>.jpg under Pictures/Screenshots.
        String fileName = "Screenshot_" + System.currentTimeMillis() + ".jpg";
        String externalPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator +
                "Screenshots" + File.separator + fileName;
        final File screenshotFile = new File(externalPath);
        prepareFile(screenshotFile);

        try (FileOutputStream fos = new FileOutputStream(screenshotFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // update file info to media lib
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    screenshotFile.getAbsolutePath(), fileName, null);
        } catch (Exception e) {
            // Any failure while writing or inserting returns false and skips the scan broadcast. A
            // partly written file is left in place.
            return false;
        }

        // notify media to recognize
        Uri contentUri = Uri.parse("file://" + screenshotFile.getAbsolutePath());
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
        context.sendBroadcast(mediaScanIntent);
        return true;
    }

    /**
     * Callback set for downloadFile, where onComplete is called only when the download fails.
     */
    public interface DownloadCallback {
        void onComplete();
        void onProgress(int progress);
        void onSaved(File file);
    }
}
