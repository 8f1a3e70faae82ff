package unnamed;

import com.fintech.receipt.mode.UserInfo;
import com.fintech.receipt.widget.CInputEditText;

/**
 * Screen contract for editing the nickname that also takes CInputEditText.a callbacks.
 */
public interface NicknameView extends CInputEditText.a, BaseView {
    void showUserInfo(UserInfo userInfo);

    void onNicknameSaved();
}
