/*
 * Recycler adapter for goods cards in a show detail. Every item takes the full span, each card's
 * height is derived from the screen width, and binding shows the first image, the name, and the
 * age or a placeholder text.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.exhibition.show.GetExhibitionShowDetail;

import java.util.List;

public final class GoodsDetailAdapter extends WrapRecyclerAdapter<GetExhibitionShowDetail.GoodsDetail> {

    public GoodsDetailAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_exhibition_show_goods_detail;
    }

    @Override
    public boolean isFullSpan() {
        return true;
    }

    @Override
    protected RecyclerItemHolder createViewHolder(View convertView) {
        return new GoodsDetailViewHolder(convertView);
    }

    private final class GoodsDetailViewHolder extends RecyclerItemHolder {
        private ImageView goodsImage;
        private TextView goodsName;
        private TextView goodsAge;

        GoodsDetailViewHolder(View convertView) {
            super(convertView);

            // Two cards per row: half of the screen width minus the margins
            int screenWidth = UiUtils.getScreenWidth();
            int margin = UiUtils.getDimenPx(R.dimen.margin_dpi_30);
            // Only the height is set. E.g. a 1080 px screen with a 60 px margin gives (1080 - 60)
            // / 2 = 510 px, and integer division drops any odd pixel.
            int width = (screenWidth - margin) / 2;
            View cardViewGoods = convertView.findViewById(R.id.card_goods);
            ViewGroup.LayoutParams layoutParams = cardViewGoods.getLayoutParams();
            layoutParams.height = width;
            cardViewGoods.setLayoutParams(layoutParams);

            View view = convertView.findViewById(R.id.iv_goods);
            this.goodsImage = (ImageView) view;

            View view1 = convertView.findViewById(R.id.tv_goods_name);
            this.goodsName = (TextView) view1;

            View view2 = convertView.findViewById(R.id.tv_goods_age);
            this.goodsAge = (TextView) view2;
        }

        @Override
        protected void bind(int position) {
            GetExhibitionShowDetail.GoodsDetail goods = getDataItem(position);

            String data = null;
            List<String> imgs = goods.getImgs();
            // The first image is used only when the list exists and is non-empty; otherwise null
            // is passed to the image loader.
            if (imgs != null && !imgs.isEmpty()) {
                List<String> imgs1 = goods.getImgs();
                data = imgs1 != null ? imgs1.get(0) : null;
            }

            ImageLoader.loadImageInto(context, data, this.goodsImage);
            this.goodsName.setText(goods.getName());
            String age = goods.getAge();
            // A null or empty age falls back to the placeholder string resource.
            if (age != null && age.length() > 0) {
                this.goodsAge.setText(goods.getAge());
            } else {
                this.goodsAge.setText(R.string.act_exhibition_show_age_none);
            }

            // Click binding is repeated on each bind, so a recycled holder passes its current
            // position.
            bindItemClick(position, rootView);
        }
    }
}
