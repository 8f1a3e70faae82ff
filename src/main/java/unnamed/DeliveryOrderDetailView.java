/*
 * Screen contract that receives a delivery order's detail to display.
 */
package unnamed;

import com.fintech.receipt.depository.delivery.detail.GetDeliveryOrderDetail;

public interface DeliveryOrderDetailView extends BaseView {
    void showOrderDetail(GetDeliveryOrderDetail orderDetail);

}
