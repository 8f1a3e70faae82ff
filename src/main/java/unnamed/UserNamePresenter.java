/*
 * On register, shows the real name from stored user info, or nothing when no user info is stored.
 */
package unnamed;

import com.fintech.receipt.mode.UserInfo;

public final class UserNamePresenter extends BasePresenter<UserNameView> {

    @Override
    public void register() {
        super.register();
        UserInfo userInfo = mUserPrefs.getUserInfo();
        if (userInfo != null) {
            getView().showRealName(userInfo.real_name);
        }
    }
}
