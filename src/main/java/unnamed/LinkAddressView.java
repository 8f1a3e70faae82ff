/*
 * View contract that displays a link address and handles item bar clicks through its CItemBar
 * listener.
 */
package unnamed;

import com.fintech.receipt.mode.LinkAddress;
import com.fintech.receipt.widget.CItemBar;

/**
 * Class:  LinkAddressView
 */
public interface LinkAddressView extends CItemBar.OnItemBarClickListener, BaseView {

    void showLinkAddress(LinkAddress linkAddress);

}
