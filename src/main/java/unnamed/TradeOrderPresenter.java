/*
 * Requests a page of trade orders filtered by order type and hands the result to TradeOrderView,
 * or null on error. The caller's tag goes out with the request. The tag each callback receives is
 * passed to showOrders in both the success and error cases.
 */
package unnamed;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.product.sell.order.GetTradeOrderList;

public final class TradeOrderPresenter extends BasePresenter<TradeOrderView> {

    public void loadOrders(int page, String orderType, int tag) {
        beginRequest(ApiEndpoint.GET_PRODUCT_TRADE_ORDER_LIST);
        GetTradeOrderList.Parameter parameter = new GetTradeOrderList.Parameter();
        parameter.setPage(page);
        parameter.setOrderType(orderType);
        new GetTradeOrderList().send(parameter, this, tag);
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int tag) {
        if (requestInfo == ApiEndpoint.GET_PRODUCT_TRADE_ORDER_LIST) {
            getView().showOrders((GetTradeOrderList) result, tag);
        }
    }

    @Override
    protected int onRequestError(ApiEndpoint requestInfo, BaseMode result, int tag) {
        if (requestInfo == ApiEndpoint.GET_PRODUCT_TRADE_ORDER_LIST) {
            getView().showOrders(null, tag);
        }
        return super.onRequestError(requestInfo, result, tag);
    }
}
