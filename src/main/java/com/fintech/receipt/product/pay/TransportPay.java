/*
 * Request model that pays for a transport order, bound to ApiEndpoint.TRANSPORT_PAY. Parameter
 * carries the order id, a blockchain address and the pay type, and the pay id from the response is
 * read through getPayId.
 */
package com.fintech.receipt.product.pay;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class TransportPay extends BaseMode {

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.TRANSPORT_PAY;
    }

    private String pay_id;

    public final String getPayId() {
        return pay_id;
    }

    /**
     * If their setters are skipped, chain_addr stays null and both ints stay 0.
     */
    public static final class Parameter implements IParameter {
        private int order_id;
        /** 区块链地址 */
        private String chain_addr;
        /** 支付方式 */
        private int pay_type;

        public final void setOrderId(int orderId) {
            this.order_id = orderId;
        }

        public final void setChainAddr(String chainAddr) {
            this.chain_addr = chainAddr;
        }

        public final void setPayType(int payType) {
            this.pay_type = payType;
        }
    }
}
