/*
 * View callback that receives the loaded sell detail for display.
 */
package unnamed;

import com.fintech.receipt.product.sell.detail.GetSellDetailInfo;

public interface SellDetailView extends BaseView {
    public void showDetail(GetSellDetailInfo.SellDetailInfo detail);
}
