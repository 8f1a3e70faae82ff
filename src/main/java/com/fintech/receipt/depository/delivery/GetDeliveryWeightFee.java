/*
 * Response model for the depository pickup freight fee, bound to
 * GET_DEPOSITORY_DELIVERY_WEIGHT_FEE through getApiType. The nested Parameter carries the weight,
 * province, outbound way and express name as the request. Of the response, only the total fee has
 * a getter.
 */
package com.fintech.receipt.depository.delivery;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

/**
 * 获取代存取件运费
 */
public final class GetDeliveryWeightFee extends BaseMode {

    /** 运费 */
    private double fee;
    /** 快递的运费 */
    private double express_fee;
    /** 转运盒的运费 */
    private double box_fee;

    public final double getFee() {
        return fee;
    }

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_DEPOSITORY_DELIVERY_WEIGHT_FEE;
    }

    /**
     * 获取代存的取件接口的参数
     */
    public final static class Parameter implements IParameter {

        /**
         * Weight is a whole number here; any fraction must be rounded by the caller before it is
         * set.
         */
        private int weight;
        private String province;
        private int out_way;
        private String express_name;

        public final void setWeight(int weight) {
            this.weight = weight;
        }

        public final void setProvince(String province) {
            this.province = province;
        }

        public final void setOutWay(int out_way) {
            this.out_way = out_way;
        }

        public final void setExpressName(String express_name) {
            this.express_name = express_name;
        }
    }
}
