/*
 * A Glide RequestManager subclass that hands out ImageRequestBuilder instances and keeps its
 * default options as ImageRequestOptions. as() builds through newRequestBuilder. asBitmap,
 * asDrawable and the load overloads cast what the parent returns, which works while the parent
 * builds through as(). GlideHelper.with casts Glide.with to this class.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class ImageRequestManager extends RequestManager {

    public ImageRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
                               Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> ImageRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Builders the parent creates with as() come through here, which is what makes the casts
        // in this class valid.
        return newRequestBuilder(resourceClass);
    }

    @Override
    protected void setRequestOptions(RequestOptions toSet) {
        // Options of another RequestOptions type are copied into a new ImageRequestOptions first. As a result,
        // only ImageRequestOptions instances reach super.setRequestOptions.
        if (!(toSet instanceof ImageRequestOptions)) {
            // For example, plain RequestOptions that set a diskCacheStrategy become a fresh
            // ImageRequestOptions carrying that same strategy.
            super.setRequestOptions(new ImageRequestOptions().applyBase(toSet));
        } else {
            super.setRequestOptions(toSet);
        }
    }

    @Override
    public ImageRequestBuilder<Drawable> load(Bitmap bitmap) {
        return (ImageRequestBuilder<Drawable>) super.load(bitmap);
    }

    @Override
    public ImageRequestBuilder<Drawable> load(Drawable drawable) {
        return (ImageRequestBuilder<Drawable>) super.load(drawable);
    }

    /**
     * The builder receives this manager as its owner, plus the glide and context fields inherited
     * from the parent.
     */
    public <ResourceType> ImageRequestBuilder<ResourceType> newRequestBuilder(Class<ResourceType> resourceClass) {
        return new ImageRequestBuilder<>(glide, this, resourceClass, context);
    }

    /**
     * asBitmap() gives the Bitmap builder and asDrawable() gives the Drawable builder.
     */
    @Override
    public ImageRequestBuilder<Bitmap> asBitmap() {
        return bitmapRequest();
    }

    @Override
    public ImageRequestBuilder<Drawable> asDrawable() {
        return drawableRequest();
    }

    /**
     * This calls the parent's asBitmap directly. Calling this.asBitmap instead would loop straight
     * back into bitmapRequest.
     */
    public ImageRequestBuilder<Bitmap> bitmapRequest() {
        return (ImageRequestBuilder<Bitmap>) super.asBitmap();
    }

    /**
     * This goes to the parent for the same reason as bitmapRequest: this.asDrawable would return
     * here.
     */
    public ImageRequestBuilder<Drawable> drawableRequest() {
        return (ImageRequestBuilder<Drawable>) super.asDrawable();
    }

}
