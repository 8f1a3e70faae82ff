/*
 * Loads the trusteeship order list when asked, with a request that takes no parameters, and passes
 * the result to the view. A failure hands the view null before the base error handling runs, so
 * the view is notified in both cases.
 */
package unnamed;

import com.fintech.receipt.depository.trusteeship.order.GetTrusteeshipOrderList;
import com.fintech.receipt.mode.BaseMode;

public final class TrusteeshipOrderListPresenter extends BasePresenter<TrusteeshipOrderListView> {

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int sequence) {
        if (requestInfo == ApiEndpoint.GET_DEPOSITORY_TRUSTEESHIP_ORDER_LIST) {
            getView().onTrusteeshipOrderListLoaded((GetTrusteeshipOrderList) result);
        }
    }

    @Override
    protected int onRequestError(ApiEndpoint requestInfo, BaseMode result, int sequence) {
        if (requestInfo == ApiEndpoint.GET_DEPOSITORY_TRUSTEESHIP_ORDER_LIST) {
            getView().onTrusteeshipOrderListLoaded(null);
        }

        return super.onRequestError(requestInfo, result, sequence);
    }

    public void loadTrusteeshipOrders() {
        // Each call marks the request started and sends a fresh one. Nothing is cached between
        // calls.
        beginRequest(ApiEndpoint.GET_DEPOSITORY_TRUSTEESHIP_ORDER_LIST);

        GetTrusteeshipOrderList request = new GetTrusteeshipOrderList();
        request.send(this);
    }
}
