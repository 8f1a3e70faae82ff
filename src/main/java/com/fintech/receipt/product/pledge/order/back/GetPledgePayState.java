/*
 * Describes the pledge back payment-state call, bound to GET_PLEDGE_BACK_PAY_STATE: the request
 * carries an order id and the response a single int state.
 */
package com.fintech.receipt.product.pledge.order.back;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class GetPledgePayState extends BaseMode {

    /**
     * Reads 0 until assigned, since int fields default to zero.
     */
    private int state;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_PLEDGE_BACK_PAY_STATE;
    }
    public final int getState() {
        return state;
    }
    public static final class Parameter implements IParameter{

        private String order_id;
        public final void setOrderId(String orderId) {
            order_id = orderId;
        }
    }
}
