/*
 * Request model that carries no data of its own and only names the CHECK_SINA_PAY endpoint.
 */
package com.fintech.receipt.user.setting;

import com.fintech.receipt.mode.BaseMode;

import unnamed.ApiEndpoint;

public class CheckSinaPay extends BaseMode {

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.CHECK_SINA_PAY;
    }

}
