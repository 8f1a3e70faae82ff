/*
 * Request and response model for confirming a pickup, bound to TRANSPORT_CONFIRM through
 * getApiType. The nested Parameter gathers the express id, start time, recipient name, phone and
 * address, service-fee ids, password, chain address, outbound way and insurance through setters.
 * The response holds the order id, payment number and latest payment time.
 */
package com.fintech.receipt.depository.delivery;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

/**
 * 确认提货
 */
public final class TransportConfirm extends BaseMode {

    /** 订单编号 */
    private int order_id;
    /** 支付单号 */
    private String pno;
    /** 最晚支付时间 */
    private long last_paytime;

    /**
     * The order id is the only response value with a getter; pno and last_paytime can't be read
     * through this class.
     */
    public final int getOrderId() {
        return order_id;
    }

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.TRANSPORT_CONFIRM;
    }

    /**
     * 取件的接口参数
     */
    public final static class Parameter implements IParameter {
        /** 快递编号 */
        private int express_id;
        /** 开始时间 */
        private long start_time;
        /** 收件人姓名 */
        private String addr_name;
        /** 收件人电话 */
        private String addr_phone;
        /** 收件人地址 */
        private String addr_detail;
        /** 服务费的ids */
        private String ids;
        /** 服务费的taoids */
        private String taoids;
        /** 密码 */
        private String password;
        /** 指定下链的地址 */
        private String chain_addr;
        /** 出库方式 */
        private int out_way;
        /** 代存的保价 */
        private int premium_fund;
        /** 链上支付的运费 */
        private double express_fee_tcc;
        /**
         * Unlike the fields above, the two chain freight fields have no setter in this class.
         */
        private double express_fee_pmg;

        public final void setExpressId(int express_id) {
            this.express_id = express_id;
        }

        public final void setStartTime(long start_time) {
            this.start_time = start_time;
        }

        public final void setAddrName(String addr_name) {
            this.addr_name = addr_name;
        }

        public final void setAddrPhone(String addr_phone) {
            this.addr_phone = addr_phone;
        }

        public final void setAddrDetail(String addr_detail) {
            this.addr_detail = addr_detail;
        }

        /**
         * Service-fee ids travel as one string, so several ids must be joined by the caller before
         * this call.
         */
        public final void setIds(String ids) {
            this.ids = ids;
        }

        public final void setTaoids(String taoids) {
            this.taoids = taoids;
        }

        /**
         * The password is kept as a plain String field of the request object.
         */
        public final void setPassword(String password) {
            this.password = password;
        }

        public final void setPremiumFund(int premium_fund) {
            this.premium_fund = premium_fund;
        }

        public final void setOutWay(int out_way) {
            this.out_way = out_way;
        }

        public final void setChainAddr(String chain_addr) {
            this.chain_addr = chain_addr;
        }
    }
}
