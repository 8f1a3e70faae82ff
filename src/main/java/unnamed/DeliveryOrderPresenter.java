/*
 * Fetches delivery orders on demand and forwards the typed result to DeliveryOrderListView, or
 * null on error. loadDeliveryOrders first opens the request with beginRequest and then sends it
 * with this presenter as callback. The response comes back through onRequestSuccess or
 * onRequestError, keyed by GET_DEPOSITORY_DELIVERY_LIST.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.fintech.receipt.depository.delivery.order.GetDepositoryDeliveryList;
import com.fintech.receipt.mode.BaseMode;

public final class DeliveryOrderPresenter extends BasePresenter<DeliveryOrderListView> {
    @Override
    protected void onRequestSuccess(final ApiEndpoint requestInfo, final BaseMode result, final int flag) {
        Intrinsics.checkParameterIsNotNull(requestInfo, "requestInfo");
        Intrinsics.checkParameterIsNotNull(result, "result");
        if (requestInfo == ApiEndpoint.GET_DEPOSITORY_DELIVERY_LIST) {
            this.getView().showDeliveryOrderList((GetDepositoryDeliveryList) result);
        }
    }

    @Override
    protected int onRequestError(final ApiEndpoint requestInfo, final BaseMode result, final int flag) {
        // Unlike onRequestSuccess, this method does not null-check requestInfo or result before
        // using them.
        if (requestInfo == ApiEndpoint.GET_DEPOSITORY_DELIVERY_LIST) {
            this.getView().showDeliveryOrderList(null);
        }
        return super.onRequestError(requestInfo, result, flag);
    }

    public final void loadDeliveryOrders() {
        this.beginRequest(ApiEndpoint.GET_DEPOSITORY_DELIVERY_LIST);
        final GetDepositoryDeliveryList.Parameter parameter = new GetDepositoryDeliveryList.Parameter();
        // The filter is sent as the string "0". DeliveryPresenter, by contrast, sets the integer
        // out-way 4 on its requests.
        parameter.setOutWay("0");
        new GetDepositoryDeliveryList().send(parameter, this);
    }
}
