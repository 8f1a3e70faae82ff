/*
 * Drives the sell detail screen: it loads the detail for the id and type read from the launching
 * intent, then runs a purchase chain of requests. A CHECK_SINA_PAY success records the pay flag in
 * user prefs and sends the buy apply. A positive error code from that check instead starts the
 * identity check, whose outcome picks the dialog mode. A successful apply passes its order id to
 * the pay request, and the redirect URL from the pay result is opened as a web page. The loaded
 * detail is kept because the pay request takes its amount from it.
 */
package unnamed;

import android.content.Intent;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.product.sell.detail.ConfirmBuyApply;
import com.fintech.receipt.product.sell.detail.ConfirmBuyPay;
import com.fintech.receipt.product.sell.detail.GetSellDetailInfo;

public final class SellDetailPresenter extends BasePresenter<SellDetailView> {

    private int id;
    private int type;
    private GetSellDetailInfo.SellDetailInfo detail;

    @Override
    public void attachView(SellDetailView view, Intent intent) {
        super.attachView(view, intent);

        // Both extras default to 0 when absent, and the detail request then goes out with 0 for
        // each.
        id = intent.getIntExtra("com.fintech.receipt.extra.ID", 0);
        type = intent.getIntExtra("com.fintech.receipt.extra.TYPE", 0);
    }

    @Override
    public void register() {
        super.register();
        loadDetail();
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int tag) {

        if (requestInfo == ApiEndpoint.GET_PRODUCT_SELL_DETAIL_INFO) {
            detail = ((GetSellDetailInfo) result).getRecords();
            getView().showDetail(detail);
        } else if (requestInfo == ApiEndpoint.PRODUCT_CONFIRM_BUY_APPLY) {
            requestBuyPay(((ConfirmBuyApply) result).getOrderId());
        } else if (requestInfo == ApiEndpoint.PRODUCT_CONFIRM_BUY_PAY) {
            ConfirmBuyPay pay = (ConfirmBuyPay) result;
            getView().openWebPage(pay.getRedirectUrl());
        } else if (requestInfo == ApiEndpoint.CHECK_SINA_PAY) {
            mUserPrefs.setSinaPay();
            requestBuyApply();
        } else if (requestInfo == ApiEndpoint.CHECK_USER_IDENTITY_INFO) {
            // Identity check success shows the open-Sina-pay dialog; a positive error code shows it
            // asking for identity below.
            getView().showOpenSinaPayDialog(false);
        }
    }

    @Override
    protected int onRequestError(ApiEndpoint requestInfo, BaseMode result, int tag) {
        if (requestInfo == ApiEndpoint.CHECK_SINA_PAY) {
            // Only positive codes are redirected here. Zero or negative codes, like errors from
            // other endpoints, fall through to super.onRequestError.
            if (result.error_code > 0) {
                requestUserIdentity();
                return 0;
            }
        } else if (requestInfo == ApiEndpoint.CHECK_USER_IDENTITY_INFO) {
            if (result.error_code > 0) {
                getView().showOpenSinaPayDialog(true);
                return 0;
            }
        }
        return super.onRequestError(requestInfo, result, tag);
    }

    public void loadDetail() {
        // beginRequest is skipped once a detail is held, so a reload still sends the request but
        // without that step.
        if (detail == null) {
            beginRequest(ApiEndpoint.GET_PRODUCT_SELL_DETAIL_INFO);
        }
        GetSellDetailInfo.Parameter parameter = new GetSellDetailInfo.Parameter();
        parameter.setSellId(id);
        parameter.setType(type);
        new GetSellDetailInfo().send(parameter, this);
    }

    public void requestBuyApply() {
        beginRequest(ApiEndpoint.PRODUCT_CONFIRM_BUY_APPLY);
        ConfirmBuyApply.Parameter parameter = new ConfirmBuyApply.Parameter();
        parameter.setIds(Integer.toString(id));
        new ConfirmBuyApply().send(parameter, this);
    }

    private void requestBuyPay(int payId) {
        beginRequest(ApiEndpoint.PRODUCT_CONFIRM_BUY_PAY);
        ConfirmBuyPay.Parameter parameter = new ConfirmBuyPay.Parameter();
        parameter.setPayId(payId);
        // If the detail never loaded, the amount sent is 0.
        parameter.setAmount(detail != null ? detail.getSellFund() : 0);
        new ConfirmBuyPay().send(parameter, this);
    }
}
