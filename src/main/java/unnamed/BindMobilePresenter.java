/*
 * Requests a verification code for binding a mobile number to a third-party login and, on success,
 * opens code entry for that number with the countdown from the response.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.product.login.bind.GetBindMobileVerify;

public final class BindMobilePresenter extends BasePresenter<BindMobileView> {
    private String boundMobile;

    public final void requestBindMobileVerify(String str, ShareChannels.ShareChannel shareChannel) {
        Intrinsics.checkParameterIsNotNull(str, "mobile");
        Intrinsics.checkParameterIsNotNull(shareChannel, "loginType");
        // Saved so the success handler, which only receives the response, knows which number to
        // pass on.
        this.boundMobile = str;
        beginRequest(ApiEndpoint.GET_BIND_MOBILE_VERIFY);
        GetBindMobileVerify.Parameter parameter = new GetBindMobileVerify.Parameter();
        parameter.setMobile(str);
        // The channel is sent in its getValue form, not as the enum.
        parameter.setType(shareChannel.getValue());
        new GetBindMobileVerify().send(parameter, this);
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestType, BaseMode baseMode, int i) {
        Intrinsics.checkParameterIsNotNull(requestType, "requestInfo");
        Intrinsics.checkParameterIsNotNull(baseMode, "result");
        if (requestType == ApiEndpoint.GET_BIND_MOBILE_VERIFY) {
            GetBindMobileVerify getBindMobileVerify = (GetBindMobileVerify) baseMode;
            // Nothing is opened if no number was stored.
            if (this.boundMobile != null) {
                getView().openMobileVerify(this.boundMobile, getBindMobileVerify.getCountdown());
            }
        }
    }
}
