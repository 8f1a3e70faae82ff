/*
 * Drives a delivery screen that fetches weight info, the weight fee and appointment options, and
 * then confirms the transport. Each request method first marks its endpoint with beginRequest,
 * then sends a request object with this presenter as callback. onRequestSuccess picks the matching
 * method of the attached DeliveryWeightView by endpoint and passes it the result. attachView
 * caches the user's showcase number and real name from the stored user info, and confirmTransport
 * sends these cached values, so attachView must run before a confirmation.
 */
package unnamed;

import android.content.Intent;

import com.fintech.receipt.depository.common.appointment.GetAppointmentConfig;
import com.fintech.receipt.depository.delivery.GetDeliveryWeightFee;
import com.fintech.receipt.depository.delivery.GetDeliveryWeightInfo;
import com.fintech.receipt.depository.delivery.TransportConfirm;
import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.UserInfo;
import kotlin.jvm.internal.Intrinsics;

public final class DeliveryWeightPresenter extends BasePresenter<DeliveryWeightView> {

    /**
     * Only an over-weight error on a transport confirmation is handled here: the result is cast to
     * TransportConfirm, passed to the view, and 0 is returned without calling the base handler.
     * Every other error, including other codes on the same endpoint, goes to the base class.
     */
    @Override
    protected int onRequestError(ApiEndpoint requestInfo, BaseMode ret, int index) {
        Intrinsics.checkParameterIsNotNull(requestInfo, "requestInfo");
        Intrinsics.checkParameterIsNotNull(ret, "result");
        if (requestInfo == ApiEndpoint.TRANSPORT_CONFIRM && ret.error_code == ResultCode.OVER_WEIGHT.getCode()) {
            this.getView().showOverWeight((TransportConfirm) ret);
            return 0;
        } else {
            return super.onRequestError(requestInfo, ret, index);
        }
    }

    /**
     * units and nums must be non-null; they are sent as given, with no parsing here.
     */
    public final void requestWeightInfo(String units, String nums) {
        Intrinsics.checkParameterIsNotNull(units, "units");
        Intrinsics.checkParameterIsNotNull(nums, "nums");
        this.beginRequest(ApiEndpoint.GET_DEPOSITORY_DELIVERY_WEIGHT_INFO);
        GetDeliveryWeightInfo.Parameter parameter = new GetDeliveryWeightInfo.Parameter();
        parameter.setUnits(units);
        parameter.setNums(nums);
        (new GetDeliveryWeightInfo()).send(parameter, this);
    }

    /**
     * The weight is the only field the caller supplies. Express name and province are sent empty,
     * and the out-way value 2 is the same one confirmTransport sends.
     */
    public final void requestWeightFee(int weight) {
        this.beginRequest(ApiEndpoint.GET_DEPOSITORY_DELIVERY_WEIGHT_FEE);
        GetDeliveryWeightFee.Parameter parameter = new GetDeliveryWeightFee.Parameter();
        parameter.setWeight(weight);
        parameter.setExpressName("");
        parameter.setProvince("");
        parameter.setOutWay(2);
        (new GetDeliveryWeightFee()).send(parameter, this);
    }

    /**
     * flag goes into the request along with this callback. onRequestSuccess passes its index
     * argument to showAppointmentConfig as flag.
     */
    public final void requestAppointmentConfig(int flag) {
        this.beginRequest(ApiEndpoint.GET_DEPOSITORY_APPOINTMENT_CONFIG);
        (new GetAppointmentConfig()).send(this, flag);
    }

    /**
     * partIds goes out as ids and combinationPartIds as taoids. desc and startTime are sent
     * unchanged, and desc may be null.
     */
    public final void confirmTransport(String partIds, String combinationPartIds, long startTime, String desc) {
        Intrinsics.checkParameterIsNotNull(partIds, "partIds");
        Intrinsics.checkParameterIsNotNull(combinationPartIds, "combinationPartIds");
        this.beginRequest(ApiEndpoint.TRANSPORT_CONFIRM);
        TransportConfirm.Parameter parameter = new TransportConfirm.Parameter();
        parameter.setIds(partIds);
        parameter.setTaoids(combinationPartIds);
        // Both values come from attachView; they are null if no user info was stored when the view
        // was attached.
        parameter.setChainAddr(this.showcaseNo);
        parameter.setAddrName(this.realName);
        parameter.setAddrPhone("");
        parameter.setAddrDetail(desc);
        parameter.setPassword("");
        parameter.setOutWay(2);
        parameter.setStartTime(startTime);
        (new TransportConfirm()).send(parameter, this);
    }

    /**
     * Results for endpoints other than these four are ignored.
     */
    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int index) {
        Intrinsics.checkParameterIsNotNull(requestInfo, "requestInfo");
        Intrinsics.checkParameterIsNotNull(result, "result");
        if (requestInfo == ApiEndpoint.GET_DEPOSITORY_DELIVERY_WEIGHT_INFO) {
            this.getView().showWeightInfo((GetDeliveryWeightInfo) result);
        } else if (requestInfo == ApiEndpoint.GET_DEPOSITORY_DELIVERY_WEIGHT_FEE) {
            this.getView().showWeightFee((GetDeliveryWeightFee) result);
        } else if (requestInfo == ApiEndpoint.GET_DEPOSITORY_APPOINTMENT_CONFIG) {
            this.getView().showAppointmentConfig((GetAppointmentConfig) result, index);
        } else if (requestInfo == ApiEndpoint.TRANSPORT_CONFIRM) {
            this.getView().showTransportConfirm((TransportConfirm) result);
        }

    }

   /**
    * The user info is read twice. A null UserInfo on either read leaves the matching field null
    * instead of failing.
    */
   @Override
   public void attachView(DeliveryWeightView view, Intent data) {
        super.attachView(view, data);
        UserPrefs prefs = this.mUserPrefs;
        Intrinsics.checkExpressionValueIsNotNull(prefs, "mUserPrefs");
        UserInfo userInfo = prefs.getUserInfo();

        this.showcaseNo = userInfo != null ? userInfo.showcase_no : null;

        prefs = this.mUserPrefs;
        Intrinsics.checkExpressionValueIsNotNull(prefs, "mUserPrefs");

        userInfo = prefs.getUserInfo();

        this.realName = userInfo != null ? userInfo.real_name : null;
    }

    /**
     * Both fields are written only by attachView and read only by confirmTransport.
     */
    private String realName;
    private String showcaseNo;
}
