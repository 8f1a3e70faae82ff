/*
 * Binds each SellDetailCollections item to a list row showing its small description and side
 * images, loaded through ImageLoader. A single bottomTips string set on the adapter appears only
 * under the last row, and only when it is not blank; every other row hides the tips view. Each row
 * also gets the adapter's item click binding.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.product.sell.detail.SellDetailCollections;

public final class SellDetailPictureAdapter extends WrapRecyclerAdapter<SellDetailCollections> {

    /**
     * Shared by all rows. The setter only assigns it, so rows already bound keep their old tips
     * until they are bound again.
     */
    private String bottomTips;

    public SellDetailPictureAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_product_sell_detail_goods_picture;
    }

    @Override
    protected RecyclerItemHolder createViewHolder(View convertView) {
        return new PictureViewHolder(convertView);
    }

    public void setBottomTips(String bottomTips) {
        this.bottomTips = bottomTips;
    }

    final class PictureViewHolder extends RecyclerItemHolder {

        private ImageView descImage;
        private ImageView sideImage;
        private TextView bottomTipsView;

        public PictureViewHolder(View convertView) {
            super(convertView);

            descImage = convertView.findViewById(R.id.iv_desc);
            sideImage = convertView.findViewById(R.id.iv_side);
            bottomTipsView = convertView.findViewById(R.id.tv_bottom_tips);
        }

        @Override
        protected void bind(final int position) {
            SellDetailCollections collections = getDataItem(position);

            ImageLoader.loadImageInto(context, collections.getSmallDescImg(), descImage);
            ImageLoader.loadImageInto(context, collections.getSmallSideImg(), sideImage);

            // With five items only position 4 can show the tips. GONE rather than INVISIBLE keeps
            // recycled rows from reserving space for the tips view.
            if (position == getDataCount() - 1 && !StringUtils3.isBlank(bottomTips)) {
                bottomTipsView.setVisibility(View.VISIBLE);
                bottomTipsView.setText(bottomTips);
            } else {
                bottomTipsView.setVisibility(View.GONE);
            }
            bindItemClick(position, rootView);

        }
    }

}
