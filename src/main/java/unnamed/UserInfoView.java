package unnamed;

import com.fintech.receipt.mode.UserInfo;
import com.fintech.receipt.widget.CItemBar;

/**
 * Screen contract for user info that also takes CItemBar.OnItemBarClickListener callbacks.
 */
public interface UserInfoView extends CItemBar.OnItemBarClickListener, BaseView {
    void showUserInfo(UserInfo userInfo);
}
