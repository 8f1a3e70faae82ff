/*
 * Receives the delivery list, or null when the request failed.
 */
package unnamed;

import com.fintech.receipt.depository.delivery.order.GetDepositoryDeliveryList;

public interface DeliveryListView extends BaseView {

    void onDeliveryListLoaded(GetDepositoryDeliveryList result);
}
