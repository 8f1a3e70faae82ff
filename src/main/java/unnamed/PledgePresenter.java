/*
 * Presenter for the pledge screen that loads the category list and the order list together on
 * register and forwards each result to PledgeView. The last category list is kept, and a failed
 * category load shows null.
 */
package unnamed;

import com.fintech.receipt.depository.pledge.GetPledgeCategoryList;
import com.fintech.receipt.depository.pledge.GetPledgeOrderList;
import com.fintech.receipt.mode.BaseMode;

public final class PledgePresenter extends BasePresenter<PledgeView> {
	private GetPledgeCategoryList categories;

	private final void loadCategories() {
		// only show loading state when nothing has been loaded yet
		if (this.categories == null) {
			beginRequest(ApiEndpoint.GET_DEPOSITORY_PLEDGE_CATEGORY_LIST);
		}
		// The request is always sent; only the loading state depends on the cached list.
		new GetPledgeCategoryList().send(this);
	}

	private final void loadOrders() {
		GetPledgeOrderList.Parameter parameter = new GetPledgeOrderList.Parameter();
		// Orders are requested for every type without starting a request state, and a failed order
		// load reaches only the base handler.
		parameter.setType(GetPledgeOrderList.Companion.getTypeAll());
		new GetPledgeOrderList().send(parameter, this);
	}

	@Override
	public void register() {
		super.register();
		loadCategories();
		loadOrders();
	}

	@Override
	protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int index) {
		if (requestInfo == ApiEndpoint.GET_DEPOSITORY_PLEDGE_CATEGORY_LIST) {
			this.categories = (GetPledgeCategoryList) result;
			getView().showCategories(this.categories);
		} else if (requestInfo == ApiEndpoint.GET_DEPOSITORY_PLEDGE_ORDER_LIST) {
			getView().showOrders((GetPledgeOrderList) result);
		}
	}

	@Override
	protected int onRequestError(ApiEndpoint requestInfo, BaseMode result, int index) {
		if (requestInfo == ApiEndpoint.GET_DEPOSITORY_PLEDGE_CATEGORY_LIST) {
			getView().showCategories((GetPledgeCategoryList) null);
		}
		return super.onRequestError(requestInfo, result, index);
	}
}
