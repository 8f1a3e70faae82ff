/*
 * Request model that checks a login phone verification code. Parameter carries the mobile number
 * and the code, getApiType selects CHECK_LOGIN_MOBILE_VERIFY, and the uid from the response is
 * read through getUid.
 */
package com.fintech.receipt.product.login.verify;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

/**
 * 登录-手机验证码验证
 *
 */
public final class CheckLoginPhoneVerify extends BaseMode {
    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.CHECK_LOGIN_MOBILE_VERIFY;
    }

    private String uid;

    public final String getUid() {
        return uid;
    }

    /**
     * Both fields can only be set, not read, from outside, and each stays null unless its setter
     * runs.
     */
    public static final class Parameter implements IParameter {
        private String mobile;
        private String code;

        public final void setCode(String code) {
            this.code = code;
        }

        public final void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
