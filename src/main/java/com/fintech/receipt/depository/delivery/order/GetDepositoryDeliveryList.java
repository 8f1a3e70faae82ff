/*
 * Response model for the depository delivery list endpoint. The response holds the user's
 * DeliveryOrder records, and the nested Parameter sends an out_way value with the request.
 */
package com.fintech.receipt.depository.delivery.order;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

public final class GetDepositoryDeliveryList extends BaseMode {
    private List<DeliveryOrder> records;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_DEPOSITORY_DELIVERY_LIST;
    }

    public final List<DeliveryOrder> getRecords() {
        return records;
    }

    /**
     * One delivery application: its ids, requested and effective amounts, creation and start
     * times, delivery method, express number, recipient, on-chain address and state. It is
     * serializable, which lets DepositoryDeliveryOrderActivity pass a whole order to the detail
     * screen. Its values can only be read through getters.
     */
    public static final class DeliveryOrder implements SerializableEntity {
        private int id;
        private int apply_id;           //申请ID
        private int apply_amount;       //申请份额
        private String apply_name;      //申请任务名称
        private long create_time;       //申请创建时间
        private long start_time;        //仓单开始时间
        private int out_way;            //获取方式
        private String express_no;      //物流单号
        private String express_name;
        private String to_name;
        private int amount;             //生效总量
        private String send_pno;        //物流编号
        private String to_chain_addr;   //链上转账地址
        private String addr_msg;
        /**
         * state is a number, and state_name is read separately through its own getter.
         */
        private int state;
        private String state_name;

        public final int getId() {
            return id;
        }

        public final int getApplyId() {
            return apply_id;
        }

        public final int getApplyAmount() {
            return apply_amount;
        }

        public final String getApplyName() {
            return apply_name;
        }

        public final long getCreateTime() {
            return create_time;
        }

        public final long getStartTime() {
            return start_time;
        }

        public final int getOutWay() {
            return out_way;
        }

        public final String getExpressNo() {
            return express_no;
        }

        public final String getToName() {
            return to_name;
        }

        public final String getToChainAddr() {
            return to_chain_addr;
        }

        public final int getAmount() {
            return amount;
        }

        public final String getSendPno() {
            return send_pno;
        }

        public final int getState() {
            return state;
        }

        public final String getStateName() {
            return state_name;
        }
    }

    /**
     * Request parameter for the list. Its out_way is held as a String, while each returned
     * DeliveryOrder holds out_way as an int.
     */
    public static final class Parameter implements IParameter {
        private String out_way;

        public final void setOutWay(String type) {
            out_way = type;
        }
    }
}
