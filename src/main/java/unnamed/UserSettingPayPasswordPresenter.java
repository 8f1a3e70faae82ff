/*
 * Sends the modify or forget pay-password request when the view asks. On success it tells the two
 * answers apart by endpoint and casts each result to the request type sent with that endpoint.
 */
package unnamed;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.user.setting.pay.password.ForgetPayPassword;
import com.fintech.receipt.user.setting.pay.password.ModifyPayPassword;

/**
 * Class:  UserSettingPayPasswordPresenter
 * <p>
 * Both requests answer with a redirect URL, which the view opens as a web page.
 */
public final class UserSettingPayPasswordPresenter extends BasePresenter<UserSettingPayPasswordView> {

    public final void gotoModifyPassword() {
        // beginRequest gets the same endpoint that onRequestSuccess later matches, before the
        // request goes out.
        beginRequest(ApiEndpoint.MODIFY_PAY_PASSWORD);
        new ModifyPayPassword().send(this);
    }

    public final void gotoForgetPassword() {
        beginRequest(ApiEndpoint.FORGET_PAY_PASSWORD);
        new ForgetPayPassword().send(this);
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int tag) {
        if (requestInfo == ApiEndpoint.MODIFY_PAY_PASSWORD) {
            getView().openWebPage(((ModifyPayPassword) result).getRedirectUrl());
        } else if (requestInfo == ApiEndpoint.FORGET_PAY_PASSWORD) {
            getView().openWebPage(((ForgetPayPassword) result).getRedirectUrl());
        }
    }

}
