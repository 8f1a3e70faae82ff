/*
 * Pledge screen contract: categories, which are null after a failed load, and the order list.
 */
package unnamed;

import com.fintech.receipt.depository.pledge.GetPledgeCategoryList;
import com.fintech.receipt.depository.pledge.GetPledgeOrderList;

public interface PledgeView extends BaseView {
	void showCategories(GetPledgeCategoryList getPledgeCategoryList);

	void showOrders(GetPledgeOrderList getPledgeOrderList);
}
