package unnamed;

import com.fintech.receipt.mode.UserInfo;

public class RealNamePresenter extends ViewPresenter<RealNameView> {
    @Override
    protected void register() {
        super.register();
        UserInfo userInfo = userManager.getUserInfo();
        if(userInfo != null) {
            getView().loadUrlOrPost(userInfo.real_name);
        }

    }
}
