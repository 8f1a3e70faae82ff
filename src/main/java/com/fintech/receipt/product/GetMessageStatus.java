/*
 * Response model for the product message-status endpoint; its only datum is an integer flag, read
 * through getFlag.
 */
package com.fintech.receipt.product;

import com.fintech.receipt.mode.BaseMode;

import unnamed.ApiEndpoint;

public final class GetMessageStatus extends BaseMode {

    private int flag;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_PRODUCT_MESSAGE_STATUS;
    }

    public int getFlag() {
        return flag;
    }
}
