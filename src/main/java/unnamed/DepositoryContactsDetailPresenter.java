package unnamed;

import com.fintech.receipt.mode.UserInfo;
import kotlin.jvm.internal.Intrinsics;

/**
 * Fills the name screen from stored user info when the presenter registers.
 */
public final class DepositoryContactsDetailPresenter extends BasePresenter<DepositoryContactsDetailView> {
    @Override
    public void register() {
        super.register();
        UserPrefs prefs = this.mUserPrefs;
        Intrinsics.checkExpressionValueIsNotNull(prefs, "mUserPrefs");
        UserInfo userInfo = prefs.getUserInfo();
        // With no stored user info the view is never called and keeps its initial content.
        if (userInfo != null) {
            DepositoryContactsDetailView view = (DepositoryContactsDetailView)this.getView();
            String realName = userInfo.real_name;
            // A null real_name throws here instead of reaching the view.
            Intrinsics.checkExpressionValueIsNotNull(realName, "userInfo.real_name");
            view.showRealName(realName);
        }

    }
}
