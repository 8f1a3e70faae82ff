/*
 * Lists the user's transport addresses, one row each with name, grouped mobile number, joined
 * address text and a default marker. Each row also has controls to set it as default, edit it and
 * delete it. Every bind fills the row from its item and installs click handlers that close over
 * that item. Clicks go to a single listener set through setListener, and nothing happens while no
 * listener is set.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.mode.TransportAddress;

/**
 * Class:  TransportAddressAdapter
 * Interest: 转运地址 适配器
 */
public final class TransportAddressAdapter extends WrapRecyclerAdapter<TransportAddress> {

    /**
     * Read when a click happens, not at bind time, so a listener set after rows are bound still
     * gets their clicks; null turns every row action into a no-op.
     */
    private TransportAddressListener listener;

    public TransportAddressAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerItemHolder createViewHolder(View convertView) {
        return new TransportAddressViewHolder(convertView);
    }

    final
    class TransportAddressViewHolder extends RecyclerItemHolder {

        private TextView nameView;
        private TextView mobileView;
        private TextView addressView;
        private ImageView defaultCheckView;
        private TextView setDefaultView;
        private ImageView editView;
        private ImageView deleteView;

        public TransportAddressViewHolder(View convertView) {
            super(convertView);
            nameView = convertView.findViewById(R.id.tv_name);
            mobileView = convertView.findViewById(R.id.tv_mobile);
            addressView = convertView.findViewById(R.id.tv_address);
            defaultCheckView = convertView.findViewById(R.id.iv_set_default_address);
            setDefaultView = convertView.findViewById(R.id.tv_set_default_address);
            editView = convertView.findViewById(R.id.iv_edit);
            deleteView = convertView.findViewById(R.id.iv_del);
        }

        @Override
        protected void bind(int position) {
            // Final so the click handlers created below capture the item bound to this row;
            // rebinding the holder replaces them with handlers for the new item.
            final TransportAddress transportAddress = getDataItem(position);
            nameView.setText(transportAddress.getName());
            mobileView.setText(StringUtils3.formatGroupedDigits(transportAddress.getMobile()));
            addressView.setText(StringUtils.joinWithSpaces(transportAddress.getProvance(),transportAddress.getCity()
            ,transportAddress.getArea(),transportAddress.getDetail()));
            // A value of 1 marks the default address; any other value shows the unchecked image.
            if (transportAddress.getDefaultAddress() == 1) {
                defaultCheckView.setImageResource(R.drawable.choice_s);
            } else {
                defaultCheckView.setImageResource(R.drawable.choice);
            }
            // The check image and the text beside it follow the same rule. Clicking the address
            // that is already the default does nothing, so onSetDefault fires only for non-default
            // rows.
            defaultCheckView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (transportAddress.getDefaultAddress() == 1 || listener == null) {
                        return;
                    }
                    listener.onSetDefault(transportAddress);
                }
            });
            setDefaultView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    if (transportAddress.getDefaultAddress() == 1 || listener == null) {
                        return;
                    }
                    listener.onSetDefault(transportAddress);
                }
            });
            // Edit and delete have no default check and fire for any row once a listener is set.
            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    if (listener == null) {
                        return;
                    }
                    listener.onEdit(transportAddress);
                }
            });
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    if (listener == null) {
                        return;
                    }
                    listener.onDelete(transportAddress);
                }
            });
        }

    }

    /**
     * Can be called at any time, including with null to stop forwarding clicks.
     */
    public final void setListener(TransportAddressListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the three row actions, each given the address of the clicked row. The adapter
     * only forwards; changing the data and refreshing the list is left to the implementer.
     */
    public interface TransportAddressListener {

        void onSetDefault(TransportAddress transportAddress);

        void onEdit(TransportAddress transportAddress);

        void onDelete(TransportAddress transportAddress);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_user_setting_transport_address;
    }

}
