/*
 * Sets a new link address password, sending the full number of a LinkAddress built from the stored
 * showcase number, not the raw number. attachView has to run first; it caches the user info and
 * the link address. On success need_modify is cleared on the cached user info, which is saved back
 * before the view's onSuccess.
 */
package unnamed;

import android.content.Intent;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.LinkAddress;
import com.fintech.receipt.mode.UserInfo;
import com.fintech.receipt.user.setting.cipher.update.UpdateLinkAddressPassword;

public final class UpdateLinkPasswordPresenter extends BasePresenter<UpdateLinkPasswordView> {

    private UserInfo userInfo;
    private LinkAddress linkAddress;

    @Override
    public void attachView(UpdateLinkPasswordView view, Intent parameter) {
        super.attachView(view, parameter);
        userInfo = mUserPrefs.getUserInfo();
        // A LinkAddress is built even without user info, from a null number, so linkAddress is
        // non-null after attach.
        linkAddress = new LinkAddress(userInfo != null ? userInfo.showcase_no : null);
    }

    public final void updatePassword(String pwd) {
        beginRequest(ApiEndpoint.UPDATE_LINK_ADDRESS_PASSWORD);
        UpdateLinkAddressPassword.Parameter param = new UpdateLinkAddressPassword.Parameter();
        // Before attach, linkAddress is null and a null number is sent.
        param.setShowcaseNo(linkAddress != null ? linkAddress.getFullNumber() : null);
        param.setPassword(StringUtils.encodeText(pwd));
        new UpdateLinkAddressPassword().send(param, this);
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int tag) {
        if (requestInfo == ApiEndpoint.UPDATE_LINK_ADDRESS_PASSWORD) {
            if (userInfo != null) {
                userInfo.need_modify = 0;
            }
            if (userInfo != null) {
                mUserPrefs.setUserInfo(userInfo);
            }
            getView().onSuccess();
        }
    }

}
