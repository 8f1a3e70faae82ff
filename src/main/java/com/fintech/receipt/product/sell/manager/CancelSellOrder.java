/*
 * Cancels sell orders: the order ids go in as one string through Parameter.setIds, the endpoint is
 * CANCEL_PRODUCT_SELL_ORDER, and the response has no fields.
 */
package com.fintech.receipt.product.sell.manager;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class CancelSellOrder extends BaseMode {
    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.CANCEL_PRODUCT_SELL_ORDER;
    }

    public static final class Parameter implements IParameter {
        private String ids;

        public final void setIds(String ids) {
            this.ids = ids;
        }
    }
}
