/*
 * Screen callbacks for the prepare steps: show the home ads, show agreements still to sign, or
 * finish when nothing is left to show.
 */
package unnamed;

import com.fintech.receipt.product.login.prepare.GetHomeAdList;
import com.fintech.receipt.product.login.prepare.UnsignedAgreementList;

import java.util.List;

public interface PrepareView extends BaseView {
    void showHomeAds(List<GetHomeAdList.Ad> list);

    void finishPrepare();

    void showUnsignedAgreements(List<UnsignedAgreementList.Agreement> list);
}
