/*
 * Handles the results of the Sina pay check and the user identity check for SinaPayView; this
 * class does not send either request. A successful pay check is recorded in user preferences
 * before the view is told. A failed pay check with a positive error code leads on to the identity
 * request.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.fintech.receipt.mode.BaseMode;

public final class SinaPayPresenter extends BasePresenter<SinaPayView> {

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int code) {
        Intrinsics.checkParameterIsNotNull(requestInfo, "requestInfo");
        Intrinsics.checkParameterIsNotNull(result, "result");

        if (requestInfo == ApiEndpoint.CHECK_SINA_PAY) {
            mUserPrefs.setSinaPay();
            getView().onSinaPayOpened(code);
        } else if (requestInfo == ApiEndpoint.CHECK_USER_IDENTITY_INFO) {
            // A successful identity check opens the dialog with false, while the positive-error
            // path below uses true.
            getView().showOpenSinaPayDialog(false);
        }
    }

    @Override
    protected int onRequestError(ApiEndpoint requestInfo, BaseMode result, int code) {
        Intrinsics.checkParameterIsNotNull(requestInfo, "requestInfo");
        Intrinsics.checkParameterIsNotNull(result, "result");

        if (requestInfo == ApiEndpoint.CHECK_SINA_PAY) {
            if (result.error_code > 0) requestUserIdentity();
        } else if (requestInfo == ApiEndpoint.CHECK_USER_IDENTITY_INFO && result.error_code > 0) {
            // A positive error on the identity check shows the identity dialog and returns 0,
            // bypassing the default handling.
            getView().showOpenSinaPayDialog(true);
            return 0;
        }

        return super.onRequestError(requestInfo, result, code);
    }
}
