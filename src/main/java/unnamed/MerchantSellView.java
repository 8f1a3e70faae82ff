/*
 * Callbacks for the merchant sell screen: rate info, password validity, a link address, an applied
 * sell and opening a collections picker.
 */
package unnamed;

import com.fintech.receipt.mode.LinkAddress;
import com.fintech.receipt.product.sell.apply.GetMerchantSellRate;

public interface MerchantSellView extends BaseView {

    void showSellRate(GetMerchantSellRate info);

    void showPasswordValidity(boolean valid);

    void showLinkAddress(LinkAddress address);

    void onSellApplied();

    void openCollectionsPicker();
}
