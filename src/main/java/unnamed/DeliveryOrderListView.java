/*
 * View contract that receives the delivery order list, or null when loading fails.
 */
package unnamed;

import com.fintech.receipt.depository.delivery.order.GetDepositoryDeliveryList;

public interface DeliveryOrderListView extends BaseView {
    void showDeliveryOrderList(GetDepositoryDeliveryList getDepositoryDeliveryList);
}
