/*
 * Receives the address list, or null after a failed load, and the address adapter's callbacks.
 */
package unnamed;

import com.fintech.receipt.user.setting.address.manager.GetTransportAddressList;

public interface TransportAddressListView extends TransportAddressAdapter.TransportAddressListener, BaseView {

    void showAddressList(GetTransportAddressList getTransportAddressList);
}
