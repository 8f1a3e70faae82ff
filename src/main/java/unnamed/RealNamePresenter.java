/*
 * On register, shows the stored user's real name in the view, and does nothing when no user info
 * is saved.
 */
package unnamed;

import com.fintech.receipt.mode.UserInfo;

public class RealNamePresenter extends PlainPresenter<RealNameView> {
    @Override
    public void register() {
        super.register();
        UserInfo userInfo = mUserPrefs.getUserInfo();
        if(userInfo != null) {
            getView().setRealName(userInfo.real_name);
        }

    }
}
