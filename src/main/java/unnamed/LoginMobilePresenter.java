/*
 * Drives the mobile login screen: code login by phone number, WeChat and Weibo login, and the
 * register agreement list. attachView fills in the last number used from stored config, and
 * register fetches the agreement list once. Each request starts with beginRequest and is answered
 * in onRequestSuccess. That handler opens code entry for the stored number or shows the
 * agreements. For the third-party logins it either saves the returned uid and reports success or
 * asks the view to bind an account for that channel.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.product.login.mobile.GetLoginMobileVerify;
import com.fintech.receipt.product.login.mobile.GetRegisterAgreementList;
import com.fintech.receipt.product.login.mobile.LoginByWb;
import com.fintech.receipt.product.login.mobile.LoginByWx;

public final class LoginMobilePresenter extends BasePresenter<LoginMobileView> {
    private String mobile;
    private GetRegisterAgreementList registerAgreementList;

    @Override
    public void attachView(LoginMobileView loginMobileView, Intent intent) {
        super.attachView(loginMobileView, intent);
        LoginMobileView view = getView();
        Intrinsics.checkExpressionValueIsNotNull(this.configManager, "mInterfacePrefs");
        String lastPhoneLogin = this.configManager.getLastPhoneLogin();
        Intrinsics.checkExpressionValueIsNotNull(lastPhoneLogin, "mInterfacePrefs.lastMobileLogin");
        view.showLastMobile(lastPhoneLogin);
    }

    /**
     * The number is kept in the field for the success handler and also persisted as the last login
     * number before the request is sent.
     */
    public final void requestLoginMobileVerify(String str) {
        Intrinsics.checkParameterIsNotNull(str, "mobile");
        this.mobile = str;
        Intrinsics.checkExpressionValueIsNotNull(this.configManager, "mInterfacePrefs");
        this.configManager.setLastPhoneLogin(str);
        beginRequest(ApiEndpoint.GET_LOGIN_MOBILE_VERIFY);
        GetLoginMobileVerify.Parameter parameter = new GetLoginMobileVerify.Parameter();
        parameter.setMobile(str);
        new GetLoginMobileVerify().send(parameter, this);
    }

    public final void loginByWeibo(String str, String str2) {
        beginRequest(ApiEndpoint.LOGIN_BY_WB);
        LoginByWb.Parameter parameter = new LoginByWb.Parameter();
        // The second argument, the access token, is sent only after passing through
        // StringUtils.encryptDes3.
        parameter.setAccessToken(StringUtils.encryptDes3(str2));
        // Seconds, not milliseconds; the same value goes into both the check string and the
        // timestamp field.
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        // The check string is the MD5 of the first argument with the seconds appended, e.g. "u" at
        // 1234 gives md5("u1234").
        parameter.setCheckStr(HashUtils.md5(Intrinsics.stringPlus(str, Long.valueOf(currentTimeMillis))));
        parameter.setTimestamp(currentTimeMillis);
        new LoginByWb().send(parameter, this);
    }

    @Override
    public void register() {
        super.register();
        requestRegisterAgreements();
    }

    /**
     * Sends the WeChat auth code unchanged, unlike the Weibo token.
     */
    public final void loginByWeChat(String str) {
        beginRequest(ApiEndpoint.LOGIN_BY_WX);
        LoginByWx.Parameter parameter = new LoginByWx.Parameter();
        parameter.setAuthCode(str);
        new LoginByWx().send(parameter, this);
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestType, BaseMode baseMode, int i) {
        Intrinsics.checkParameterIsNotNull(requestType, "requestInfo");
        Intrinsics.checkParameterIsNotNull(baseMode, "result");
        if (requestType == ApiEndpoint.GET_LOGIN_MOBILE_VERIFY) {
            GetLoginMobileVerify getLoginMobileVerify = (GetLoginMobileVerify) baseMode;
            if (this.mobile != null) {
                getView().openMobileVerify(this.mobile, getLoginMobileVerify.getCountdown());
            }
        } else if (requestType == ApiEndpoint.GET_REGISTER_AGREEMENT_LIST) {
            // Cached so requestRegisterAgreements skips the request from now on.
            this.registerAgreementList = (GetRegisterAgreementList) baseMode;
            LoginMobileView view = getView();
            // The view receives the cached records, or null when no list is held.
            view.showRegisterAgreements(this.registerAgreementList != null ? this.registerAgreementList.getRecords() : null);
        } else {
            long uid;
            ProductPrefs productPrefs;
            LoginMobileView view;
            ShareChannels.ShareChannel shareChannel;
            if (requestType == ApiEndpoint.LOGIN_BY_WX) {
                LoginByWx loginByWx = (LoginByWx) baseMode;
                // Only a positive uid counts as logged in. Zero or a negative uid falls through to
                // openLoginBind.
                if (loginByWx.getUid() > 0) {
                    productPrefs = this.dataManager;
                    uid = loginByWx.getUid();
                    // The uid is stored as a decimal string.
                    productPrefs.setUid(String.valueOf(uid));
                    getView().onLoginSuccess();
                    return;
                }
                view = getView();
                shareChannel = ShareChannels.ShareChannel.WeChat;
            } else if (requestType != ApiEndpoint.LOGIN_BY_WB) {
                return;
            } else {
                LoginByWb loginByWb = (LoginByWb) baseMode;
                if (loginByWb.getUid() > 0) {
                    productPrefs = this.dataManager;
                    uid = loginByWb.getUid();
                    productPrefs.setUid(String.valueOf(uid));
                    getView().onLoginSuccess();
                    return;
                }
                view = getView();
                shareChannel = ShareChannels.ShareChannel.WeiBo;
            }
            // No account bound to this third-party login yet
            view.openLoginBind(shareChannel);
        }
    }

    /**
     * Only requests while nothing is cached, so a failed fetch leaves the field null and a later
     * call tries again.
     */
    public final void requestRegisterAgreements() {
        if (this.registerAgreementList == null) {
            beginRequest(ApiEndpoint.GET_REGISTER_AGREEMENT_LIST);
            GetRegisterAgreementList.Parameter parameter = new GetRegisterAgreementList.Parameter();
            new GetRegisterAgreementList().send(parameter, this);
        }
    }
}
