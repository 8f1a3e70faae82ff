/*
 * Builds a fixed number of guide pages up front, each an inflated layout whose image view is
 * resized and kept in a list. Callers then set each page's picture later by index through
 * setGuidePicture.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fintech.receipt.R;

import java.util.ArrayList;
import java.util.List;

public final class GuidePictureAdapter extends ViewPagerAdapter<View> {
    private List<ImageView> imageViews;

    public GuidePictureAdapter(Context context, int count) {
        super(context);
        this.imageViews = new ArrayList();
        Intrinsics.checkParameterIsNotNull(context, "context");
        // The height is computed once by UiUtils.scaleByScreenWidth from 1080 and 2400, then
        // applied to every page's image view.
        int height = UiUtils.scaleByScreenWidth(1080, 2400);

        // A count of zero or less adds no pages and leaves imageViews empty.
        for (int i = 0; i < count; ++i) {
            View view = View.inflate(context, R.layout.list_item_guide_picture, (ViewGroup) null);
            Intrinsics.checkExpressionValueIsNotNull(view, "view");
            this.addView(view);
            ImageView iv = view.findViewById(R.id.image_view);
            Intrinsics.checkExpressionValueIsNotNull(iv, "iv");
            ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
            layoutParams.height = height;
            iv.setLayoutParams(layoutParams);
            // Views are added in page order, so the position in setGuidePicture is the page index;
            // a position outside 0 to count-1 throws from List.get.
            this.imageViews.add(iv);
        }

    }

    public final void setGuidePicture(int position, int resId) {
        ImageView imageView = this.imageViews.get(position);
        imageView.setImageResource(resId);
    }
}
