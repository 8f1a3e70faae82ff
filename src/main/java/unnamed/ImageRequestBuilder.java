/*
 * Builds Glide image requests for ImageRequestManager. Each override delegates to RequestBuilder
 * and casts the returned builder, so a chain such as load, then apply, then listener keeps both
 * this type and TranscodeType. A cast succeeds only while the parent returns an
 * ImageRequestBuilder, such as this instance or a copy of it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Each inherited method is overridden to call super and cast the result back.
 * This keeps TranscodeType through chained calls.
 */
public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * The constructor is package-private, so instances come from inside this package, as in
     * ImageRequestManager.newRequestBuilder.
     */
    ImageRequestBuilder(Glide glide, RequestManager requestManager,
                        Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * The copy comes from RequestBuilder.clone. The cast holds as long as that copy keeps this
     * runtime class.
     */
    public ImageRequestBuilder<TranscodeType> cloneBuilder() {
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        return (ImageRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public ImageRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        return (ImageRequestBuilder<TranscodeType>) super.addListener(requestListener);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(String string) {
        return (ImageRequestBuilder<TranscodeType>) super.load(string);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(Bitmap bitmap) {
        return (ImageRequestBuilder<TranscodeType>) super.load(bitmap);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(Drawable drawable) {
        return (ImageRequestBuilder<TranscodeType>) super.load(drawable);
    }

    @Override
    @SuppressWarnings("unchecked")
    public ImageRequestBuilder<TranscodeType> load(Object model) {
        return (ImageRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        return (ImageRequestBuilder<TranscodeType>) super.apply(options);
    }

    /**
     * Clones through cloneBuilder (super.clone()) rather than Object.clone.
     */
    @SuppressWarnings({"unchecked", "CloneDoesntCallSuperClone"})
    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        return cloneBuilder();
    }

}
