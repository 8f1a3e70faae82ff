/*
 * Model for the LOGIN_BY_WB endpoint. It sends a timestamp, an access_token and a check_str, and
 * returns a numeric uid.
 */
package com.fintech.receipt.product.login.mobile;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class LoginByWb extends BaseMode {
    private long uid;
    private String bind_mobile;


    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.LOGIN_BY_WB;
    }

    /**
     * All three fields are filled only through their setters. An unset timestamp stays 0 and unset
     * strings stay null.
     */
    public static final class Parameter implements IParameter {
        private long timestamp;
        private String access_token;
        private String check_str;

        public final void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public final void setAccessToken(String access_token) {
            this.access_token = access_token;
        }

        public final void setCheckStr(String check_str) {
            this.check_str = check_str;
        }
    }

    /**
     * Because the field is a long, an unassigned uid reads 0.
     */
    public final long getUid() {
        return uid;
    }

}
