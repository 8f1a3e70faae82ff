/*
 * Response model for the FORGET_PAY_PASSWORD call; it only carries a redirect_url, read back
 * through getRedirectUrl.
 */
package com.fintech.receipt.user.setting.pay.password;

import com.fintech.receipt.mode.BaseMode;

import unnamed.ApiEndpoint;

public final class ForgetPayPassword
        extends BaseMode {
    private java.lang.String redirect_url;

    public final String getRedirectUrl() {
        return this.redirect_url;
    }

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.FORGET_PAY_PASSWORD;
    }

}
