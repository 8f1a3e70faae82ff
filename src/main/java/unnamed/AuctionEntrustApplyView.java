/*
 * Callbacks for the entrust-apply screen: the stored link address, the password validity result, a
 * passed password check and a submitted application.
 */
package unnamed;

import com.fintech.receipt.mode.LinkAddress;
import com.fintech.receipt.widget.CInputEditText;

/**
 * Also receives input events from CInputEditText through OnTextChangedListener.
 */
public interface AuctionEntrustApplyView extends CInputEditText.OnTextChangedListener, BaseView {

    void showLinkAddress(LinkAddress linkAddress);

    void showPasswordValidity(boolean passwordValidity);

    void openCollectionsPicker();

    void showEntrustApplied();
}
