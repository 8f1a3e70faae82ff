/*
 * Loads the ongoing and the completed pledge order lists for a view and keeps the last result of
 * each. Results and failures are routed by endpoint to the matching view method, and a failure
 * passes null.
 */
package unnamed;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.product.pledge.order.manager.GetPledgeDoneList;
import com.fintech.receipt.product.pledge.order.manager.GetPledgeOngoingList;

public final class PledgeOrderListPresenter extends BasePresenter<PledgeOrderListView> {

    private GetPledgeOngoingList ongoingList;
    private GetPledgeDoneList doneList;

    /**
     * beginRequest is called only on a refresh or before anything is cached, but a new request is
     * sent on every call.
     */
    public final void loadOngoingList(boolean refresh) {
        if (refresh || ongoingList == null) {
            beginRequest(ApiEndpoint.GET_PLEDGE_ONGOING_LIST);
        }
        new GetPledgeOngoingList().send(this);
    }

    public final void loadDoneList(boolean refresh) {
        if (refresh || doneList == null) {
            beginRequest(ApiEndpoint.GET_PLEDGE_DONE_LIST);
        }
        new GetPledgeDoneList().send(this);
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int what) {
        if (requestInfo == ApiEndpoint.GET_PLEDGE_ONGOING_LIST) {
            // The result is cached here, so a later non-refresh load skips beginRequest.
            ongoingList = (GetPledgeOngoingList) result;
            getView().showOngoingList(ongoingList);
        } else if (requestInfo == ApiEndpoint.GET_PLEDGE_DONE_LIST) {
            doneList = (GetPledgeDoneList) result;
            getView().showDoneList(doneList);
        }
    }

    @Override
    protected int onRequestError(ApiEndpoint requestInfo, BaseMode result, int what) {
        if (requestInfo == ApiEndpoint.GET_PLEDGE_ONGOING_LIST) {
            // The view gets null so it can clear or reset its list; the base class then decides
            // the return value.
            getView().showOngoingList(null);
        } else if (requestInfo == ApiEndpoint.GET_PLEDGE_DONE_LIST) {
            getView().showDoneList(null);
        }
        return super.onRequestError(requestInfo, result, what);
    }

}
