/*
 * Shows a one-level popup list of the addresses in the config's addrRange, with the item at
 * selectedIndex marked as selected. Picking an item passes its position and address to the
 * listener and dismisses the popup. Only one popup is referenced at a time, because each call
 * dismisses the previous one before building a new one. The close button is handled through
 * onClick.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.fintech.receipt.R
import com.fintech.receipt.depository.common.appointment.GetAppointmentConfig
import com.fintech.receipt.widget.CNoScrollListView

class AddressPickerPopupHelper(private val activity: Activity) : View.OnClickListener {
    private var popup: PopupHelper? = null

    fun showAddressPopup(
            parent: View,
            pickupConfig: GetAppointmentConfig,
            titleResId: Int,
            selectedIndex: Int,
            listener: OnAddressPickedListener
    ) {
        if (popup != null) {
            popup?.dismiss()
        }
        popup = PopupHelper(
                activity,
                R.layout.popup_window_depository_appointment_address
        )
        (popup?.findView(R.id.tv_top_title) as TextView?)?.apply {
            setText(
                    titleResId
            )
        }

        val addressList: CNoScrollListView = popup?.findView(
                R.id.list_view_address
        ) as CNoScrollListView
        val adapter = AppointmentAddressAdapter(activity)
        adapter.setSelectedPosition(selectedIndex)
        // The position given to the listener indexes this addrRange list as passed in, so the
        // caller can map it back to the config.
        adapter.setItems(pickupConfig.addrRange)
        addressList.setAdapter(adapter)

        popup?.findView<View>(R.id.container_close)?.setOnClickListener(this)
        adapter.setItemClickListener(object : BaseListAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                listener.onAddressPicked(position, adapter.getItemData(position))
                popup?.dismiss()
            }
        })
        popup?.show(parent)
    }

    override fun onClick(v: View?) {
        // Only the close container is handled here. Item taps dismiss from the item listener and
        // keep the reference, which the next showAddressPopup call replaces.
        if (v != null && v.id == R.id.container_close) {
            popup?.dismiss()
            popup = null
        }
    }

    interface OnAddressPickedListener {
        fun onAddressPicked(position: Int, address: GetAppointmentConfig.Address)
    }
}
