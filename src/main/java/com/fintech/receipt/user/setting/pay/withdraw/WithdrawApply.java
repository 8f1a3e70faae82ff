/*
 * Response model for WITHDRAW_APPLY exposing a redirect_url through getRedirectUrl; the nested
 * Parameter holds the withdrawal amount as a String, set with setAmount and never read here.
 */
package com.fintech.receipt.user.setting.pay.withdraw;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class WithdrawApply
        extends BaseMode {

    public final String getRedirectUrl(){
        return this.redirect_url;
    }

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.WITHDRAW_APPLY;
    }


    private String redirect_url;

    public static final class Parameter
            implements IParameter {
        private String amount;

        public final void setAmount(String amount) {
            this.amount = amount;
        }

    }

}
