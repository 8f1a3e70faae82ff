/*
 * View contract: receives each pledge order list, or null when its request fails.
 */
package unnamed;

import com.fintech.receipt.product.pledge.order.manager.GetPledgeDoneList;
import com.fintech.receipt.product.pledge.order.manager.GetPledgeOngoingList;

public interface PledgeOrderListView extends BaseView {

    void showOngoingList(GetPledgeOngoingList result);

    void showDoneList(GetPledgeDoneList result);

}
