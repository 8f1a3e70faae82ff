/*
 * View callback that receives a loaded trade order detail for display.
 */
package unnamed;

import com.fintech.receipt.product.sell.order.detail.GetTradeOrderInfo;

public interface TradeOrderDetailView extends BaseView {

    void showOrderDetail(GetTradeOrderInfo.TradeOrderInfo detailInfo);
}
