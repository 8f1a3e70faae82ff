/*
 * Loads the bill list for a BillListView. loadBillList marks the request as started and sends it,
 * with this presenter as the callback. On success, the view gets the typed result. On error, the
 * view gets null, and then the base error handling runs.
 */
package unnamed;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.user.bill.GetBillList;

public final class BillListPresenter extends BasePresenter<BillListView> {

    public final void loadBillList() {
        beginRequest(ApiEndpoint.GET_BILL_LIST);
        new GetBillList().send(this);
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int requestId) {
        if (requestInfo == ApiEndpoint.GET_BILL_LIST) {
            getView().setBillList((GetBillList) result);
        }
    }

    @Override
    protected int onRequestError(ApiEndpoint requestInfo, BaseMode result, int requestId) {
        if (requestInfo == ApiEndpoint.GET_BILL_LIST) {
            // Null is how the view learns that the load failed. This matches the contract stated
            // on BillListView.setBillList.
            getView().setBillList(null);
        }
        // The base handler's return value is passed back unchanged.
        return super.onRequestError(requestInfo, result, requestId);
    }

}
