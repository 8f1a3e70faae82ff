/*
 * Edits the user's nickname. register reads user info from preferences once, shows it and caches
 * it. updateNickname remembers the new nickname and sends SetNickname. On success the remembered
 * nickname is copied into the cached info, which is written back to preferences before the view is
 * told the save is done.
 */
package unnamed;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.UserInfo;
import com.fintech.receipt.user.info.nickname.SetNickname;

public final class NicknamePresenter extends BasePresenter<NicknameView> {
    /**
     * Holds the value from the latest updateNickname call until the success callback copies it
     * into the cache; a second call before the reply replaces it.
     */
    private String pendingNickname;
    private UserInfo cachedUserInfo;

    @Override
    public void register() {
        super.register();
        if (cachedUserInfo == null) {
            UserInfo userInfo = mUserPrefs.getUserInfo();
            if (userInfo != null) {
                getView().showUserInfo(userInfo);
                cachedUserInfo = userInfo;
            }
        }
    }

    public final void updateNickname(String nickname) {
        pendingNickname = nickname;
        beginRequest(ApiEndpoint.SET_NICKNAME);
        SetNickname.Parameter parameter = new SetNickname.Parameter();
        parameter.setNickname(nickname);
        new SetNickname().send(parameter, this);
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, final int action) {
        if (requestInfo == ApiEndpoint.SET_NICKNAME) {
            if (cachedUserInfo != null) {
                cachedUserInfo.nick_name = pendingNickname;
            }
            mUserPrefs.setUserInfo(cachedUserInfo);
            getView().onNicknameSaved();
        }
    }
}
