/*
 * Wraps GlideHelper requests that load images into views, using a circle crop for the drawable,
 * bitmap and transformed variants. Two methods hand back a Bitmap directly: loadBitmap blocks the
 * caller, and loadBitmapAsync runs it on a new thread and posts the result through App.post.
 * captureView renders a laid-out view into an RGB_565 bitmap. Every into-view loader ignores a
 * null view, and the URI loaders clear the current image first so stale content is not shown while
 * the new one loads.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.fintech.receipt.App;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageLoader {
    public static Bitmap loadBitmap(Context context, String uri) {
        try {
            // submit().get() blocks until the load finishes. Glide rejects this blocking call on
            // the main thread, and that failure, like any other including interruption, comes back
            // as null.
            return GlideHelper.with(context).asBitmap().load(uri).submit().get();
        } catch (Exception e) {
            return null;
        }

    }

    public static Bitmap captureView(View view) {
        // The view must already be measured; a width or height of zero makes createBitmap throw.
        // RGB_565 uses half the memory of ARGB_8888 but keeps no transparency.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public static void loadDrawableInto(Context context, int resId, ImageView view) {
        if (view != null) {
            // Context.getDrawable exists only from API 21 on.
            GlideHelper.with(context)
                    .load(context.getDrawable(resId))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(view);
        }
    }

    public static void loadBitmapInto(Context context, Bitmap bitmap, ImageView view) {
        if (view != null) {
            GlideHelper.with(context)
                    .load(bitmap)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(view);
        }
    }

    /**
     * Receives the result of loadBitmapAsync, which is null when loading failed.
     */
    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    public static void loadBitmapAsync(final Context context, final String uri, final BitmapCallback callback) {
        // Starts one plain thread per call. The post sits in finally, so the callback is always
        // invoked, with null on failure.
        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = loadBitmap(context, uri);
                } catch (Exception e) {
                    // nothing, let it null
                } finally {
                    final Bitmap outBitmap = bitmap;
                    App.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onBitmapLoaded(outBitmap);
                        }
                    });
                }
            }
        }.start();
    }

    public static void loadImageInto(Context context, String uri, ImageView view) {
        if (view != null) {
            // Resource 0 removes the previous image; with a null uri the view simply stays empty.
            view.setImageResource(0);
            if (uri != null) {
                GlideHelper.with(context)
                        .asBitmap()
                        .load(uri)
                        .into(view);
            }
        }
    }

    public static void loadPhotoInto(Context context, String uri, final PhotoView view, final PhotoViewAttacher.OnViewTapListener listener) {
        if (view != null) {
            view.setImageResource(0);
            if (uri != null) {
                GlideHelper.with(context)
                        .asBitmap()
                        .load(uri)
                        .listener(new RequestListener<Bitmap>() {
                            // Returning false lets Glide continue with its normal handling, so the
                            // target still receives the error or the bitmap.
                            @Override
                            public boolean onLoadFailed(GlideException e,
                                             Object model,
                                             Target<Bitmap> target,
                                             boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource,
                                             Object model,
                                             Target<Bitmap> target,
                                             DataSource dataSource,
                                             boolean isFirstResource) {
                                // The tap listener is attached only once a bitmap is ready, so
                                // taps do nothing while loading or after a failed load.
                                view.setOnViewTapListener(listener);
                                return false;
                            }
                        })
                        .into(view);
            }
        }
    }

    /**
     * Same flow as loadImageInto, with a circle crop applied to the bitmap.
     */
    public static void loadTransformedImage(Context context, String uri, ImageView view) {
        if (view != null) {
            view.setImageResource(0);
            if (uri != null) {
                GlideHelper.with(context)
                        .asBitmap()
                        .load(uri)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(view);
            }
        }
    }
}
