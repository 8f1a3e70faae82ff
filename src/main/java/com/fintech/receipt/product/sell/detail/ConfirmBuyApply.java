/*
 * Confirms a buy application. The caller passes the selected ids as one string through
 * Parameter.setIds, and the response's order_id is read via getOrderId, which returns 0 if the
 * field was never filled.
 */
package com.fintech.receipt.product.sell.detail;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class ConfirmBuyApply extends BaseMode{
    private int order_id;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.PRODUCT_CONFIRM_BUY_APPLY;
    }

    public final int getOrderId() {
        return order_id;
    }

    public static final class Parameter implements IParameter {
        private String ids;

        public final void setIds(String ids) {
            this.ids = ids;
        }
    }
}
