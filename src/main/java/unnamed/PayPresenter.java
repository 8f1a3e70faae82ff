/*
 * Pays or cancels one order or transfer chosen through intent extras. attachView reads the id and
 * the type from the extras and builds a LinkAddress from the stored user's showcase_no. requestPay
 * picks the request by that type: type 4 is a transport pay and type 1 a transfer pay. A success
 * hands the returned pay id to showPayResult. cancelPay sends both values, and its outcome reaches
 * showCancelResult as true on success or false on error.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.LinkAddress;
import com.fintech.receipt.mode.UserInfo;
import com.fintech.receipt.product.pay.CancelPay;
import com.fintech.receipt.product.pay.TransferPay;
import com.fintech.receipt.product.pay.TransportPay;

public final class PayPresenter extends BasePresenter<PayView> {
    private LinkAddress linkAddress;
    private int payId;
    private int payType;

    @Override
    public void attachView(PayView payView, Intent intent) {
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        super.attachView(payView, intent);
        Intrinsics.checkExpressionValueIsNotNull(this.mUserPrefs, "mUserPrefs");
        UserInfo userInfo = this.mUserPrefs.getUserInfo();
        String str = userInfo.showcase_no;
        this.linkAddress = new LinkAddress(str);
        // Both extras default to 0 when missing, and a type of 0 makes requestPay send nothing.
        this.payId = intent.getIntExtra("com.fintech.receipt.extra.ID", 0);
        this.payType = intent.getIntExtra("com.fintech.receipt.extra.TYPE", 0);
    }

    @Override
    public void register() {
        super.register();
    }

    /**
     * i is the pay method; it is sent as the pay type field and also passed as the extra argument
     * of send. Types other than 4 and 1 send no request.
     */
    public final void requestPay(int i) {
        int i2 = this.payType;
        if (i2 == 4) {
            beginRequest(ApiEndpoint.TRANSPORT_PAY);
            com.fintech.receipt.product.pay.TransportPay.Parameter parameter = new com.fintech.receipt.product.pay.TransportPay.Parameter();
            parameter.setOrderId(this.payId);
            parameter.setPayType(i);
            if (this.linkAddress == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mLinkAddress");
            }
            // Only the transport pay carries the chain address built in attachView.
            parameter.setChainAddr(this.linkAddress.getFullNumber());
            new TransportPay().send(parameter, this, i);
        } else if (i2 == 1) {
            beginRequest(ApiEndpoint.TRANSFER_PAY);
            com.fintech.receipt.product.pay.TransferPay.Parameter parameter2 = new com.fintech.receipt.product.pay.TransferPay.Parameter();
            parameter2.setSendId(this.payId);
            parameter2.setPayType(i);
            new TransferPay().send(parameter2, this, i);
        }
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestType, BaseMode baseMode, int i) {
        Intrinsics.checkParameterIsNotNull(requestType, "requestInfo");
        Intrinsics.checkParameterIsNotNull(baseMode, "result");
        // Results for GET_INTEGRATION_QUERY are ignored here.
        if (requestType != ApiEndpoint.GET_INTEGRATION_QUERY) {
            String payId;
            if (requestType == ApiEndpoint.TRANSFER_PAY) {
                payId = ((TransferPay) baseMode).getPayId();
            } else if (requestType == ApiEndpoint.TRANSPORT_PAY) {
                payId = ((TransportPay) baseMode).getPayId();
            } else if (requestType == ApiEndpoint.CANCEL_PAY) {
                getView().showCancelResult(true);
                return;
            } else {
                return;
            }
            // The int that came with the result is passed on together with the pay id.
            getView().showPayResult(payId, i);
        }
    }

    @Override
    protected int onRequestError(ApiEndpoint requestType, BaseMode baseMode, int i) {
        Intrinsics.checkParameterIsNotNull(requestType, "requestInfo");
        Intrinsics.checkParameterIsNotNull(baseMode, "result");
        if (requestType == ApiEndpoint.CANCEL_PAY) {
            getView().showCancelResult(false);
        }
        // Every error, cancel or not, still goes to the base handler.
        return super.onRequestError(requestType, baseMode, i);
    }

    public final void cancelPay() {
        beginRequest(ApiEndpoint.CANCEL_PAY);
        com.fintech.receipt.product.pay.CancelPay.Parameter parameter = new com.fintech.receipt.product.pay.CancelPay.Parameter();
        parameter.setCancelId(this.payId);
        parameter.setType(this.payType);
        new CancelPay().send(parameter, this);
    }
}
