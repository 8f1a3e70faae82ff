/*
 * Drives the delivery screen. It requests the default address, the express companies, weight info,
 * weight fee and transport confirmation, and sends each typed response to the matching
 * DeliveryView callback. Every request first calls beginRequest with its endpoint and passes this
 * presenter as callback, so responses arrive in onRequestSuccess or onRequestError keyed by that
 * endpoint. attachView must run before transportConfirm, because attachView caches the showcase
 * number that is sent as the chain address. An over-weight error from confirmation is handled here
 * and given to the view instead of the base error handling.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

import com.fintech.receipt.depository.delivery.GetDeliveryWeightFee;
import com.fintech.receipt.depository.delivery.GetDeliveryWeightInfo;
import com.fintech.receipt.depository.delivery.TransportConfirm;
import com.fintech.receipt.depository.delivery.express.GetExpressList;
import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.GetDefaultTransportAddress;
import com.fintech.receipt.mode.TransportAddress;

import java.util.List;

public final class DeliveryPresenter extends BasePresenter<DeliveryView> {
    /**
     * Set in attachView from the stored user info; it stays null until then.
     */
    private String showcaseNo;

    @Override
    public void attachView(final DeliveryView view, final Intent intent) {
        super.attachView(view, intent);
        Intrinsics.checkExpressionValueIsNotNull(this.mUserPrefs, "mUserPrefs");
        // super.attachView runs first. mUserPrefs is then checked as non-null before the showcase
        // number is read from its user info.
        this.showcaseNo = this.mUserPrefs.getUserInfo().showcase_no;
    }

    /**
     * Requests the fee for a weight sent to a province with the named express company. The reply
     * reaches showDeliveryWeightFee.
     */
    public final void getDeliveryWeightFee(final int weight, final String expressName, final String province) {
        Intrinsics.checkParameterIsNotNull(expressName, "express");
        Intrinsics.checkParameterIsNotNull(province, "province");
        this.beginRequest(ApiEndpoint.GET_DEPOSITORY_DELIVERY_WEIGHT_FEE);
        final GetDeliveryWeightFee.Parameter parameter = new GetDeliveryWeightFee.Parameter();
        parameter.setWeight(weight);
        parameter.setProvince(province);
        parameter.setExpressName(expressName);
        // 4 = delivery by express
        parameter.setOutWay(4);
        new GetDeliveryWeightFee().send(parameter, this);
    }

    /**
     * units and nums are passed through as strings unchanged. The reply reaches
     * showDeliveryWeightInfo.
     */
    public final void getDeliveryWeightInfo(final String units, final String nums) {
        Intrinsics.checkParameterIsNotNull(units, "units");
        Intrinsics.checkParameterIsNotNull(nums, "nums");
        this.beginRequest(ApiEndpoint.GET_DEPOSITORY_DELIVERY_WEIGHT_INFO);
        final GetDeliveryWeightInfo.Parameter parameter = new GetDeliveryWeightInfo.Parameter();
        parameter.setUnits(units);
        parameter.setNums(nums);
        new GetDeliveryWeightInfo().send(parameter, this);
    }

    /**
     * On success the view gets the default address; on failure it gets null.
     */
    public final void getDefaultTransportAddress() {
        this.beginRequest(ApiEndpoint.GET_DEFAULT_TRANSPORT_ADDRESS);
        new GetDefaultTransportAddress().send(this);
    }

    /**
     * Only the first express record returned is passed to the view.
     */
    public final void getExpressList() {
        this.beginRequest(ApiEndpoint.GET_EXPRESS_LIST);
        new GetExpressList().send(this);
    }

    /**
     * Builds the confirmation from the chosen ids, the recipient's name, mobile and detail
     * address, the express id and the premium fund. combinationIds are sent as taoids and
     * showcaseNo as the chain address. The password is always sent empty.
     */
    public final void transportConfirm(final String ids, final String combinationIds, final TransportAddress transportAddress, final int expressId, final int premiumFund) {
        Intrinsics.checkParameterIsNotNull(ids, "ids");
        Intrinsics.checkParameterIsNotNull(combinationIds, "combinationIds");
        Intrinsics.checkParameterIsNotNull(transportAddress, "transportAddress");
        this.beginRequest(ApiEndpoint.TRANSPORT_CONFIRM);
        final TransportConfirm.Parameter parameter = new TransportConfirm.Parameter();
        parameter.setIds(ids);
        parameter.setTaoids(combinationIds);
        parameter.setChainAddr(this.showcaseNo);
        parameter.setAddrName(transportAddress.getName());
        parameter.setAddrPhone(transportAddress.getMobile());
        parameter.setAddrDetail(transportAddress.getDetailAddress());
        parameter.setPassword("");
        parameter.setExpressId(expressId);
        // 4 = delivery by express
        parameter.setOutWay(4);
        parameter.setPremiumFund(premiumFund);
        new TransportConfirm().send(parameter, this);
    }

    @Override
    protected void onRequestSuccess(final ApiEndpoint requestInfo, final BaseMode result, final int flag) {
        Intrinsics.checkParameterIsNotNull(requestInfo, "requestInfo");
        Intrinsics.checkParameterIsNotNull(result, "result");
        if (requestInfo == ApiEndpoint.GET_DEFAULT_TRANSPORT_ADDRESS) {
            this.getView().showDefaultTransportAddress((GetDefaultTransportAddress) result);
        } else if (requestInfo == ApiEndpoint.GET_EXPRESS_LIST) {
            // A null or empty record list makes no view call at all, so the view keeps whatever
            // express it showed before.
            final List<GetExpressList.Express> list = ((GetExpressList) result).getRecords();
            if (list != null && !list.isEmpty()) {
                this.getView().showExpress(list.get(0));
            }
        } else if (requestInfo == ApiEndpoint.GET_DEPOSITORY_DELIVERY_WEIGHT_INFO) {
            this.getView().showDeliveryWeightInfo((GetDeliveryWeightInfo) result);
        } else if (requestInfo == ApiEndpoint.GET_DEPOSITORY_DELIVERY_WEIGHT_FEE) {
            this.getView().showDeliveryWeightFee((GetDeliveryWeightFee) result);
        } else if (requestInfo == ApiEndpoint.TRANSPORT_CONFIRM) {
            this.getView().showTransportConfirm((TransportConfirm) result);
        }
    }

    @Override
    protected int onRequestError(final ApiEndpoint requestInfo, final BaseMode result, final int flag) {
        Intrinsics.checkParameterIsNotNull(requestInfo, "requestInfo");
        Intrinsics.checkParameterIsNotNull(result, "result");
        if (requestInfo == ApiEndpoint.GET_DEFAULT_TRANSPORT_ADDRESS) {
            // Null lets the view handle a missing default address.
            this.getView().showDefaultTransportAddress(null);
        } else if (requestInfo == ApiEndpoint.TRANSPORT_CONFIRM) {
            final int errorCode = result.error_code;
            // OVER_WEIGHT is handled here. The view gets the response through showOverWeight, and
            // 0 is returned without the base handler running. Other confirmation errors fall
            // through.
            if (errorCode == ResultCode.OVER_WEIGHT.getCode()) {
                this.getView().showOverWeight((TransportConfirm) result);
                return 0;
            }
        }
        // All other failures, including weight, fee and express requests, get only the base
        // handling and no view callback from this class.
        return super.onRequestError(requestInfo, result, flag);
    }
}
