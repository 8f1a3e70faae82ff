/*
 * A Glide RequestOptions subtype that ImageRequestManager keeps as its default options. Each
 * override comes paired with a final wrapper. The RequestOptions-typed override only forwards, and
 * the wrapper makes the one parent call, so a caller holding this exact type can chain wrappers
 * without casting. The parent call inside each wrapper shows which option it sets. For example,
 * presetOptions applies optionalCenterCrop, and setBoolOption applies skipMemoryCache.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Each inherited method below is overridden to call a named wrapper. The wrapper calls super
 * and casts the result back to ImageRequestOptions, so chained calls keep this type. The casts
 * hold only while super returns this type.
 */
public final class ImageRequestOptions extends RequestOptions implements Cloneable {

    /**
     * Returns a copy made by the parent's clone, not this instance, so changes to the copy leave
     * the original alone.
     */
    public final ImageRequestOptions requestOptionsSelf() {
        return (ImageRequestOptions) super.clone();
    }

    /**
     * presetOptions, adjustedOptions and transformedOptions apply Glide's optional center crop,
     * fit center and center inside. Optional means that resource types with no matching
     * transformation are left untransformed instead of failing.
     */
    public final ImageRequestOptions presetOptions() {
        return (ImageRequestOptions) super.optionalCenterCrop();
    }

    public final ImageRequestOptions adjustedOptions() {
        return (ImageRequestOptions) super.optionalFitCenter();
    }

    public final ImageRequestOptions transformedOptions() {
        return (ImageRequestOptions) super.optionalCenterInside();
    }

    /**
     * In Glide, changes after lock throw unless autoClone has been set. With autoClone, changes
     * act on a copy, and the casts still hold because the copy keeps this class.
     */
    public final ImageRequestOptions modifiedOptions() {
        return (ImageRequestOptions) super.lock();
    }

    public final ImageRequestOptions configuredOptions() {
        return (ImageRequestOptions) super.autoClone();
    }

    @Override
    public RequestOptions apply(BaseRequestOptions<?> requestOptions) {
        return applyBase(requestOptions);
    }

    @Override
    public RequestOptions sizeMultiplier(float sizeMultiplier) {
        // Routed through setSizeMultiplier, so only the wrapper touches the parent method.
        return setSizeMultiplier(sizeMultiplier);
    }

    @Override
    public RequestOptions override(int width, int height) {
        return setOverrideSize(width, height);
    }

    @Override
    public RequestOptions priority(Priority priority) {
        return setPriority(priority);
    }

    @Override
    public <T> RequestOptions set(Option<T> option, T value) {
        return setOption(option, value);
    }

    @Override
    public RequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return setDownsampleStrategy(downsampleStrategy);
    }

    @Override
    public RequestOptions useAnimationPool(boolean flag) {
        // useAnimationPool is routed to setFlagOption.
        return setFlagOption(flag);
    }

    /**
     * Glide rejects a multiplier outside 0 to 1 with IllegalArgumentException. For example, 0.5
     * loads the image at half the target size.
     */
    public final ImageRequestOptions setSizeMultiplier(float sizeMultiplier) {
        return (ImageRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * Fixes the decoded size in pixels, for example 200 by 100, whatever size the target view has.
     */
    public final ImageRequestOptions setOverrideSize(int width, int height) {
        return (ImageRequestOptions) super.override(width, height);
    }

    public final ImageRequestOptions setPriority(Priority priority) {
        return (ImageRequestOptions) super.priority(priority);
    }

    public final <T> ImageRequestOptions setOption(Option<T> option, T value) {
        return (ImageRequestOptions) super.set(option, value);
    }

    public final ImageRequestOptions setDownsampleStrategy(DownsampleStrategy downsampleStrategy) {
        return (ImageRequestOptions) super.downsample(downsampleStrategy);
    }

    /**
     * Used by ImageRequestManager to turn plain RequestOptions into this type.
     */
    public final ImageRequestOptions applyBase(BaseRequestOptions<?> requestOptions) {
        // On an unlocked, fresh instance, the parent returns that same instance with the merged
        // values. So new ImageRequestOptions().applyBase(x) yields x's explicitly set options in
        // this type.
        return (ImageRequestOptions) super.apply(requestOptions);
    }

    @Override
    public RequestOptions decode(Class<?> resourceClass) {
        // decode sets the resource class the request must decode to, through setResourceClass.
        return setResourceClass(resourceClass);
    }

    @Override
    public RequestOptions signature(Key signature) {
        return setSignature(signature);
    }

    @Override
    public RequestOptions transform(Transformation<Bitmap> transformation) {
        return setBitmapTransformation(transformation);
    }

    @Override
    public RequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return setDiskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public RequestOptions skipMemoryCache(boolean optional) {
        // skipMemoryCache is routed to setBoolOption. Passing true makes the request bypass the
        // memory cache.
        return setBoolOption(optional);
    }

    public final ImageRequestOptions setResourceClass(Class<?> resourceClass) {
        return (ImageRequestOptions) super.decode(resourceClass);
    }

    public final ImageRequestOptions setSignature(Key signature) {
        return (ImageRequestOptions) super.signature(signature);
    }

    public final ImageRequestOptions setBitmapTransformation(Transformation<Bitmap> transformation) {
        return (ImageRequestOptions) super.transform(transformation);
    }

    public final ImageRequestOptions setDiskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (ImageRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    public final ImageRequestOptions setFlagOption(boolean flag) {
        return (ImageRequestOptions) super.useAnimationPool(flag);
    }

    /**
     * Returns requestOptionsSelf(), that is super.clone(), instead of calling Object.clone.
     */
    @SuppressWarnings("CloneDoesntCallSuperClone")
    @Override
    public ImageRequestOptions clone() {
        return requestOptionsSelf();
    }

    public final ImageRequestOptions setBoolOption(boolean optional) {
        return (ImageRequestOptions) super.skipMemoryCache(optional);
    }

    @Override
    public RequestOptions optionalCenterCrop() {
        return presetOptions();
    }

    @Override
    public RequestOptions optionalFitCenter() {
        return adjustedOptions();
    }

    @Override
    public RequestOptions optionalCenterInside() {
        return transformedOptions();
    }

    @Override
    public RequestOptions lock() {
        return modifiedOptions();
    }

    @Override
    public RequestOptions autoClone() {
        return configuredOptions();
    }

}
