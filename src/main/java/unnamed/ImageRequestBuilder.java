package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Each inherited method is overridden to call a named wrapper that calls super and casts back.
 * This keeps TranscodeType through chained calls.
 */
public class ImageRequestBuilder<TranscodeType> extends ke<TranscodeType> implements Cloneable {

    /**
     * Package-private; ImageRequestManager.newRequestBuilder creates these.
     */
    ImageRequestBuilder(jy glide, kf requestManager,
                        Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public ke a(Bitmap bitmap) {
        return load(bitmap);
    }

    @Override
    public ke a(Drawable drawable) {
        return load(drawable);
    }

    @Override
    public ke a(Object model) {
        return load(model);
    }

    @Override
    public ke a(String string) {
        return load(string);
    }

    /**
     * a(si) goes to transition and b(si) goes to thumbnailBuilder, even though the parameter types
     * match.
     */
    @Override
    public ke a(si transitionOptions) {
        return transition(transitionOptions);
    }

    @Override
    public ke a(sj options) {
        return apply(options);
    }

    @Override
    public ke b() {
        return cloneBuilder();
    }

    @Override
    public ke b(si thumbnailBuilder) {
        return thumbnailBuilder(thumbnailBuilder);
    }

    public ImageRequestBuilder<TranscodeType> cloneBuilder() {
        return (ImageRequestBuilder<TranscodeType>) super.b();
    }

    public ImageRequestBuilder<TranscodeType> transition(si<TranscodeType> transitionOptions) {
        return (ImageRequestBuilder<TranscodeType>) super.a(transitionOptions);
    }

    @SuppressWarnings("unchecked")
    public ImageRequestBuilder<TranscodeType> thumbnailBuilder(si<TranscodeType> thumbnailBuilder) {
        return (ImageRequestBuilder<TranscodeType>) super.b(thumbnailBuilder);
    }

    public ImageRequestBuilder<TranscodeType> load(String string) {
        return (ImageRequestBuilder<TranscodeType>) super.a(string);
    }

    public ImageRequestBuilder<TranscodeType> load(Bitmap bitmap) {
        return (ImageRequestBuilder<TranscodeType>) super.a(bitmap);
    }

    public ImageRequestBuilder<TranscodeType> load(Drawable drawable) {
        return (ImageRequestBuilder<TranscodeType>) super.a(drawable);
    }

    @SuppressWarnings("unchecked")
    public ImageRequestBuilder<TranscodeType> load(Object model) {
        return (ImageRequestBuilder<TranscodeType>) super.a(model);
    }

    public ImageRequestBuilder<TranscodeType> apply(sj options) {
        return (ImageRequestBuilder<TranscodeType>) super.a(options);
    }

    /**
     * Clones through cloneBuilder (super.b()) rather than Object.clone.
     */
    @SuppressWarnings({"unchecked", "CloneDoesntCallSuperClone"})
    @Override
    public Object clone() {
        return cloneBuilder();
    }

}
