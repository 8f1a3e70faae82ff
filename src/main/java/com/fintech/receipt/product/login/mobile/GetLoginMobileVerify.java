/*
 * Model for the GET_LOGIN_MOBILE_VERIFY endpoint. Unlike the bind variant, its Parameter holds
 * only the mobile number, with no type, and the response returns a countdown.
 */
package com.fintech.receipt.product.login.mobile;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class GetLoginMobileVerify extends BaseMode {

    private int countdown;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_LOGIN_MOBILE_VERIFY;
    }

    public static final class Parameter implements IParameter {
        private String mobile;

        public final void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }

    /**
     * Reads 0 until assigned, as a primitive int field does by default.
     */
    public final int getCountdown() {
        return countdown;
    }


}
