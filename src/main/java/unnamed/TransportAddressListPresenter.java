/*
 * Loads the transport address list and lets the user set a default or delete an entry. Setting a
 * default and deleting both send their request and, on success, reload the full list instead of
 * patching it locally. A failed list load shows null, so the view is still updated.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.user.setting.address.manager.DelTransportAddress;
import com.fintech.receipt.user.setting.address.manager.GetTransportAddressList;
import com.fintech.receipt.user.setting.address.manager.SetDefaultTransportAddress;

public final class TransportAddressListPresenter extends BasePresenter<TransportAddressListView> {

    /**
     * The id is sent as is, and the list on screen changes only after the reload that follows
     * success.
     */
    public final void setDefaultAddress(int id) {
        beginRequest(ApiEndpoint.SET_DEFAULT_TRANSPORT_ADDRESS);

        SetDefaultTransportAddress.Parameter parameter = new SetDefaultTransportAddress.Parameter();
        parameter.setId(id);

        new SetDefaultTransportAddress().send(parameter, this);
    }

    public final void deleteAddress(int id) {
        beginRequest(ApiEndpoint.DEL_TRANSPORT_ADDRESS);

        DelTransportAddress.Parameter parameter = new DelTransportAddress.Parameter();
        parameter.setId(id);

        new DelTransportAddress().send(parameter, this);
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int code) {
        Intrinsics.checkParameterIsNotNull(requestInfo, "requestInfo");
        Intrinsics.checkParameterIsNotNull(result, "result");

        if (requestInfo == ApiEndpoint.GET_TRANSPORT_ADDRESS_LIST) {
            getView().showAddressList((GetTransportAddressList) result);
        } else if (requestInfo == ApiEndpoint.SET_DEFAULT_TRANSPORT_ADDRESS || requestInfo == ApiEndpoint.DEL_TRANSPORT_ADDRESS) {
            // Reloading means the view shows the list as the server returns it after the change.
            loadAddressList();
        }
    }

    @Override
    protected int onRequestError(ApiEndpoint requestInfo, BaseMode result, int code) {
        Intrinsics.checkParameterIsNotNull(requestInfo, "requestInfo");

        // Errors from set-default or delete only get the base handling, so the list on screen
        // stays as it was.
        if (requestInfo == ApiEndpoint.GET_TRANSPORT_ADDRESS_LIST) getView().showAddressList(null);

        return super.onRequestError(requestInfo, result, code);
    }

    public final void loadAddressList() {
        beginRequest(ApiEndpoint.GET_TRANSPORT_ADDRESS_LIST);

        new GetTransportAddressList().send(this);
    }
}
