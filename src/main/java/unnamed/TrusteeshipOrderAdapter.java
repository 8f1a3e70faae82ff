/*
 * Backs a recycler list of trusteeship orders built from one fixed row layout. Each holder looks
 * up a date view and a station view once, when it is created, and each bind wires the row click
 * through the base adapter for the current position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.depository.trusteeship.order.GetTrusteeshipOrderList;

public final class TrusteeshipOrderAdapter extends WrapRecyclerAdapter<GetTrusteeshipOrderList.TrusteeshipOrder> {

    public TrusteeshipOrderAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_depository_trusteeship_order;
    }

    @Override
    protected RecyclerItemHolder createViewHolder(View convertView) {
        return new TrusteeshipOrderViewHolder(convertView);
    }

    /**
     * Holder for one row. Its views are resolved from the row's root view when the holder is
     * constructed.
     */
    final class TrusteeshipOrderViewHolder extends RecyclerItemHolder {

        private TextView dateView;
        private TextView stationView;

        public TrusteeshipOrderViewHolder(View convertView) {
            super(convertView);

            dateView = convertView.findViewById(R.id.tv_date);
            stationView = convertView.findViewById(R.id.tv_station);
        }

        @Override
        protected void bind(final int position) {
            GetTrusteeshipOrderList.TrusteeshipOrder item = getDataItem(position);

            // The whole row is the click target, keyed by the position passed to bind.
            bindItemClick(position, rootView);
        }
    }
}
