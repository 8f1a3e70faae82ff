/*
 * Describes the pledge back-apply confirmation call, bound to CONFIRM_PLEDGE_BACK_APPLY. The
 * response fields are private and exposed only through getters, while the nested Parameter is
 * filled only through setters, so a caller writes the request and reads the reply.
 */
package com.fintech.receipt.product.pledge.order.back;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class ConfirmPledgeBackApply extends BaseMode {

    private String order_id;
    private String redirect_url;
    private String bank_account;
    private String bank_name;
    /**
     * Held as a double here and in Parameter, unlike the int amounts in PledgeOrder.
     */
    private double amount;
    private int time_state;
    private String name;


    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.CONFIRM_PLEDGE_BACK_APPLY;
    }

    public final String getOrderId() {
        return order_id;
    }

    public final String getRedirectUrl() {
        return redirect_url;
    }

    public final String getBankAccount() {
        return bank_account;
    }

    public final String getBankName() {
        return bank_name;
    }

    public final double getAmount() {
        return amount;
    }

    public final String getName() {
        return name;
    }

    public final int getTimeState() {
        return time_state;
    }
    /**
     * None of these fields has a getter, so a request value cannot be read back through this class
     * once set.
     */
    public static final class Parameter implements IParameter{

        private String ids;
        private String futuresend_id;
        private double amount;
        private int pay_method;
        public final void setAmount(double amount) {
            this.amount = amount;
        }

        public final void setPayMethod(int pay_method) {
            this.pay_method = pay_method;
        }

        public final void setIds(String ids) {
            this.ids = ids;
        }

        public final void setFuturesendId(String futuresend_id) {
            this.futuresend_id = futuresend_id;
        }
    }
}
