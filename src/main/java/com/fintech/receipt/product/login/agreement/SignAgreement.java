/*
 * Model for the PROTOCOL_SIGN endpoint. Its only payload is the Parameter with an id set through
 * setId, and the outer class declares no response fields of its own.
 */
package com.fintech.receipt.product.login.agreement;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class SignAgreement extends BaseMode {


    public static final class Parameter implements IParameter {
        private String id;

        public final void setId(String id) {
            this.id = id;
        }
    }

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.PROTOCOL_SIGN;
    }
}
