/*
 * Sends the user's real name, ID card number and showcase type, and on success marks the user info
 * as modified, then runs checkSinaPay. The view's onIdentitySaved fires right away when
 * checkSinaPay returns true, or on a later CHECK_SINA_PAY success after Sina pay is recorded in
 * the user prefs. A CHECK_SINA_PAY error with a positive error_code is reported through
 * onSinaPayNotOpened instead of the base handler.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.product.chain.identity.SetUserIdentity;

public final class IdentityPresenter extends BasePresenter<IdentityView> {
    public IdentityPresenter() {
    }

    public final void saveUserIdentity(String userName, String userIdentity, int state) {
        Intrinsics.checkParameterIsNotNull(userName, "userName");
        Intrinsics.checkParameterIsNotNull(userIdentity, "userIdentity");
        this.beginRequest(ApiEndpoint.SET_USER_IDENTITY);
        SetUserIdentity.Parameter parameter = new SetUserIdentity.Parameter();
        parameter.setRealName(userName);
        parameter.setIdentityCardNo(userIdentity);
        parameter.setShowcaseType(state);
        (new SetUserIdentity()).send(parameter, this);
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int objectKey) {
        Intrinsics.checkParameterIsNotNull(requestInfo, "requestInfo");
        Intrinsics.checkParameterIsNotNull(result, "result");
        // Any endpoint other than SET_USER_IDENTITY and CHECK_SINA_PAY is ignored.
        if (requestInfo != ApiEndpoint.SET_USER_IDENTITY) {
            if (requestInfo != ApiEndpoint.CHECK_SINA_PAY) {
                return;
            }

            this.mUserPrefs.setSinaPay();
            this.getView().onIdentitySaved();
        } else {
            Intrinsics.checkExpressionValueIsNotNull(this.mUserPrefs, "mUserPrefs");
            // The flag is set before checkSinaPay, so it stays set even when that check returns
            // false and the view is not told yet.
            this.mUserPrefs.setUserInfoModified(true);
            if (!this.checkSinaPay()) {
                return;
            }

            this.getView().onIdentitySaved();
        }

    }

    @Override
    protected int onRequestError(ApiEndpoint requestInfo, BaseMode result, int objectKey) {
        Intrinsics.checkParameterIsNotNull(requestInfo, "requestInfo");
        Intrinsics.checkParameterIsNotNull(result, "result");
        // A positive error_code from the Sina pay check reports Sina pay unopened and stops here.
        // Every other error goes to the base handler.
        if (requestInfo == ApiEndpoint.CHECK_SINA_PAY && result.error_code > 0) {
            this.getView().onSinaPayNotOpened();
            // Returning 0 here skips the base handler for this one case.
            return 0;
        }
        return super.onRequestError(requestInfo, result, objectKey);
    }
}
