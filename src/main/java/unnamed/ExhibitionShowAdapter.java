/*
 * Binds exhibition show items into recycler rows built from one fixed layout. Each row's holder
 * sizes its image strip once, when it is created, from the screen width. On every bind it then
 * fills the title, up to three preview images, the goods and view counts, and the poster's avatar,
 * badge and nickname, and hooks the row click through the base adapter.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.exhibition.GetExhibitionShowList;

import java.util.List;

/**
 * 首页的秀
 */
public final class ExhibitionShowAdapter extends WrapRecyclerAdapter<GetExhibitionShowList.ExhibitionShow> {

    public ExhibitionShowAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_product_home_exhibition_show;
    }

    @Override
    protected RecyclerItemHolder createViewHolder(View convertView) {
        return new ExhibitionShowViewHolder(convertView);
    }

    /**
     * Caches every child view of a row, so that bind only sets content and never searches the view
     * tree.
     */
    final class ExhibitionShowViewHolder extends RecyclerItemHolder {

        private TextView titleView;
        private ImageView leftImageView;
        private ImageView centerImageView;
        private ImageView rightImageView;
        private TextView publishDateView;
        private TextView goodsNumView;
        private TextView viewNumView;
        private ImageView userHeadView;
        private ImageView userVlogoView;
        private TextView userNameView;

        public ExhibitionShowViewHolder(View convertView) {
            super(convertView);

            titleView = convertView.findViewById(R.id.tv_title);
            leftImageView = convertView.findViewById(R.id.iv_show_left);
            centerImageView = convertView.findViewById(R.id.iv_show_center);
            rightImageView = convertView.findViewById(R.id.iv_show_right);
            publishDateView = convertView.findViewById(R.id.tv_publish_date);
            goodsNumView = convertView.findViewById(R.id.tv_goods_num);
            viewNumView = convertView.findViewById(R.id.tv_view_num);
            userHeadView = convertView.findViewById(R.id.iv_user_head);
            userVlogoView = convertView.findViewById(R.id.iv_user_vlogo);
            userNameView = convertView.findViewById(R.id.tv_user_name);

            // Divides the screen width, minus the margin_dpi_48 dimension, by three, and integer
            // division drops any remainder. For example, a 1080 px screen with a 144 px margin
            // gives (1080 - 144) / 3 = 312 px.
            int itemSize = (UiUtils.getScreenWidth() - UiUtils.getDimenPx(R.dimen.margin_dpi_48)) / 3;
            View layoutShow = convertView.findViewById(R.id.container_show);
            ViewGroup.LayoutParams layoutParams = layoutShow.getLayoutParams();
            // The image container takes that height, so its height follows the screen width.
            layoutParams.height = itemSize;
            layoutShow.setLayoutParams(layoutParams);
            View cardView = convertView.findViewById(R.id.card_view_show);
            layoutParams = cardView.getLayoutParams();
            // The card's height is the same value plus the margin_dpi_132 dimension, so the card
            // and the image strip scale together.
            layoutParams.height = itemSize + UiUtils.getDimenPx(R.dimen.margin_dpi_132);
            cardView.setLayoutParams(layoutParams);
        }

        @Override
        protected void bind(final int position) {
            GetExhibitionShowList.ExhibitionShow item = getDataItem(position);

            titleView.setText(item.getGroupName());

            List<String> images = item.getGroupImgs();
            // Every branch sets the visibility of all three slots, because a recycled holder still
            // carries the previous item's state. INVISIBLE, unlike GONE, keeps each slot's space,
            // so the row height stays the same.
            if (images == null || images.isEmpty()) {
                leftImageView.setVisibility(View.INVISIBLE);
                centerImageView.setVisibility(View.INVISIBLE);
                rightImageView.setVisibility(View.INVISIBLE);
            } else {
                // Slots fill from left to right, and any slot beyond the list's size is hidden.
                // For example, two images fill the left and center slots and hide the right one.
                leftImageView.setVisibility(View.VISIBLE);
                ImageLoader.loadImageInto(context, images.get(0), leftImageView);
                if (images.size() >= 2) {
                    centerImageView.setVisibility(View.VISIBLE);
                    ImageLoader.loadImageInto(context, images.get(1), centerImageView);
                    if (images.size() >= 3) {
                        rightImageView.setVisibility(View.VISIBLE);
                        ImageLoader.loadImageInto(context, images.get(2), rightImageView);
                    } else {
                        rightImageView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    centerImageView.setVisibility(View.INVISIBLE);
                    rightImageView.setVisibility(View.INVISIBLE);
                }
            }
            goodsNumView.setText(UiUtils.getFormattedString(
                    R.string.act_product_exhibition_goods_num, item.getGoodsNum()));
            viewNumView.setText(UiUtils.getFormattedString(
                    R.string.act_product_exhibition_view_num, item.getViewNum()));
            // The avatar goes through the transformed loader, while the badge and previews use
            // plain loading.
            ImageLoader.loadTransformedImage(context, item.getAvatarurl(), userHeadView);
            ImageLoader.loadImageInto(context, item.getVUrl(), userVlogoView);
            userNameView.setText(item.getNickname());

            // The click is rebound on each bind, so it always carries the row's current position.
            bindItemClick(position, rootView);
        }
    }
}
