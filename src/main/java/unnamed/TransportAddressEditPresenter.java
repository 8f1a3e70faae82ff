/*
 * Sends a transport address to the server and tells the view when the save succeeds. All text
 * fields must be non-null, and failures are left to the base presenter's error handling.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.user.setting.address.edit.SetTransportAddress;

public final class TransportAddressEditPresenter extends BasePresenter<TransportAddressEditView> {

    /**
     * The id and every field go unchanged into one request parameter; no check of the mobile or
     * address parts happens here.
     */
    public final void submitAddress(int id, String name, String mobile, String province, String city, String area, String detail) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(mobile, "mobile");
        Intrinsics.checkParameterIsNotNull(province, "province");
        Intrinsics.checkParameterIsNotNull(city, "city");
        Intrinsics.checkParameterIsNotNull(area, "area");
        Intrinsics.checkParameterIsNotNull(detail, "detail");

        beginRequest(ApiEndpoint.SET_TRANSPORT_ADDRESS);

        SetTransportAddress.Parameter parameter = new SetTransportAddress.Parameter();
        parameter.setId(id);
        parameter.setName(name);
        parameter.setMobile(mobile);
        parameter.setProvance(province);
        parameter.setCity(city);
        parameter.setArea(area);
        parameter.setDetail(detail);

        new SetTransportAddress().send(parameter, this);
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int code) {
        Intrinsics.checkParameterIsNotNull(requestInfo, "requestInfo");
        Intrinsics.checkParameterIsNotNull(result, "result");

        if (requestInfo == ApiEndpoint.SET_TRANSPORT_ADDRESS) {
            // Only the save endpoint is handled, and the view gets no data, just the signal.
            getView().onAddressSaved();
        }
    }
}
