/*
 * Request model that pays for a transfer, bound to ApiEndpoint.TRANSFER_PAY. Parameter carries the
 * send id and the pay type, and the pay id from the response is read through getPayId.
 */
package com.fintech.receipt.product.pay;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class TransferPay extends BaseMode {

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.TRANSFER_PAY;
    }

    private String pay_id;

    public final String getPayId() {
        return pay_id;
    }

    /**
     * Both ints default to 0 when their setters are not called.
     */
    public static final class Parameter implements IParameter {
        private int send_id;
        /**支付方式*/
        private int pay_type;

        public final void setSendId(int sendId) {
            this.send_id = sendId;
        }

        public final void setPayType(int payType) {
            this.pay_type = payType;
        }
    }

}
