/*
 * Response model for the trade sell type query: getApiType selects GET_PRODUCT_TRADE_SELL_TYPE,
 * and the single sell_type string is read through getSellType.
 */
package com.fintech.receipt.product.sell;

import com.fintech.receipt.mode.BaseMode;

import unnamed.ApiEndpoint;

public final class GetTradeSellType extends BaseMode {
    private String sell_type;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_PRODUCT_TRADE_SELL_TYPE;
    }

    public final String getSellType() {
        return sell_type;
    }
}
