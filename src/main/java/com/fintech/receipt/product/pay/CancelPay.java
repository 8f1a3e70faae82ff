/*
 * Request model that cancels a payment, bound to ApiEndpoint.CANCEL_PAY. Its Parameter holds a
 * cancel id and a type, and it declares no response fields.
 */
package com.fintech.receipt.product.pay;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class CancelPay extends BaseMode {
    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.CANCEL_PAY;
    }

    /**
     * Either int stays 0 if its setter is not called.
     */
    public static final class Parameter implements IParameter {
        private int cancel_id;
        private int type;

        public final void setCancelId(int cancelId) {
            this.cancel_id = cancelId;
        }

        public final void setType(int type) {
            this.type = type;
        }
    }
}
