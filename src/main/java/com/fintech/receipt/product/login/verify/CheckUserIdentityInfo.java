/*
 * Request model for the user identity check, bound to ApiEndpoint.CHECK_USER_IDENTITY_INFO, with
 * no parameters or fields of its own.
 */
package com.fintech.receipt.product.login.verify;

import com.fintech.receipt.mode.BaseMode;

import unnamed.ApiEndpoint;

public final class CheckUserIdentityInfo extends BaseMode {
    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.CHECK_USER_IDENTITY_INFO;
    }
}
