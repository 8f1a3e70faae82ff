/*
 * Response model for the depository pickup weight lookup, bound to
 * GET_DEPOSITORY_DELIVERY_WEIGHT_INFO through getApiType. The nested Parameter sends nums and
 * units as plain strings. Of the response, only the total weight has a getter.
 */
package com.fintech.receipt.depository.delivery;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import java.util.List;

import unnamed.ApiEndpoint;

/**
 * 获取代存取件重量信息
 */
public final class GetDeliveryWeightInfo extends BaseMode {

    /** 总重量 */
    private int weight;
    /** 支持的省份 */
    private List<String> province;
    /** 支持的快递 */
    private List<String> express_name;

    public final int getWeight() {
        return weight;
    }

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_DEPOSITORY_DELIVERY_WEIGHT_INFO;
    }

    /**
     * 获取代存的取件接口的参数
     */
    public final static class Parameter implements IParameter {
        private String nums;
        private String units;

        public final void setNums(String nums) {
            this.nums = nums;
        }

        public final void setUnits(String units) {
            this.units = units;
        }
    }
}
