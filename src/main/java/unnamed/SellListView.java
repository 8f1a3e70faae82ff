/*
 * Sell list callbacks: a result page, a cancel, and a modified price.
 */
package unnamed;

import com.fintech.receipt.product.sell.GetProductSellList;

public interface SellListView extends BaseView {

    void showSellList(GetProductSellList result);

    void onOrderCancelled();

    void onOrderModified(int price);
}
