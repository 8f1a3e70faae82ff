/*
 * Request and response pair for CHECK_IDENTIFY_BY_MOBILE: Parameter carries the mobile number to
 * look up, and the response exposes the matched real name through getRealName.
 */
package com.fintech.receipt.user.contacts.append;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class CheckIdentifyByMobile extends BaseMode {

    /**
     * Null until the response sets it.
     */
    private String real_name;

    public final String getRealName() {
        return real_name;
    }

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.CHECK_IDENTIFY_BY_MOBILE;
    }

    public static final class Parameter implements IParameter {

        private String mobile;

        public final void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
