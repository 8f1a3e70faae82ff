/*
 * Binds trusteeship stations into rows that show a title, a mobile number and an address, and
 * wires each row's click through the base adapter for the bound position. Each holder resolves its
 * views once, and each bind only sets text.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.depository.trusteeship.station.GetTrusteeshipStationList;

public final class TrusteeshipStationAdapter extends WrapRecyclerAdapter<GetTrusteeshipStationList.TrusteeshipStation> {

    public TrusteeshipStationAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_depository_trusteeship_station;
    }

    @Override
    protected RecyclerItemHolder createViewHolder(View convertView) {
        return new TrusteeshipStationViewHolder(convertView);
    }

    /**
     * Inner holder, like the other holders, so bind reaches the adapter's items.
     */
    public final class TrusteeshipStationViewHolder extends RecyclerItemHolder {

        private TextView titleView;
        private TextView mobileView;
        private TextView addressView;
        private ImageView choiceIcon;

        /**
         * Resolves the row's child views once, so that repeated binds on a recycled holder only
         * update content.
         */
        public TrusteeshipStationViewHolder(View convertView) {
            super(convertView);

            titleView = convertView.findViewById(R.id.tv_title);
            choiceIcon = convertView.findViewById(R.id.iv_choice);

            mobileView = convertView.findViewById(R.id.tv_mobile);
            addressView = convertView.findViewById(R.id.tv_address);
        }

        @Override
        protected void bind(final int position) {
            // The item is read by position from the adapter's data, which the holder can reach
            // because it is an inner class.
            GetTrusteeshipStationList.TrusteeshipStation item = getDataItem(position);
            titleView.setText(item.getTitle());
            mobileView.setText(item.getMobile());
            addressView.setText(item.getAddress());

            // The click is rebound on every bind, so a recycled row reports its current position.
            bindItemClick(position, rootView);
        }
    }
}
