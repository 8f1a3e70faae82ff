/*
 * Sets a new link address password for the current user. attachView reads the stored user info and
 * its showcase number, and updatePassword sends that number with the encoded password. On success
 * the same user info object gets need_modify set to 0. It is written back to preferences before
 * the view is told, so the stored flag matches the change.
 */
package unnamed;

import android.content.Intent;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.UserInfo;
import com.fintech.receipt.user.setting.cipher.update.UpdateLinkAddressPassword;

public final class UpdateLinkPasswordFromUserPresenter
        extends BasePresenter<UpdateLinkPasswordFromUserView> {

    private UserInfo usrInfo;
    private String showcaseNo;

    @Override
    public void attachView(UpdateLinkPasswordFromUserView view, Intent parameter) {
        super.attachView(view, parameter);

        // The whole user info is kept, not just the number, so the success handler can change it
        // and save it back.
        usrInfo = mUserPrefs.getUserInfo();
        this.showcaseNo = usrInfo != null ? usrInfo.showcase_no : null;
    }

    public final void updatePassword(String password) {
        beginRequest(ApiEndpoint.UPDATE_LINK_ADDRESS_PASSWORD);
        UpdateLinkAddressPassword.Parameter param = new UpdateLinkAddressPassword.Parameter();
        param.setShowcaseNo(showcaseNo);
        param.setPassword(StringUtils.encodeText(password));
        new UpdateLinkAddressPassword().send(param, this);
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int tag) {
        if (requestInfo == ApiEndpoint.UPDATE_LINK_ADDRESS_PASSWORD) {
            // set need modify -- 0
            if (usrInfo != null) {
                usrInfo.need_modify = 0;
            }
            // Without stored user info nothing is saved, but the view still gets onSuccess.
            if (usrInfo != null) {
                mUserPrefs.setUserInfo(usrInfo);
            }
            getView().onSuccess();
        }
    }

}
