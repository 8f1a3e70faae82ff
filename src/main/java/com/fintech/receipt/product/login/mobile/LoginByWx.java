/*
 * Model for the LOGIN_BY_WX endpoint. It sends a single auth_code and returns a numeric uid.
 */
package com.fintech.receipt.product.login.mobile;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class LoginByWx extends BaseMode {

    private long uid;
    private String bind_mobile;


    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.LOGIN_BY_WX;
    }

    public static final class Parameter implements IParameter {
        private String auth_code;

        public final void setAuthCode(String auth_code) {
            this.auth_code = auth_code;
        }
    }


    /**
     * Returns 0 when no uid has been assigned, since the field is a primitive long.
     */
    public final long getUid() {
        return uid;
    }


}
