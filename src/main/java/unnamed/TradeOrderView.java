/*
 * Receives a trade order page, or null, together with a tag.
 */
package unnamed;

import com.fintech.receipt.product.sell.order.GetTradeOrderList;

public interface TradeOrderView extends BaseView {

    void showOrders(GetTradeOrderList orderList, int tag);
}
