/*
 * Lists address strings in a single-choice popup and marks the one that equals the selected
 * address. Setting the selection stores it and refreshes the whole list. Each row's bind then
 * compares its string with the selection to pick the text color and whether the tick icon shows.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.R;

public final class AddressChooseAdapter extends BaseListAdapter<String> {

    /**
     * Compared by value with each row. Null marks no row, unless a row's data is itself null.
     */
    private String selectedAddress;

    public AddressChooseAdapter(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_user_setting_popup_window_address;
    }

    @Override
    protected ListItemHolder createViewHolder(View convertView) {
        Intrinsics.checkParameterIsNotNull(convertView, "convertView");

        return new AddressItemHolder(convertView);
    }

    public final void setSelectedAddress(String selectedAddress) {
        this.selectedAddress = selectedAddress;

        // Every visible row is rebound, so the previously marked row loses its mark and the new
        // one gains it.
        notifyDataSetChanged();
    }

    final class AddressItemHolder extends ListItemHolder {

        private TextView nameView;
        private ImageView chooseIcon;

        public AddressItemHolder(View convertView) {
            super(convertView);
            Intrinsics.checkParameterIsNotNull(convertView, "convertView");

            View view = convertView.findViewById(R.id.tv_address_name);
            Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById(R.id.tv_address_name)");
            nameView = (TextView) view;
            view = convertView.findViewById(R.id.iv_address_choose);
            Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById(R.id.iv_address_choose)");
            chooseIcon = (ImageView) view;
        }

        @Override
        protected void bind(int position) {
            String address = getItemData(position);

            nameView.setText(address);
            // Null-safe equality, so two rows holding the same string are both marked.
            if (Intrinsics.areEqual(selectedAddress, address)) {
                nameView.setTextColor(UiHelper.normalButtonColor);
                chooseIcon.setVisibility(View.VISIBLE);
            } else {
                nameView.setTextColor(UiHelper.titleColor);
                // INVISIBLE rather than GONE keeps the icon's space, so the text does not shift
                // between selected and unselected rows.
                chooseIcon.setVisibility(View.INVISIBLE);
            }

            bindItemClick(position, itemView);
        }
    }
}
