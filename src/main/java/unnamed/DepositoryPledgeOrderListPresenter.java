/*
 * Loads the pledge orders of the ongoing type when asked and passes them to the view.
 * loadPledgeOrders starts the request. A success arrives in onRequestSuccess, and a failure
 * reaches the view as null before the base error handling runs, so the view hears back in both
 * cases. Nothing is cached between calls.
 */
package unnamed;

import com.fintech.receipt.depository.pledge.GetPledgeOrderList;
import com.fintech.receipt.mode.BaseMode;

public final class DepositoryPledgeOrderListPresenter extends BasePresenter<DepositoryPledgeOrderListView> {

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int sequence) {
        if (requestInfo == ApiEndpoint.GET_DEPOSITORY_PLEDGE_ORDER_LIST) {
            getView().onPledgeOrderListLoaded((GetPledgeOrderList) result);
        }
    }

    @Override
    protected int onRequestError(ApiEndpoint requestInfo, BaseMode result, int sequence) {
        if (requestInfo == ApiEndpoint.GET_DEPOSITORY_PLEDGE_ORDER_LIST) {
            getView().onPledgeOrderListLoaded(null);
        }

        return super.onRequestError(requestInfo, result, sequence);
    }

    public void loadPledgeOrders() {
        beginRequest(ApiEndpoint.GET_DEPOSITORY_PLEDGE_ORDER_LIST);

        GetPledgeOrderList.Parameter parameter = new GetPledgeOrderList.Parameter();
        // Restricts the list to the type constant that the response class exposes as ongoing.
        parameter.setType(GetPledgeOrderList.Companion.getTypeOnGoing());
        GetPledgeOrderList request = new GetPledgeOrderList();
        request.send(parameter, this);
    }
}
