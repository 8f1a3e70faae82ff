/*
 * Shows ongoing pledge orders in a recycler. The state flag picks the status text, its color and
 * whether a days-left value is shown.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.product.pledge.order.manager.PledgeOrder;

public final class PledgeOrderOngoingAdapter extends WrapRecyclerAdapter<PledgeOrder> {

    public PledgeOrderOngoingAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_pledge_order_manager_onging;
    }

    @Override
    protected RecyclerItemHolder createViewHolder(View convertView) {
        return new PledgeOrderOngoingViewHolder(convertView);
    }

    final class PledgeOrderOngoingViewHolder extends RecyclerItemHolder {

        private View containerOngoing;
        private TextView tvOrderDate;
        private TextView tvName;
        private TextView tvState;
        private TextView tvAmount;
        private TextView tvLeaveDate;
        private TextView tvCertLevel;

        public PledgeOrderOngoingViewHolder(View convertView) {
            super(convertView);

            containerOngoing = convertView.findViewById(R.id.container_ongoing);
            tvOrderDate = convertView.findViewById(R.id.tv_order_date);
            tvState = convertView.findViewById(R.id.tv_state);
            tvName = convertView.findViewById(R.id.tv_name);
            tvAmount = convertView.findViewById(R.id.tv_amount);
            tvLeaveDate = convertView.findViewById(R.id.tv_leave_date);
            tvCertLevel = convertView.findViewById(R.id.tv_cert_level);
        }

        @Override
        protected void bind(final int position) {
            PledgeOrder order = getDataItem(position);

            tvOrderDate.setText(StringUtils.formatDate(order.getCreateTime()));

            // When the state is set, the row shows the back label and a formatted days-left text
            // from getLastDayNum. Otherwise it shows the apply label and a default placeholder.
            if (order.isStateSet()) {
                tvState.setText(R.string.act_product_pledge_order_manager_back);
                tvState.setTextColor(UiHelper.normalButtonColor);
                tvLeaveDate.setText(UiUtils.getFormattedString(R.string.act_product_pledge_order_manager_ongoing_date,
                        new Object[]{order.getLastDayNum()}));
            } else {
                tvState.setText(R.string.act_product_pledge_order_manager_apply);
                tvState.setTextColor(UiHelper.tipsColor);
                tvLeaveDate.setText(R.string.default_num_value);
            }

            tvName.setText(order.getGoodsName());
            // The amount column shows the current amount, not the buy count used in the done list.
            tvAmount.setText(Integer.toString(order.getNowAmount()));
            tvCertLevel.setText(order.getCertName());

            // Only the ongoing container is clickable for the item.
            bindItemClick(position, containerOngoing);
        }

    }

}
