/*
 * Loads the user's sell list and sends cancel and modify requests, forwarding each outcome to
 * SellListView. The user id comes from stored user info when the view attaches, so loadList sends
 * a null uid if no user is stored. modifyOrder remembers the price so the success callback can
 * pass it back. A list error still calls showSellList, with null.
 */
package unnamed;

import android.content.Intent;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.UserInfo;
import com.fintech.receipt.product.sell.GetProductSellList;
import com.fintech.receipt.product.sell.manager.CancelSellOrder;
import com.fintech.receipt.product.sell.manager.ModifyProductSellOrder;

public final class SellListPresenter extends BasePresenter<SellListView> {

    private String userId;
    /**
     * Overwritten by each modifyOrder call and read when a modify succeeds.
     */
    private int price;

    /**
     * sellId is sent as the lastId parameter, together with the uid read in attachView.
     */
    public void loadList(int sellId) {
        beginRequest(ApiEndpoint.GET_PRODUCT_SELL_LIST);
        GetProductSellList.Parameter parameter = new GetProductSellList.Parameter();
        parameter.setUid(userId);
        parameter.setLastId(sellId);
        new GetProductSellList().send(parameter, this);
    }

    /**
     * ids is passed on as a single string, unchanged.
     */
    public void cancelOrder(String ids) {
        beginRequest(ApiEndpoint.CANCEL_PRODUCT_SELL_ORDER);
        CancelSellOrder.Parameter parameter = new CancelSellOrder.Parameter();
        parameter.setIds(ids);
        new CancelSellOrder().send(parameter, this);
    }

    @Override
    public void attachView(SellListView view, Intent intent) {
        super.attachView(view, intent);

        UserInfo user = mUserPrefs.getUserInfo();
        userId = user != null ? user.uid : null;
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int tag) {
        if (requestInfo == ApiEndpoint.GET_PRODUCT_SELL_LIST) {
            getView().showSellList((GetProductSellList) result);
        } else if (requestInfo == ApiEndpoint.CANCEL_PRODUCT_SELL_ORDER) {
            getView().onOrderCancelled();
        } else if (requestInfo == ApiEndpoint.MODIFY_PRODUCT_SELL_ORDER) {
            getView().onOrderModified(price);
        }
    }

    @Override
    protected int onRequestError(ApiEndpoint requestInfo, BaseMode result, int tag) {
        if (requestInfo == ApiEndpoint.GET_PRODUCT_SELL_LIST) {
            getView().showSellList(null);
        }
        return super.onRequestError(requestInfo, result, tag);
    }

    public void modifyOrder(int id, int price) {
        this.price = price;
        beginRequest(ApiEndpoint.MODIFY_PRODUCT_SELL_ORDER);
        ModifyProductSellOrder.Parameter parameter = new ModifyProductSellOrder.Parameter();
        parameter.setSellId(id);
        // The same value is sent as the price and later reported back to the view.
        parameter.setPrice(price);
        new ModifyProductSellOrder().send(parameter, this);
    }
}
