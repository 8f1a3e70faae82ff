/*
 * Lets the user take a camera photo or pick a gallery image from a bottom popup, and turns a
 * camera result into a file URI. showPicker must run first, because it stores the activity and
 * callback that takePhoto and pickFromGallery use. The camera request uses code 100, the gallery
 * 101, and the camera permission request 102. After a camera result, extractResult returns the URI
 * of the cached temp.jpg, first writing the bitmap from the result's data extra there if the
 * camera left no file.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoPicker {
    private Uri photoUri;
    private File photoFile;
    private BaseActivity activity;
    private PickerCallback callback;

    /**
     * Writes a JPEG at quality 100. It returns false only when opening the stream throws. flush
     * and close run in finally; failures there are logged but do not change the returned value.
     */
    private boolean saveBitmap(File path, Bitmap bitmap) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            return true;
        } catch (IOException e) {
            Logger.logError("PicturePopupWindowHelper", "savePhoto", e);
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e1) {
                    Logger.logError("PicturePopupWindowHelper", "savePhoto", e1);
                }
            }
        }
    }

    /**
     * Needs photoFile from takePhoto; the intent's extras are read only when no file exists yet.
     */
    public Uri extractResult(Intent data) {
        if (photoFile.exists()) {
            return photoUri;
        }
        Bitmap bmp = (Bitmap) data.getExtras().get("data");
        if (saveBitmap(photoFile, bmp)) {
            return photoUri;
        } else {
            return null;
        }
    }

    public void takePhoto() {
        // The cache file and its URI are created once and reused. Deleting any old file lets
        // extractResult tell whether this capture wrote one.
        if (photoUri == null) {
            photoFile = ImageFileUtils.getCacheFile("temp.jpg");

            photoUri = ImageFileUtils.getFileUri(activity, photoFile);
        }
        if (photoFile.exists()) {
            photoFile.delete();
        }
        // 调用系统相机拍照获取原图
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        activity.startActivityForResult(intent, 100);
    }

    public void showPicker(final BaseActivity activity, View parent, PickerCallback callback) {
        this.activity = activity;
        this.callback = callback;
        final PopupHelper popup = new PopupHelper(activity, R.layout.popup_window_picture);
        // Covers dismissals other than the three buttons, such as an outside touch, by reporting a
        // cancel.
        popup.setDismissListener(new PopupHelper.DismissListener() {
            @Override
            public void onDismiss() {
                if (PhotoPicker.this.callback != null) {
                    PhotoPicker.this.callback.onCancel();
                }
            }
        });
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_take_photo) {
                    // If requestCamera returns false, this click starts no capture.
                    if (PermissionUtils.requestCamera(activity, 102))
                        takePhoto();
                } else if (v.getId() == R.id.tv_take_picture) {
                    pickFromGallery();
                } else if (v.getId() == R.id.tv_cancel) {
                    if (PhotoPicker.this.callback != null) {
                        PhotoPicker.this.callback.onCancel();
                    }
                }
                // Clearing the dismiss listener first stops the dismiss below from reporting a
                // second cancel; the cancel button has already reported its own.
                popup.setDismissListener((PopupHelper.DismissListener) null);
                popup.dismiss();
            }
        };
        popup.setOnClickListener(R.id.tv_take_photo, listener);
        popup.setOnClickListener(R.id.tv_take_picture, listener);
        popup.setOnClickListener(R.id.tv_cancel, listener);

        popup.show(parent);
    }

    /**
     * Asks any content picker for an image of any type; the result arrives at the activity under
     * code 101.
     */
    public void pickFromGallery(){
        Intent innerIntent = new Intent();
        innerIntent.setType("image/*");
        innerIntent.setAction(Intent.ACTION_GET_CONTENT);

        activity.startActivityForResult(innerIntent, 101);
    }

    public interface PickerCallback {
        void onCancel();
    }
}
