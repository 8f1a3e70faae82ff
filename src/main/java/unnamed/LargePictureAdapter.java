/*
 * Fills a pager with one zoomable page per picture string, loading each through ImageLoader and
 * forwarding single taps on any picture to one click listener.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fintech.receipt.R;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public final class LargePictureAdapter extends ViewPagerAdapter<View> {
    public LargePictureAdapter(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public final void showLargePictures(List<String> picList, View.OnClickListener listener) {
        Intrinsics.checkParameterIsNotNull(picList, "picList");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        // An empty list adds no pages.
        int count = picList.size();

        for (int i = 0; i < count; ++i) {
            View view = View.inflate(this.getContext(), R.layout.list_item_product_collections_large_picture, (ViewGroup) null);
            Intrinsics.checkExpressionValueIsNotNull(view, "view");
            this.addView(view);
            PhotoView iv = view.findViewById(R.id.image_view);
            // Each page gets its own PhotoTapListener wrapping the same listener, so a tap on any
            // picture calls listener.onClick with the tapped view.
            ImageLoader.loadPhotoInto(this.getContext(), picList.get(i), iv, new PhotoTapListener(listener));
        }

    }
}
