/*
 * Describes the DEPOSITORY_PLEDGE_PAY request. Parameter takes an order id, such as the one
 * PledgeBack exposes, and an amount as text, and the response exposes a redirect URL.
 */
package com.fintech.receipt.depository.pledge.back;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class PledgePay extends BaseMode {

    public static final class Parameter implements IParameter {
        private int order_id;
        private String amount;
        /**
         * No setter exists, so every Parameter carries 5 for this field.
         */
        private int payer_account_type = 5;
        public final void setOrderId(int order_id) {
            this.order_id = order_id;
        }
        public final void setAmount(String amount) {
            this.amount = amount;
        }
    }

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.DEPOSITORY_PLEDGE_PAY;
    }

    private String redirect_url;
    public final String getRedirectUrl() {
        return this.redirect_url;
    }
}
