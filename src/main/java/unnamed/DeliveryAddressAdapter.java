/*
 * Binds TransportAddress items into recycler rows that show the name, the mobile number with
 * grouped digits, the province, city, area and detail joined by spaces, and a default-address
 * badge. The adapter supplies the row layout and creates one AddressViewHolder per row view. Each
 * bind reads the item at its position from the adapter and fills the views. It makes the edit area
 * open UserSettingAddressEditActivity with that address as an extra, and passes the row to the
 * base adapter's bindItemClick.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.mode.TransportAddress;
import com.fintech.receipt.user.setting.address.edit.UserSettingAddressEditActivity;


public final class DeliveryAddressAdapter extends WrapRecyclerAdapter<TransportAddress> {
    public DeliveryAddressAdapter(final Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_depository_delivery_address;
    }

    @Override
    protected RecyclerItemHolder createViewHolder(final View view) {
        Intrinsics.checkParameterIsNotNull(view, "convertView");
        return new AddressViewHolder(view);
    }

    /**
     * Uses the adapter's context to start the editor. The address is attached as an Intent extra,
     * so TransportAddress must be Parcelable or Serializable for putExtra to accept it.
     */
    private final void startEditActivity(final TransportAddress address) {
        final Intent intent = new Intent(this.context, UserSettingAddressEditActivity.class);
        intent.putExtra("com.fintech.receipt.extra.ADDRESS", address);
        this.context.startActivity(intent);
    }

    /**
     * Static forwarder that lets the inner holder reach bindItemClick through an explicit adapter
     * reference.
     */
    public static final void clickItem(final DeliveryAddressAdapter adapter, final int position, final View view) {
        adapter.bindItemClick(position, view);
    }

    /**
     * Static forwarder used by the edit-area click listener to reach the private
     * startEditActivity.
     */
    public static final void openAddressEditor(final DeliveryAddressAdapter adapter, final TransportAddress address) {
        adapter.startEditActivity(address);
    }

    final class AddressViewHolder extends RecyclerItemHolder {
        private TextView addressView;
        private TextView defaultView;
        private View editContainer;
        private TextView nameView;
        private TextView phoneView;

        /**
         * Each view is found once per holder. checkExpressionValueIsNotNull fails at once if the
         * row view lacks any of these ids, rather than failing later during bind.
         */
        public AddressViewHolder(final View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "convertView");
            final View tvName = view.findViewById(R.id.tv_name);
            Intrinsics.checkExpressionValueIsNotNull(tvName, "convertView.findViewById(R.id.tv_name)");
            this.nameView = (TextView) tvName;
            final View tvPhone = view.findViewById(R.id.tv_phone);
            Intrinsics.checkExpressionValueIsNotNull(tvPhone, "convertView.findViewById(R.id.tv_phone)");
            this.phoneView = (TextView) tvPhone;
            final View tvAddress = view.findViewById(R.id.tv_address);
            Intrinsics.checkExpressionValueIsNotNull(tvAddress, "convertView.findViewById(R.id.tv_address)");
            this.addressView = (TextView) tvAddress;
            final View tvDefault = view.findViewById(R.id.tv_default);
            Intrinsics.checkExpressionValueIsNotNull(tvDefault, "convertView.findViewById(R.id.tv_default)");
            this.defaultView = (TextView) tvDefault;
            final View containerEdit = view.findViewById(R.id.container_edit);
            Intrinsics.checkExpressionValueIsNotNull(containerEdit, "convertView.findViewById(R.id.container_edit)");
            this.editContainer = containerEdit;
        }

        @Override
        protected void bind(final int position) {
            // The address is held in a mutable reference so the anonymous listener below can read
            // the item that was bound in this same call.
            final Ref.ObjectRef<TransportAddress> addressRef = new Ref.ObjectRef<>();
            addressRef.element = DeliveryAddressAdapter.this.getDataItem(position);
            this.nameView.setText(addressRef.element.getName());
            this.phoneView.setText((CharSequence) StringUtils3.formatGroupedDigits(addressRef.element.getMobile()));
            this.addressView.setText(StringUtils.joinWithSpaces(addressRef.element.getProvance(), addressRef.element.getCity(), addressRef.element.getArea(), addressRef.element.getDetail()));
            // Only a flag of exactly 1 shows the badge. Any other value hides it with GONE, which
            // also clears the badge on a recycled row that showed it before.
            if (addressRef.element.getDefaultAddress() == 1) {
                this.defaultView.setVisibility(View.VISIBLE);
            } else {
                this.defaultView.setVisibility(View.GONE);
            }
            // The listener is set again on every bind, replacing the old one, so a recycled row
            // edits its current address and not an earlier one.
            this.editContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View v) {
                    final TransportAddress transportAddress = addressRef.element;
                    Intrinsics.checkExpressionValueIsNotNull(transportAddress, "transportAddress");
                    DeliveryAddressAdapter.openAddressEditor(DeliveryAddressAdapter.this, transportAddress);
                }
            });
            // Passes the root view and current position to the base click binding on every bind,
            // because a recycled holder changes position.
            DeliveryAddressAdapter.clickItem(DeliveryAddressAdapter.this, position, this.rootView);
        }
    }
}
