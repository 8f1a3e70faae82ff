/*
 * Renders delivery order records as list rows that show the creation time, the delivery way and
 * the state. Each DeliveryOrderViewHolder finds its three text views once. On every bind it reads
 * the order at its position from the adapter and maps the out-way code to a label. It then colours
 * the state name by whether the state equals 3, and hands the row to the base adapter's click
 * binding.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.depository.delivery.order.GetDepositoryDeliveryList;

public final class DeliveryOrderAdapter extends WrapRecyclerAdapter<GetDepositoryDeliveryList.DeliveryOrder> {
    public DeliveryOrderAdapter(final Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    /**
     * Static forwarder that lets the inner holder call bindItemClick on the adapter.
     */
    public static final void clickItem(final DeliveryOrderAdapter adapter, final int position, final View view) {
        adapter.bindItemClick(position, view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_depository_delivery_order;
    }

    @Override
    protected RecyclerItemHolder createViewHolder(final View view) {
        Intrinsics.checkParameterIsNotNull(view, "convertView");
        // One holder per created row view; the views are looked up once in its constructor.
        return new DeliveryOrderViewHolder(view);
    }

    final class DeliveryOrderViewHolder extends RecyclerItemHolder {
        private TextView dateView;
        private TextView statusView;
        private TextView wayView;

        /**
         * checkExpressionValueIsNotNull fails at once if the row view lacks tv_date, tv_way or
         * tv_status.
         */
        public DeliveryOrderViewHolder(final View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "convertView");
            final View tvDate = view.findViewById(R.id.tv_date);
            Intrinsics.checkExpressionValueIsNotNull(tvDate, "convertView.findViewById(R.id.tv_date)");
            this.dateView = (TextView) tvDate;
            final View tvWay = view.findViewById(R.id.tv_way);
            Intrinsics.checkExpressionValueIsNotNull(tvWay, "convertView.findViewById(R.id.tv_way)");
            this.wayView = (TextView) tvWay;
            final View tvStatus = view.findViewById(R.id.tv_status);
            Intrinsics.checkExpressionValueIsNotNull(tvStatus, "convertView.findViewById(R.id.tv_status)");
            this.statusView = (TextView) tvStatus;
        }

        @Override
        protected void bind(final int position) {
            final GetDepositoryDeliveryList.DeliveryOrder deliveryOrder = DeliveryOrderAdapter.this.getDataItem(position);
            // The raw createTime goes through StringUtils.formatDateTime before display.
            this.dateView.setText(StringUtils.formatDateTime(deliveryOrder.getCreateTime()));
            // Out-way 4 matches the express value DeliveryPresenter sends; 2 is shown as
            // appointment. Any other value clears the label because holders are recycled.
            if (deliveryOrder.getOutWay() == 4) {
                this.wayView.setText(R.string.act_depository_delivery_order_express);
            } else if (deliveryOrder.getOutWay() == 2) {
                this.wayView.setText(R.string.act_depository_delivery_order_appointment);
            } else {
                this.wayView.setText("");
            }
            this.statusView.setText(deliveryOrder.getStateName());
            // State 3 gets STATUS_COMPLETED. Every other state resets to STATUS_DEFAULT, so a
            // recycled row does not keep the completed colour.
            if (deliveryOrder.getState() == 3) {
                this.statusView.setTextColor(AppColors.STATUS_COMPLETED);
            } else {
                this.statusView.setTextColor(AppColors.STATUS_DEFAULT);
            }
            // Passes the row's root view and current position to the base click binding on every
            // bind.
            DeliveryOrderAdapter.clickItem(DeliveryOrderAdapter.this, position, this.rootView);
        }
    }
}
