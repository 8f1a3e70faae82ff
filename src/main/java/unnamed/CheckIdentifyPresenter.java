/*
 * Sends one identity check request for a mobile number and hands the typed result to
 * CheckIdentifyView on success. onRequestError is not overridden here, so failures get only the
 * base presenter's handling.
 */
package unnamed;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.user.contacts.append.CheckIdentifyByMobile;

public final class CheckIdentifyPresenter extends BasePresenter<CheckIdentifyView> {

    public final void checkIdentifyByMobile(String mobile) {
        // beginRequest uses the same endpoint that onRequestSuccess matches on. A different value
        // here would leave the result unrouted.
        beginRequest(ApiEndpoint.CHECK_IDENTIFY_BY_MOBILE);
        CheckIdentifyByMobile.Parameter p = new CheckIdentifyByMobile.Parameter();
        p.setMobile(mobile);
        new CheckIdentifyByMobile().send(p, this);
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int requestId) {
        if (requestInfo == ApiEndpoint.CHECK_IDENTIFY_BY_MOBILE) {
            getView().showIdentifyResult((CheckIdentifyByMobile) result);
        }
    }

}
