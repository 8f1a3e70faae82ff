/*
 * Loads the depository delivery list when asked and passes it to the view. loadDeliveryList starts
 * the request. A success arrives in onRequestSuccess, and a failure reaches the view as a null
 * list before the base error handling runs, so the view is notified either way. Nothing is cached,
 * so each call sends a new request.
 */
package unnamed;

import com.fintech.receipt.depository.delivery.order.GetDepositoryDeliveryList;
import com.fintech.receipt.mode.BaseMode;

public final class DeliveryListPresenter extends BasePresenter<DeliveryListView> {

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int sequence) {
        if (requestInfo == ApiEndpoint.GET_DEPOSITORY_DELIVERY_LIST) {
            getView().onDeliveryListLoaded((GetDepositoryDeliveryList) result);
        }
    }

    @Override
    protected int onRequestError(ApiEndpoint requestInfo, BaseMode result, int sequence) {
        if (requestInfo == ApiEndpoint.GET_DEPOSITORY_DELIVERY_LIST) {
            getView().onDeliveryListLoaded(null);
        }

        return super.onRequestError(requestInfo, result, sequence);
    }

    public void loadDeliveryList() {
        beginRequest(ApiEndpoint.GET_DEPOSITORY_DELIVERY_LIST);

        GetDepositoryDeliveryList.Parameter parameter = new GetDepositoryDeliveryList.Parameter();
        // The outWay filter is always sent as the string "1".
        parameter.setOutWay(String.valueOf(1));
        GetDepositoryDeliveryList request = new GetDepositoryDeliveryList();
        request.send(parameter, this);
    }
}
