package unnamed;

import com.fintech.receipt.mode.UserInfo;
import com.fintech.receipt.widget.CItemBar;

/**
 * Screen contract for user info that also takes CItemBar.a callbacks.
 */
public interface UserInfoView extends CItemBar.a, BaseView {
    void showUserInfo(UserInfo userInfo);
}
