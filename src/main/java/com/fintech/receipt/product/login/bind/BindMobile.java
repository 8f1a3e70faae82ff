/*
 * Model for the BIND_MOBILE endpoint. Its Parameter carries a type, a mobile number and a code,
 * each set through its own setter, and the response yields a uid string.
 */
package com.fintech.receipt.product.login.bind;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class BindMobile extends BaseMode {

    private String uid;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.BIND_MOBILE;
    }

    public static final class Parameter implements IParameter {
        /**
         * The setters return void, so each field needs a separate call. Unset fields keep their
         * defaults: 0 for type, null for the strings.
         */
        private int type;
        private String mobile;
        private String code;

        public final void setType(int type) {
            this.type = type;
        }

        public final void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public final void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * Returns null if no uid has been assigned.
     */
    public final String getUid() {
        return uid;
    }

}
