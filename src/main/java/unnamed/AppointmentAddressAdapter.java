/*
 * Supplies the rows of a single-choice list of appointment addresses: the base ChoiceListAdapter
 * takes each row's title from getTitle, which returns the address name, and the nested holder then
 * writes the full address into the row's detail view.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;

import com.fintech.receipt.R;
import com.fintech.receipt.depository.common.appointment.GetAppointmentConfig;

public final class AppointmentAddressAdapter extends ChoiceListAdapter<GetAppointmentConfig.Address> {

    public AppointmentAddressAdapter(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.list_item_depository_appointment_address;
    }

    @Override
    protected String getTitle(GetAppointmentConfig.Address value) {
        Intrinsics.checkParameterIsNotNull(value, "value");

        return value.getName();
    }


    @Override
    protected ListItemHolder createViewHolder(View convertView) {
        Intrinsics.checkParameterIsNotNull(convertView, "convertView");
        return new AppointmentAddressViewHolder(convertView);
    }

    final class AppointmentAddressViewHolder extends ChoiceViewHolder {

        public AppointmentAddressViewHolder(View convertView) {
            super(convertView);
            Intrinsics.checkParameterIsNotNull(convertView, "convertView");
        }

        @Override
        protected void bind(int position) {
            // The shared choice binding runs first; only afterwards is the detail view filled from
            // the item at the same position.
            super.bind(position);

            GetAppointmentConfig.Address address = getItemData(position);

            getDetailView().setText(address.getAddr());
        }
    }
}
