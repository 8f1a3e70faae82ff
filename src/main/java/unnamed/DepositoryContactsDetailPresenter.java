/*
 * When the presenter registers, it passes the stored user's real name to the attached view; if no
 * user info is stored, nothing is shown.
 */
package unnamed;

import com.fintech.receipt.mode.UserInfo;
import kotlin.jvm.internal.Intrinsics;

public final class DepositoryContactsDetailPresenter extends BasePresenter<DepositoryContactsDetailView> {
    @Override
    public void register() {
        super.register();
        Intrinsics.checkExpressionValueIsNotNull(this.mUserPrefs, "mUserPrefs");
        UserInfo userInfo = this.mUserPrefs.getUserInfo();
        // A stored user whose real_name is null makes the null check below throw instead of
        // showing anything.
        if (userInfo != null) {
            DepositoryContactsDetailView view = (DepositoryContactsDetailView)this.getView();
            Intrinsics.checkExpressionValueIsNotNull(userInfo.real_name, "userInfo.real_name");
            view.showRealName(userInfo.real_name);
        }

    }
}
