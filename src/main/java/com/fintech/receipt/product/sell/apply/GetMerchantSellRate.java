/*
 * Fetches the merchant's sell rate. The request holds only shop_uid, which has no setter, and the
 * response exposes one_price_rate as a double through getOnePriceRate.
 */
package com.fintech.receipt.product.sell.apply;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class GetMerchantSellRate extends BaseMode {
    private double one_price_rate;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_MERCHANT_SELL_RATE;
    }

    public final double getOnePriceRate() {
        return one_price_rate;
    }

    public static final class Parameter implements IParameter {
        private int shop_uid;
    }
}
