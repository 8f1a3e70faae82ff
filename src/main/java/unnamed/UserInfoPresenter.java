/*
 * On register, shows the user info stored in preferences, or nothing when none is stored.
 */
package unnamed;

import com.fintech.receipt.mode.UserInfo;

public final class UserInfoPresenter extends BasePresenter<UserInfoView> {

    @Override
    public void register() {
        super.register();
        UserInfo userInfo = mUserPrefs.getUserInfo();
        if (userInfo != null) {
            getView().showUserInfo(userInfo);
        }
    }
}
