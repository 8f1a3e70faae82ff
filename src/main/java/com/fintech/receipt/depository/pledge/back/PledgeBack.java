/*
 * Describes the DEPOSITORY_PLEDGE_BACK request and its result. Parameter carries the futuresend
 * id, an amount as text and a quantity, and the response exposes an order_id read through
 * getOrderId.
 */
package com.fintech.receipt.depository.pledge.back;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class PledgeBack extends BaseMode {

    public static final class Parameter implements IParameter {
        private int futuresend_id;
        private String amount;
        private int quantity;
        /**
         * No setter exists, so every Parameter carries 5 here.
         */
        private int pay_method = 5;
        public final void setFuturesendId(int futuresend_id) {
            this.futuresend_id = futuresend_id;
        }
        public final void setAmount(String amount) {
            this.amount = amount;
        }
        public final void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }

    /**
     * Stays at the int default of 0 unless a response fills it.
     */
    private int order_id;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.DEPOSITORY_PLEDGE_BACK;
    }

    public final int getOrderId() {
        return this.order_id;
    }
}
