/*
 * Request and response for paying an installment. Parameter carries the order id, an amount given
 * as a string and a numeric pay method, and the response returns a redirect URL through
 * getRedirectUrl.
 */
package com.fintech.receipt.user.stage.detail;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class StagePayApply extends BaseMode{
    public static final class Parameter implements IParameter{
        public void setOrderId(String orderId){
            order_id = orderId;
        }

        public void setAmount(String amount){
            this.amount = amount;
        }

        public void setPayMethod(int payMethod){
            pay_method = payMethod;
        }

        private String order_id;
        private String amount;
        private int pay_method;
    }

    @Override
    public ApiEndpoint getApiType(){
        return ApiEndpoint.STAGE_PAY_APPLY;
    }

    private String redirect_url;

    public String getRedirectUrl(){
        return redirect_url;
    }
}
