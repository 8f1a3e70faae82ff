/*
 * Requests payment for a buy. Parameter carries the pay id, the amount and a payer account type,
 * and the response supplies redirect_url, read through getRedirectUrl, which is null until filled.
 */
package com.fintech.receipt.product.sell.detail;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class ConfirmBuyPay extends BaseMode {
    private String redirect_url;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.PRODUCT_CONFIRM_BUY_PAY;
    }

    public final String getRedirectUrl() {
        return redirect_url;
    }

    public static final class Parameter implements IParameter {
        private int pay_id;
        private int amount;
        /**
         * No setter exists, so this field keeps the value 5 however the other two are set.
         */
        private int payer_account_type = 5;

        public final void setPayId(int pay_id) {
            this.pay_id = pay_id;
        }

        public final void setAmount(int amount) {
            this.amount = amount;
        }
    }
}
