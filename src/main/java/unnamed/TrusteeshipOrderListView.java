/*
 * Receives the trusteeship order list, or null when loading failed.
 */
package unnamed;

import com.fintech.receipt.depository.trusteeship.order.GetTrusteeshipOrderList;

public interface TrusteeshipOrderListView extends BaseView {

    void onTrusteeshipOrderListLoaded(GetTrusteeshipOrderList result);
}
