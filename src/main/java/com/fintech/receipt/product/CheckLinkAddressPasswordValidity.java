/*
 * Response model for the link-address password check; it only names its endpoint.
 */
package com.fintech.receipt.product;

import com.fintech.receipt.mode.BaseMode;

import unnamed.ApiEndpoint;

public final class CheckLinkAddressPasswordValidity extends BaseMode {

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.CHECK_LINK_ADDRESS_PASSWORD_VALIDITY;
    }
}
