/*
 * Verifies the user's identity card number with the server. On attach it fills in the view with
 * the stored real name when there is one. checkIdentity sends the entered number, and only a
 * success for that endpoint calls the view's onSuccess.
 */
package unnamed;

import android.content.Intent;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.UserInfo;
import com.fintech.receipt.user.setting.cipher.identity.CheckUserIdentity;

public final class IdentityCheckPresenter extends BasePresenter<IdentityNameView> {

    @Override
    public void attachView(IdentityNameView view, Intent parameter) {
        super.attachView(view, parameter);

        UserInfo userInfo = mUserPrefs.getUserInfo();
        if (userInfo != null) {
            if (userInfo.real_name != null) {
                getView().setName(userInfo.real_name);
            }
        }
    }

    public final void checkIdentity(String identity) {
        beginRequest(ApiEndpoint.CHECK_USER_IDENTITY);
        CheckUserIdentity.Parameter param = new CheckUserIdentity.Parameter();
        // The identity number is sent as entered, without the StringUtils.encodeText step the
        // password presenters apply.
        param.setIdentityCardNo(identity);
        new CheckUserIdentity().send(param, this);
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int tag) {
        if (requestInfo == ApiEndpoint.CHECK_USER_IDENTITY) {
            getView().onSuccess();
        }
    }

}
