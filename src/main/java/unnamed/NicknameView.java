package unnamed;

import com.fintech.receipt.mode.UserInfo;
import com.fintech.receipt.widget.CInputEditText;

/**
 * Screen contract for editing the nickname that also takes CInputEditText.OnTextChangedListener callbacks.
 */
public interface NicknameView extends CInputEditText.OnTextChangedListener, BaseView {
    void showUserInfo(UserInfo userInfo);

    void onNicknameSaved();
}
