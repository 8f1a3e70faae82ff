/*
 * Binds each GetTradeOrderList.TradeOrder to a row with its first image, title and price formatted
 * by StringUtils3.formatInteger. The label before the price depends on the order side: a buy-price
 * string when isBuy, otherwise a sell-price string when isSell, and empty text when neither holds.
 * Each row gets the adapter's item click binding.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.product.sell.order.GetTradeOrderList;

public final class TradeOrderAdapter extends WrapRecyclerAdapter<GetTradeOrderList.TradeOrder> {

    public TradeOrderAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_trade_order;
    }

    @Override
    protected RecyclerItemHolder createViewHolder(View convertView) {
        return new TradeOrderViewHolder(convertView);
    }


    final class TradeOrderViewHolder extends RecyclerItemHolder {

        private ImageView image;
        private TextView priceTitleView;
        private TextView titleView;
        private TextView priceView;

        public TradeOrderViewHolder(View convertView) {
            super(convertView);
            image = convertView.findViewById(R.id.iv_collections);
            titleView = convertView.findViewById(R.id.tv_title);
            priceTitleView = convertView.findViewById(R.id.tv_price_title);
            priceView = convertView.findViewById(R.id.tv_price);
        }

        @Override
        protected void bind(int position) {
            GetTradeOrderList.TradeOrder data = getDataItem(position);
            ImageLoader.loadImageInto(context, data.getFirstImg(), image);
            titleView.setText(data.getTitle());
            priceView.setText(StringUtils3.formatInteger(data.getSellFund()));
            // isBuy is checked first, so an order reporting both gets the buy label. The
            // empty-string branch clears a label left by the row's previous item.
            if (data.isBuy()) {
                priceTitleView.setText(R.string.act_product_sell_order_buy_price);
            } else if (data.isSell()) {
                priceTitleView.setText(R.string.act_product_sell_order_sell_price);
            } else {
                priceTitleView.setText("");
            }
            bindItemClick(position, rootView);
        }
    }

}
