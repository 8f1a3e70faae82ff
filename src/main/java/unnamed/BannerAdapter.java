/*
 * Builds one inflated page per banner item for a ViewPagerAdapter, and each setBanners call
 * replaces the earlier pages. Each page loads its banner image through ImageLoader. When the
 * banner has a link, a click on the page opens it as a web page.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fintech.receipt.R;
import com.fintech.receipt.tool.WebTool;

import java.util.List;

/**
 * One page per banner. The image comes from getImageUrl, and the click opens getLinkUrl with
 * getTitle as the title.
 */
public final class BannerAdapter<T  extends GoodsInfo> extends ViewPagerAdapter<View> {
    public BannerAdapter(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    /**
     * Clears the existing pages first, so a second call replaces the pages rather than appending
     * to them; a null list leaves zero pages.
     */
    public final void setBanners(List<? extends T > banners) {
        clearViews();
        if (banners != null) {
            int l = banners.size();
            for (int i = 0; i < l; ++i) {
                View view = View.inflate(getContext(), R.layout.list_item_banner_picture, null);
                Intrinsics.checkExpressionValueIsNotNull(view, "view");
                addView(view);
                // Pages are added in list order, so page i shows banners.get(i).
                final T banner = banners.get(i);
                ImageView imageView = view.findViewById(R.id.image_view);
                ImageLoader.loadImageInto(getContext(), banner.getImageUrl(), imageView);
                final String linkUrl = banner.getLinkUrl();
                // Only banners with a link target are clickable
                if (!StringUtils3.isBlank((CharSequence) linkUrl)) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            WebTool.openWeb(BannerAdapter.this.getContext(), banner.getTitle(), linkUrl);
                        }
                    });
                }
            }
        }

        // Runs even when the list is null, so the pager also refreshes to show no pages.
        notifyDataSetChanged();
    }
}
