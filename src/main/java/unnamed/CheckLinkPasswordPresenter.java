/*
 * Checks the password for the user's link address against the server. On attach it reads the
 * showcase number from stored user info; checkPassword then sends that number with the encoded
 * password. Only a success for this endpoint calls the view's onSuccess. attachView has to run
 * before checkPassword, or the number stays null.
 */
package unnamed;

import android.content.Intent;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.UserInfo;
import com.fintech.receipt.user.setting.cipher.modify.CheckLinkAddressPassword;

public final class CheckLinkPasswordPresenter extends BasePresenter<CheckLinkPasswordView> {

    private String showcaseNo;

    @Override
    public void attachView(CheckLinkPasswordView view, Intent parameter) {
        super.attachView(view, parameter);
        UserInfo userInfo = mUserPrefs.getUserInfo();
        if (userInfo != null) {
            // Without stored user info the field stays null, and null is what gets sent as the
            // showcase number.
            this.showcaseNo = userInfo.showcase_no;
        }
    }

    public final void checkPassword(String password) {
        beginRequest(ApiEndpoint.CHECK_LINK_ADDRESS_PASSWORD);
        CheckLinkAddressPassword.Parameter param = new CheckLinkAddressPassword.Parameter();
        param.setShowcaseNo(showcaseNo);
        param.setPassword(StringUtils.encodeText(password));
        new CheckLinkAddressPassword().send(param, this);
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int tag) {
        if (requestInfo == ApiEndpoint.CHECK_LINK_ADDRESS_PASSWORD) {
            getView().onSuccess();
        }
    }

}
