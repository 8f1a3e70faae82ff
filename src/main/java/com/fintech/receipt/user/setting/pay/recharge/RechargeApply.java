/*
 * Response model for RECHARGE_APPLY holding a redirect_url; the nested Parameter carries the
 * requested amount as a String set through setAmount, with no getter in this class.
 */
package com.fintech.receipt.user.setting.pay.recharge;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class RechargeApply
        extends BaseMode {
    private String redirect_url;

    public final String getRedirectUrl(){
        return this.redirect_url;
    }

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.RECHARGE_APPLY;
    }

    public static final class Parameter
            implements IParameter {
        private String amount;

        public final void setAmount(String amount) {
            this.amount = amount;
        }

    }

}
