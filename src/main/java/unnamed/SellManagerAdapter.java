/*
 * Binds each GetProductSellList.SellDetail to a row with its label image, title and price, plus
 * cancel and edit buttons. A button tap goes to the one OnSellActionListener set on the adapter,
 * carrying only the row's position, so the receiver looks the item up itself. Only the first row
 * shows an extra empty space above it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.product.sell.GetProductSellList;

public final class SellManagerAdapter extends WrapRecyclerAdapter<GetProductSellList.SellDetail> {

    /**
     * May be null, and taps are then ignored. It is read at tap time, so setting it after rows are
     * bound still takes effect.
     */
    private OnSellActionListener listener;

    public SellManagerAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_product_sell_manager;
    }

    @Override
    protected RecyclerItemHolder createViewHolder(View convertView) {
        return new SellManagerViewHolder(convertView);
    }

    public void setListener(OnSellActionListener listener) {
        this.listener = listener;
    }

    final class SellManagerViewHolder extends RecyclerItemHolder {

        private View topSpace;
        private ImageView image;
        private TextView titleView;
        private TextView priceView;
        private TextView cancelView;
        private TextView editView;

        public SellManagerViewHolder(View convertView) {
            super(convertView);
            topSpace = convertView.findViewById(R.id.container_top_empty_space);
            image = convertView.findViewById(R.id.iv_collections);
            titleView = convertView.findViewById(R.id.tv_title);
            priceView = convertView.findViewById(R.id.tv_price);
            cancelView = convertView.findViewById(R.id.tv_cancel);
            editView = convertView.findViewById(R.id.tv_edit);
        }

        @Override
        protected void bind(final int position) {
            // Set on every bind, because a holder that once showed the first row may be recycled
            // for another position.
            topSpace.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

            GetProductSellList.SellDetail data = getDataItem(position);
            ImageLoader.loadImageInto(context, data.getLableImg(), image);
            titleView.setText(data.getTitle());
            // The price is formatted as a whole number through StringUtils3.formatInteger.
            priceView.setText(StringUtils3.formatInteger(data.getSellFund()));
            // New listeners are attached on each bind, replacing those from the holder's previous
            // position. They capture the position argument given to this bind.
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCancel(position);
                    }
                }
            });
            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEdit(position);
                    }
                }
            });
            bindItemClick(position, rootView);
        }
    }

    public interface OnSellActionListener {

        public void onEdit(int position);

        public void onCancel(int position);
    }
}
