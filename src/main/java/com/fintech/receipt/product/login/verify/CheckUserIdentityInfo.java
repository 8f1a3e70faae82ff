package com.fintech.receipt.product.login.verify;

import com.fintech.receipt.mode.BaseMode;

import unnamed.RequestType;

/**
 * Carries no parameters or response fields; it only names the API type.
 */
public final class CheckUserIdentityInfo extends BaseMode {
    @Override
    public RequestType getApiType() {
        return RequestType.CHECK_USER_IDENTITY_INFO;
    }
}
