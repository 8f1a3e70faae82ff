/*
 * View contract that receives the transport address list, or null on failure, and list item
 * clicks.
 */
package unnamed;

import com.fintech.receipt.user.setting.address.manager.GetTransportAddressList;

public interface DeliveryAddressView extends BaseView, WrapRecyclerAdapter.OnItemClickListener {
    void showTransportAddressList(GetTransportAddressList getTransportAddressList);
}
