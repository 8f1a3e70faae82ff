/*
 * Shows completed pledge orders in a recycler. Each row shows the created date, goods name, buy
 * count, delivery count and cert name.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.product.pledge.order.manager.PledgeOrder;

public final class PledgeOrderDoneAdapter extends WrapRecyclerAdapter<PledgeOrder> {

    public PledgeOrderDoneAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_pledge_order_manager_done;
    }

    @Override
    protected RecyclerItemHolder createViewHolder(View convertView) {
        return new PledgeOrderDoneViewHolder(convertView);
    }

    final class PledgeOrderDoneViewHolder extends RecyclerItemHolder {

        private View containerDone;
        private TextView tvOrderDate;
        private TextView tvName;
        private TextView tvBackAmount;
        private TextView tvDeliveryAmount;
        private TextView tvCertLevel;

        public PledgeOrderDoneViewHolder(View convertView) {
            super(convertView);

            containerDone = convertView.findViewById(R.id.container_done);
            tvOrderDate = convertView.findViewById(R.id.tv_order_date);
            tvName = convertView.findViewById(R.id.tv_name);
            tvBackAmount = convertView.findViewById(R.id.tv_back_amount);
            tvDeliveryAmount = convertView.findViewById(R.id.tv_delivery_amount);
            tvCertLevel = convertView.findViewById(R.id.tv_cert_level);
        }

        @Override
        protected void bind(final int position) {
            PledgeOrder order = getDataItem(position);

            tvOrderDate.setText(StringUtils.formatDate(order.getCreateTime()));
            tvName.setText(order.getGoodsName());
            // getBuyNum fills the back-amount view, and getDeliveryNum fills the delivery-amount
            // view.
            tvBackAmount.setText(Integer.toString(order.getBuyNum()));
            tvDeliveryAmount.setText(Integer.toString(order.getDeliveryNum()));
            tvCertLevel.setText(order.getCertName());

            // Clicks are bound to the done container rather than the whole row, so only that area
            // reports the item.
            bindItemClick(position, containerDone);
        }

    }

}
