/*
 * Lets the user photograph or pick an image, shrinks it, and uploads it as Base64 JPEG for a
 * similarity search, then shows the match. The surface callback opens the back camera once camera
 * permission is held, either straight away or later in onRequestPermissionsResult. A tap
 * autofocuses and captures, and pictureCallback rotates the shot. Both the camera path and
 * onActivityResult pass the bitmap through scaleHead and then showAppraisalAndUpload, which swaps
 * the photo layout for the appraisal layout. The presenter answers through showSimilarResult,
 * which may request the appraisal list, and resetToPhoto clears all this state and returns to the
 * camera view.
 */
package com.fintech.receipt.product.appraisal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.AppraisalPresenter;
import unnamed.AppraisalView;
import unnamed.BasePresenter;
import unnamed.ImageLoader;
import unnamed.PermissionUtils;
import unnamed.SharePopup;
import unnamed.UiUtils;

public final class ProductAppraisalActivity extends BaseActivity implements AppraisalView {
    /**
     * Each increment of BASE_REQUEST_CODE gives the permission and picker requests distinct codes
     * for the result callbacks, once per class, so a recreated instance still matches them.
     */
    private static final int permissionRequestCode = ++BASE_REQUEST_CODE;
    private static final int pickImageRequestCode = ++BASE_REQUEST_CODE;

    private View layoutPhoto;
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    private View layoutAppraisal;
    private View layoutResult;
    private ImageView ivHead;
    private ImageView ivBackground;
    private View layoutShare;
    private SharePopup presenter2;
    /**
     * The scaled image, with its longer side at 200 px, that gets compressed and uploaded. Null
     * means no photo is pending.
     */
    private Bitmap photoBitmap;
    /**
     * True from the start of an upload until resetToPhoto runs. While true, back returns to the
     * camera view, and onResume does not upload again.
     */
    private boolean appraising;
    private View layoutSimilar;
    private ImageView ivCollections;
    private TextView tvTitle;
    private TextView tvDesc;
    private View layoutEmptyNote;
    private TextView tvSimilarTitle;

    /**
     * Set by showSimilarResult. onResume treats a non-null value as meaning the search is done.
     */
    private AppraisalSearchSimilar searchResult;
    private GetAppraisalList appraisalList;

    /**
     * Ties the camera's life to the preview surface: open when it is created, start the preview
     * when it changes, release it when it is destroyed.
     */
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // When permission is still missing, requestCamera asks for it, and the camera is
            // opened later in onRequestPermissionsResult.
            if (PermissionUtils.requestCamera(ProductAppraisalActivity.this, permissionRequestCode)) {
                openCamera(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (camera != null) {
                // openCamera only binds the display, so the preview begins here once the surface
                // has a size.
                camera.startPreview();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Releasing here frees the camera whenever the surface goes away, such as when the
            // activity leaves the screen.
            releaseCamera();
        }
    };
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // decodeByteArray returns null for bytes it cannot decode, and in that case the shot
            // is dropped.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap != null) {
                Matrix matrix = new Matrix();
                // Turns the frame 90 degrees to match the portrait display orientation set in
                // openCamera.
                matrix.setRotate(90);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            }
            if (bitmap != null) {
                // scaleHead also stores its result in photoBitmap. The full rotated bitmap is used
                // only for the background.
                photoBitmap = scaleHead(bitmap);
                if (photoBitmap != null) {
                    ivBackground.setImageBitmap(bitmap);
                    showAppraisalAndUpload();
                    if (ProductAppraisalActivity.this.camera != null) {
                        // The preview stops after a picture is taken, so it is restarted for the
                        // next shot.
                        ProductAppraisalActivity.this.camera.startPreview();
                    }
                }
            }
        }
    };

    /**
     * Scales the longer side to 200 px, keeps the aspect ratio for the other, and shows the result
     * in ivHead. Example: 1080x1920 gives ratio 9.6 and 113x200, since 112.5 rounds up.
     */
    private Bitmap scaleHead(Bitmap bitmap) {
        int bWidth = bitmap.getWidth();
        int bHeight = bitmap.getHeight();

        int headLength = 200;

        int dstWidth;
        int dstHeight;

        // ratio is how many source pixels map to one target pixel. The + 0.5f below rounds to
        // nearest before the int cast. For example, a square 500x500 takes the else branch and
        // gives 200x200.
        float ratio = (float) Math.max(bWidth, bHeight) / headLength;
        if (bWidth > bHeight) {
            dstWidth = headLength;
            dstHeight = (int) ((float) bHeight / ratio + 0.5f);
        } else {
            dstWidth = (int) ((float) bWidth / ratio + 0.5f);
            dstHeight = headLength;
        }

        // filter false selects nearest-neighbour scaling.
        Bitmap result = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, false);
        ImageLoader.loadBitmapInto(this, result, ivHead);
        photoBitmap = result;
        return result;
    }

    private void openCamera(SurfaceHolder holder) {
        // Any earlier handle is released first, because only one open may hold the camera at a
        // time.
        releaseCamera();
        camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
        if (camera != null) {
            // Portrait preview. pictureCallback rotates captured frames by the same 90 degrees.
            camera.setDisplayOrientation(90);
            try {
                // A failed bind is ignored, and the camera stays open.
                camera.setPreviewDisplay(holder);
            } catch (IOException ignored) {
            }
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The preview stops before release. The field is then nulled so that the null checks
            // in the callbacks and in onClick skip a freed camera.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void showAppraisalAndUpload() {
        // The flow is marked busy first, so that back and onResume see it.
        appraising = true;
        layoutPhoto.setVisibility(View.GONE);
        layoutAppraisal.setVisibility(View.VISIBLE);
        showLoading();
        // Starting JPEG quality. Each pass of the loop below lowers it by 10.
        int initQuantity = 100;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        byte[] bytes;
        // Lower the JPEG quality step by step until the image fits the upload size limit
        while (true) {
            if (initQuantity > 0) {
                if (photoBitmap != null) {
                    stream.reset();
                    photoBitmap.compress(Bitmap.CompressFormat.JPEG, initQuantity, stream);
                }
                bytes = stream.toByteArray();
                // The limit is 192 KB, which is 196,608 bytes. Qualities tried are 100, 90 and so
                // on down to 10. If even 10 is too big, initQuantity reaches 0 and the else branch
                // gives up.
                if (bytes.length > 1024 * 192) {
                    initQuantity -= 10;
                } else {
                    break;
                }
            } else {
                // null means no quality fitted, and it leads to the error path below.
                bytes = null;
                break;
            }
        }

        if (bytes != null) {
            // With DEFAULT flags the Base64 text includes line breaks.
            String base64Img = Base64.encodeToString(bytes, Base64.DEFAULT);
            ((AppraisalPresenter) getPresenter()).loadSearchSimilar(base64Img);
        } else {
            // Nothing will be uploaded, so the loading indicator shown above is hidden before the
            // user is sent back to the camera view.
            hideLoading();
            showMessageResource(R.string.act_user_info_head_error_tips);
            resetToPhoto();
        }
    }

    private void resetToPhoto() {
        // Clearing photoBitmap and searchResult keeps onResume from uploading again. Each layout
        // returns to its camera-view state.
        photoBitmap = null;
        searchResult = null;
        appraisalList = null;
        appraising = false;
        layoutPhoto.setVisibility(View.VISIBLE);
        layoutAppraisal.setVisibility(View.GONE);
        layoutResult.setVisibility(View.GONE);
    }

    @Override
    public BasePresenter createPresenter() {
        // getPresenter is cast to AppraisalPresenter elsewhere in this class, so the presenter
        // must be of that type.
        return createAppraisalPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        UiUtils.setStatusBarStyle(this, true);
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.activity_product_appraisal);
        UiUtils.addStatusBarTopMargin(this, findViewById(R.id.container_title_bar_left));

        layoutPhoto = findViewById(R.id.container_photo);
        SurfaceView surfaceView = findViewById(R.id.surface_view);
        surfaceHolder = surfaceView.getHolder();
        // From here on, this callback drives opening and releasing the camera.
        surfaceHolder.addCallback(surfaceCallback);

        layoutAppraisal = findViewById(R.id.container_appraisal);
        ivBackground = findViewById(R.id.iv_background);

        layoutResult = findViewById(R.id.container_result);
        ivHead = findViewById(R.id.iv_head);
        layoutShare = findViewById(R.id.container_share);
        layoutSimilar = findViewById(R.id.container_similar);
        ivCollections = findViewById(R.id.iv_collections);
        tvTitle = findViewById(R.id.tv_title);
        tvDesc = findViewById(R.id.tv_desc);
        tvSimilarTitle = findViewById(R.id.tv_similar_title);
        layoutEmptyNote = findViewById(R.id.container_empty_note);
        presenter2 = new SharePopup(this, null);
    }

    @Override
    public void showSimilarResult(AppraisalSearchSimilar payload) {
        // Stored first, so onResume sees the search as finished even when no match came back.
        searchResult = payload;
        layoutShare.setVisibility(View.GONE);
        // Despite the variable name, this holds the match's name. It is null when there is no
        // payload, no record or no name, and that selects the empty-note branch.
        String imgUrl = payload != null && payload.getRecords() != null ? payload.getRecords().getName() : null;
        if (imgUrl != null) {
            layoutSimilar.setVisibility(View.VISIBLE);
            layoutEmptyNote.setVisibility(View.GONE);
            // The record's url is the picture loaded into ivCollections.
            ImageLoader.loadImageInto(this, payload != null && payload.getRecords() != null ? payload.getRecords().getUrl() : null, ivCollections);
            tvTitle.setText(payload != null && payload.getRecords() != null ? payload.getRecords().getName() : null);
            tvDesc.setText(payload != null ? payload.getDesc() : null);

            ((AppraisalPresenter) getPresenter()).loadAppraisalList(imgUrl);
        } else {
            layoutSimilar.setVisibility(View.GONE);
            layoutEmptyNote.setVisibility(View.VISIBLE);
        }

        // Shown in both branches, sliding in from the bottom.
        layoutResult.setVisibility(View.VISIBLE);
        layoutResult.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_enter_from_bottom));
    }

    @Override
    public void showAppraisalList(GetAppraisalList appraisalList) {
        // Only stored here; resetToPhoto clears it.
        this.appraisalList = appraisalList;
    }

    @Override
    public void initListeners() {
        // The activity itself handles each click, and onClick picks the branch by view id.
        findViewById(R.id.container_title_bar_left).setOnClickListener(this);
        findViewById(R.id.iv_take_photo).setOnClickListener(this);
        findViewById(R.id.iv_take_picture).setOnClickListener(this);
        findViewById(R.id.container_close).setOnClickListener(this);
        layoutShare.setOnClickListener(this);
    }

    protected AppraisalPresenter createAppraisalPresenter() {
        return new AppraisalPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled picks are ignored.
        if (requestCode == pickImageRequestCode && resultCode == Activity.RESULT_OK) {
            Uri targetUri = data != null ? data.getData() : null;
            if (targetUri != null) {
                Bitmap bitmap;
                // try-with-resources closes the stream. An unopenable URI throws
                // FileNotFoundException, an IOException subclass, which leaves bitmap null.
                try (InputStream in = getContentResolver().openInputStream(targetUri)) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException ignored) {
                    bitmap = null;
                }

                if (bitmap != null) {
                    photoBitmap = scaleHead(bitmap);
                    if (photoBitmap != null) {
                        // Unlike the camera path, the background shows the picked image from its
                        // URI rather than a rotated bitmap.
                        ivBackground.setImageURI(targetUri);
                        showAppraisalAndUpload();
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // During or after an appraisal, back returns to the camera view instead of leaving the
        // activity.
        if (appraising) {
            resetToPhoto();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(final View v) {
        if (v != null && v.getId() == R.id.container_title_bar_left) {
            ProductAppraisalActivity.this.onLeftClick();
        } else if (v != null && v.getId() == R.id.iv_take_photo) {
            if (camera != null) {
                // The picture is taken once focusing finishes, whether or not focusing succeeded.
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        // This camera is the callback's argument, not the field.
                        if (camera != null) {
                            camera.takePicture(null, null, pictureCallback);
                        }
                    }
                });
            }
        } else if (v != null && v.getId() == R.id.iv_take_picture) {
            Intent intent = new Intent();
            // Opens a content picker for any image type. The result arrives in onActivityResult
            // under pickImageRequestCode.
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, pickImageRequestCode);
        } else if (v != null && v.getId() == R.id.container_close) {
            resetToPhoto();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Checks the current camera permission rather than grantResults. The preview is started
        // here because the surface may already be sized, in which case surfaceChanged will not
        // start it.
        if (requestCode == permissionRequestCode && PermissionUtils.hasCamera(this)) {
            openCamera(surfaceHolder);
            if (camera != null) {
                camera.startPreview();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Whenever a photo exists without a search result and no appraisal is in progress,
        // resuming starts the upload again.
        if (photoBitmap != null && searchResult == null && !appraising) {
            showLoading();
            showAppraisalAndUpload();
        }
    }
}
