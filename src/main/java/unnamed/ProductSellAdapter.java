/*
 * Shows product sell items in a recycler as cards with an image, a title and a formatted price.
 * Image and card heights are computed from the screen width so each card is sized before its image
 * loads.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.product.sell.GetProductSellList;

public final class ProductSellAdapter extends WrapRecyclerAdapter<GetProductSellList.SellDetail> {

    /**
     * Computed once in the constructor and shared by every holder.
     */
    private int imageHeight;

    public ProductSellAdapter(Context context) {
        super(context);
        // Two columns: half the screen width minus the item margin
        imageHeight = UiUtils.getScreenWidth() / 2 - UiUtils.getDimenPx(R.dimen.margin_dpi_10);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_product_sell_detail;
    }

    /**
     * Returns true for this adapter; the base class decides how that is used.
     */
    @Override
    public boolean isFullSpan() {
        return true;
    }

    @Override
    protected RecyclerItemHolder createViewHolder(View convertView) {
        return new ProductSellViewHolder(convertView);
    }

    final class ProductSellViewHolder extends RecyclerItemHolder {

        private ImageView imageView;
        private TextView tvTitle;
        private TextView tvPrice;

        public ProductSellViewHolder(View convertView) {
            super(convertView);

            View view = convertView.findViewById(R.id.card_view);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // The card is the image height plus a fixed margin_dpi_90 band. For example, a 1080 px
            // screen with margin_dpi_10 at 30 px gives a 510 px image, and the card is 510 px plus
            // that band.
            lp.height = imageHeight + UiUtils.getDimenPx(R.dimen.margin_dpi_90);
            view.setLayoutParams(lp);

            imageView = convertView.findViewById(R.id.iv_collections);
            lp = imageView.getLayoutParams();
            lp.height = imageHeight;
            imageView.setLayoutParams(lp);

            tvTitle = convertView.findViewById(R.id.tv_title);
            tvPrice = convertView.findViewById(R.id.tv_price);
        }

        @Override
        protected void bind(final int position) {
            GetProductSellList.SellDetail item = getDataItem(position);

            // The image comes from getLableImg, and the price is getSellFund passed through
            // formatInteger.
            ImageLoader.loadImageInto(context, item.getLableImg(), imageView);
            tvTitle.setText(item.getTitle());
            tvPrice.setText(StringUtils3.formatInteger(item.getSellFund()));

            // Unlike the pledge adapters, the whole row is clickable.
            bindItemClick(position, rootView);
        }

    }

}
