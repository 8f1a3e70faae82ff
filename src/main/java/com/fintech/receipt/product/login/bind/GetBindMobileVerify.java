/*
 * Model for the GET_BIND_MOBILE_VERIFY endpoint, taking a type and a mobile number and returning a
 * countdown value.
 */
package com.fintech.receipt.product.login.bind;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class GetBindMobileVerify extends BaseMode {

    private int countdown;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_BIND_MOBILE_VERIFY;
    }

    /**
     * Each field is filled only through its setter. Until then type stays 0 and mobile stays null.
     */
    public static final class Parameter implements IParameter {
        private int type;
        private String mobile;

        public final void setType(int type) {
            this.type = type;
        }

        public final void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }

    /**
     * A primitive int, so it reads 0 until a value is assigned.
     */
    public final int getCountdown() {
        return countdown;
    }


}
