/*
 * Uploads a new head image through SetUserHead and, on success, stores the URL from the response
 * as the user's picture in preferences before telling the view.
 */
package unnamed;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.UserInfo;
import com.fintech.receipt.user.info.head.SetUserHead;

public final class UserHeadPresenter extends BasePresenter<UserHeadView> {

    public final void updateUserHead(String img) {
        beginRequest(ApiEndpoint.SET_USER_HEAD);
        SetUserHead.Parameter parameter = new SetUserHead.Parameter();
        parameter.setImg(img);
        new SetUserHead().send(parameter, this);
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, final int action) {
        if (requestInfo == ApiEndpoint.SET_USER_HEAD) {
            SetUserHead setUserHead = (SetUserHead) result;
            UserInfo userInfo = mUserPrefs.getUserInfo();
            if (userInfo != null) {
                // The response URL replaces the stored picture. Without stored user info nothing
                // is saved, but the view is still told the head was saved.
                userInfo.pic = setUserHead.getUrl();
                mUserPrefs.setUserInfo(userInfo);
            }
            getView().onHeadSaved();
        }
    }
}
