/*
 * Checks the reset-cipher verification code with the server. On attach it shows the stored bound
 * mobile number when present. checkCode sends the code, and only a success for that endpoint calls
 * the view's onSuccess. No state is kept between calls.
 */
package unnamed;

import android.content.Intent;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.UserInfo;
import com.fintech.receipt.user.setting.cipher.modify.CheckResetCipherVerify;

public final class ResetCipherVerifyPresenter extends BasePresenter<ResetCipherVerifyView> {

    @Override
    public void attachView(ResetCipherVerifyView view, Intent parameter) {
        super.attachView(view, parameter);

        UserInfo userInfo = mUserPrefs.getUserInfo();
        if (userInfo != null) {
            if (userInfo.bind_mobile != null) {
                getView().setMobile(userInfo.bind_mobile);
            }
        }
    }

    public final void checkCode(String code) {
        beginRequest(ApiEndpoint.CHECK_RESET_CIPHER_VERIFY);
        CheckResetCipherVerify.Parameter param = new CheckResetCipherVerify.Parameter();
        // The code is sent as typed, without the encodeText step used for passwords.
        param.setCode(code);
        new CheckResetCipherVerify().send(param, this);
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int tag) {
        if (requestInfo == ApiEndpoint.CHECK_RESET_CIPHER_VERIFY) {
            getView().onSuccess();
        }
    }

}
