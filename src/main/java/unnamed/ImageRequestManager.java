package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Overrides the inherited methods to return ImageRequestBuilder and ImageRequestOptions types.
 */
public class ImageRequestManager extends kf {

    public ImageRequestManager(jy glide, ri lifecycle, rn treeNode,
                               Context context) {
        super(glide, lifecycle, treeNode, context);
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
    public ke a(Class resourceClass) {
        return newRequestBuilder(resourceClass);
    }

    @Override
    protected void a(sj toSet) {
        // Options of another sj type are copied into a new ImageRequestOptions first. As a result,
        // only ImageRequestOptions instances reach super.a.
        if (!(toSet instanceof ImageRequestOptions)) {
            super.a(new ImageRequestOptions().applyBase(toSet));
        } else {
            super.a(toSet);
        }
    }

    public ImageRequestBuilder<Drawable> load(Bitmap bitmap) {
        return (ImageRequestBuilder<Drawable>) super.a(bitmap);
    }

    public ImageRequestBuilder<Drawable> load(Drawable drawable) {
        return (ImageRequestBuilder<Drawable>) super.a(drawable);
    }

    public <ResourceType> ImageRequestBuilder<ResourceType> newRequestBuilder(Class<ResourceType> resourceClass) {
        return new ImageRequestBuilder<>(a, this, resourceClass, b);
    }

    /**
     * f() gives the Bitmap builder and g() gives the Drawable builder.
     */
    @Override
    public ke f() {
        return bitmapRequest();
    }

    @Override
    public ke g() {
        return drawableRequest();
    }

    public ImageRequestBuilder<Bitmap> bitmapRequest() {
        return (ImageRequestBuilder<Bitmap>) super.f();
    }

    public ImageRequestBuilder<Drawable> drawableRequest() {
        return (ImageRequestBuilder<Drawable>) super.g();
    }

}
