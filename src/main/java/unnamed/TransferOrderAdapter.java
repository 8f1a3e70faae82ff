/*
 * Binds delivery orders into transfer-order rows that show the creation time and the receiver's
 * name. Each holder finds its two text views once. Every bind sets the text and rewires the row
 * click through the base adapter for the bound position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.depository.delivery.order.GetDepositoryDeliveryList;

public final class TransferOrderAdapter extends WrapRecyclerAdapter<GetDepositoryDeliveryList.DeliveryOrder> {

    public TransferOrderAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_depository_transfer_order;
    }

    @Override
    protected RecyclerItemHolder createViewHolder(View convertView) {
        return new DeliveryOrderViewHolder(convertView);
    }

    /**
     * Holds the date and receiver views, which are found once when the row is created.
     */
    final class DeliveryOrderViewHolder extends RecyclerItemHolder {

        private TextView dateView;
        private TextView receiverView;

        public DeliveryOrderViewHolder(View convertView) {
            super(convertView);

            dateView = convertView.findViewById(R.id.tv_date);
            receiverView = convertView.findViewById(R.id.tv_receiver);
        }

        @Override
        protected void bind(final int position) {
            GetDepositoryDeliveryList.DeliveryOrder item = getDataItem(position);

            // The create time is formatted with formatDateTime, not with the formatDate used for
            // pledge history rows.
            dateView.setText(StringUtils.formatDateTime(item.getCreateTime()));
            receiverView.setText(item.getToName());

            // The whole row is the click target, keyed by position.
            bindItemClick(position, rootView);
        }
    }
}
