/*
 * Response model for the MODIFY_PAY_PASSWORD call, carrying only a redirect_url that
 * getRedirectUrl returns unchanged.
 */
package com.fintech.receipt.user.setting.pay.password;

import com.fintech.receipt.mode.BaseMode;

import unnamed.ApiEndpoint;

public final class ModifyPayPassword extends BaseMode {
    private java.lang.String redirect_url;

    public final java.lang.String getRedirectUrl() {
        return this.redirect_url;
    }

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.MODIFY_PAY_PASSWORD;
    }
}
