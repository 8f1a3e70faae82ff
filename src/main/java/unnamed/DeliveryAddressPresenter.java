/*
 * Loads the user's transport address list as soon as the presenter registers, and hands the result
 * to DeliveryAddressView, or null when the load fails. The loaded list is kept in addressList.
 * beginRequest is called only while addressList is still null, but a new GetTransportAddressList
 * request is sent on every call.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.user.setting.address.manager.GetTransportAddressList;

public final class DeliveryAddressPresenter extends BasePresenter<DeliveryAddressView> {
    private GetTransportAddressList addressList;

    @Override
    public void register() {
        super.register();
        this.loadTransportAddresses();
    }

    private final void loadTransportAddresses() {
        if (this.addressList == null) {
            this.beginRequest(ApiEndpoint.GET_TRANSPORT_ADDRESS_LIST);
        }
        // The request is sent even when a list is already held. The response replaces the stored
        // list in onRequestSuccess.
        new GetTransportAddressList().send(this);
    }

    @Override
    protected void onRequestSuccess(final ApiEndpoint requestInfo, final BaseMode result, final int flag) {
        Intrinsics.checkParameterIsNotNull(requestInfo, "requestInfo");
        Intrinsics.checkParameterIsNotNull(result, "result");
        if (requestInfo == ApiEndpoint.GET_TRANSPORT_ADDRESS_LIST) {
            // The result is stored before the view gets it, so later loads skip beginRequest.
            this.getView().showTransportAddressList(this.addressList = (GetTransportAddressList) result);
        }
    }

    @Override
    protected int onRequestError(final ApiEndpoint requestInfo, final BaseMode result, final int flag) {
        Intrinsics.checkParameterIsNotNull(requestInfo, "requestInfo");
        Intrinsics.checkParameterIsNotNull(result, "result");
        if (requestInfo == ApiEndpoint.GET_TRANSPORT_ADDRESS_LIST) {
            // Null tells the view the load failed. The base error result is still returned
            // afterwards.
            this.getView().showTransportAddressList(null);
        }
        return super.onRequestError(requestInfo, result, flag);
    }
}
