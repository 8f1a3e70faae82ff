/*
 * Response model for the depository category list endpoint. records carries the rows, and
 * Parameter holds the request fields, with type starting at 1.
 */
package com.fintech.receipt.depository;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import java.util.List;

import unnamed.ApiEndpoint;

public class GetDepositoryCategoryList extends BaseMode {

    public static class Parameter implements IParameter {
        public int type = 1;

        public int class_type;

        public int goods_shape;
    }

    public List<DepositoryCategory> records;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_DEPOSITORY_CATEGORY_LIST;
    }

}
