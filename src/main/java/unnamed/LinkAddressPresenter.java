/*
 * Shows the user's link address, built from the stored showcase number, as soon as the view is
 * attached. Nothing is shown when no user info is stored.
 */
package unnamed;

import android.content.Intent;

import com.fintech.receipt.mode.LinkAddress;
import com.fintech.receipt.mode.UserInfo;

/**
 * Class:  LinkAddressPresenter
 */
public final class LinkAddressPresenter extends BasePresenter<LinkAddressView> {

    @Override
    public void attachView(LinkAddressView view, Intent parameter) {
        super.attachView(view, parameter);
        UserInfo userInfo = mUserPrefs.getUserInfo();
        if (userInfo != null) {
            getView().showLinkAddress(new LinkAddress(userInfo.showcase_no));
        }
    }

}
