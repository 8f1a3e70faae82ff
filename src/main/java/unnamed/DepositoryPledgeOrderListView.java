/*
 * Receives the pledge order list, or null when loading failed.
 */
package unnamed;

import com.fintech.receipt.depository.pledge.GetPledgeOrderList;

public interface DepositoryPledgeOrderListView extends BaseView {

    void onPledgeOrderListLoaded(GetPledgeOrderList list);
}
