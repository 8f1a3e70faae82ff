package unnamed;

import android.graphics.Bitmap;

/**
 * Each inherited a/b/d to h method is overridden to call a named wrapper. The wrapper calls super
 * and casts the result back to ImageRequestOptions, so chained calls keep this type. The casts
 * hold only while super returns this type.
 */
public final class ImageRequestOptions extends sj implements Cloneable {

    public final ImageRequestOptions requestOptionsSelf() {
        return (ImageRequestOptions) super.a();
    }

    public final ImageRequestOptions presetOptions() {
        return (ImageRequestOptions) super.d();
    }

    public final ImageRequestOptions adjustedOptions() {
        return (ImageRequestOptions) super.e();
    }

    public final ImageRequestOptions transformedOptions() {
        return (ImageRequestOptions) super.f();
    }

    public final ImageRequestOptions modifiedOptions() {
        return (ImageRequestOptions) super.g();
    }

    public final ImageRequestOptions configuredOptions() {
        return (ImageRequestOptions) super.h();
    }

    @Override
    public sj a(sj requestOptions) {
        return applyBase(requestOptions);
    }

    @Override
    public sj a() {
        return requestOptionsSelf();
    }

    @Override
    public sj a(float sizeMultiplier) {
        return setSizeMultiplier(sizeMultiplier);
    }

    @Override
    public sj a(int width, int height) {
        return setOverrideSize(width, height);
    }

    @Override
    public sj a(kc diskCacheStrategy) {
        return setDiskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public <T> sj a(la<T> option, T value) {
        return setOption(option, value);
    }

    @Override
    public sj a(pn transformation) {
        return setTransformation(transformation);
    }

    @Override
    public sj a(boolean flag) {
        return setFlagOption(flag);
    }

    public final ImageRequestOptions setSizeMultiplier(float sizeMultiplier) {
        return (ImageRequestOptions) super.a(sizeMultiplier);
    }

    public final ImageRequestOptions setOverrideSize(int width, int height) {
        return (ImageRequestOptions) super.a(width, height);
    }

    public final ImageRequestOptions setDiskCacheStrategy(kc diskCacheStrategy) {
        return (ImageRequestOptions) super.a(diskCacheStrategy);
    }

    public final <T> ImageRequestOptions setOption(la<T> option, T value) {
        return (ImageRequestOptions) super.a(option, value);
    }

    public final ImageRequestOptions setTransformation(pn transformation) {
        return (ImageRequestOptions) super.a(transformation);
    }

    /**
     * Used by ImageRequestManager to turn plain sj options into this type.
     */
    public final ImageRequestOptions applyBase(sj requestOptions) {
        return (ImageRequestOptions) super.a(requestOptions);
    }

    @Override
    public sj b(Class<?> resourceClass) {
        return setResourceClass(resourceClass);
    }

    @Override
    public sj b(kz downsampleStrategy) {
        return setDownsampleStrategy(downsampleStrategy);
    }

    @Override
    public sj b(le<Bitmap> transformation) {
        return setBitmapTransformation(transformation);
    }

    @Override
    public sj b(mg transformation) {
        return setCustomOption(transformation);
    }

    @Override
    public sj b(boolean optional) {
        return setBoolOption(optional);
    }

    public final ImageRequestOptions setResourceClass(Class<?> resourceClass) {
        return (ImageRequestOptions) super.b(resourceClass);
    }

    public final ImageRequestOptions setDownsampleStrategy(kz downsampleStrategy) {
        return (ImageRequestOptions) super.b(downsampleStrategy);
    }

    public final ImageRequestOptions setBitmapTransformation(le<Bitmap> transformation) {
        return (ImageRequestOptions) super.b(transformation);
    }

    public final ImageRequestOptions setCustomOption(mg transformation) {
        return (ImageRequestOptions) super.b(transformation);
    }

    public final ImageRequestOptions setFlagOption(boolean flag) {
        return (ImageRequestOptions) super.a(flag);
    }

    /**
     * Returns requestOptionsSelf(), that is super.a(), instead of calling Object.clone.
     */
    @SuppressWarnings("CloneDoesntCallSuperClone")
    @Override
    public Object clone() {
        return requestOptionsSelf();
    }

    public final ImageRequestOptions setBoolOption(boolean optional) {
        return (ImageRequestOptions) super.b(optional);
    }

    @Override
    public sj d() {
        return presetOptions();
    }

    @Override
    public sj e() {
        return adjustedOptions();
    }

    @Override
    public sj f() {
        return transformedOptions();
    }

    @Override
    public sj g() {
        return modifiedOptions();
    }

    @Override
    public sj h() {
        return configuredOptions();
    }

}
