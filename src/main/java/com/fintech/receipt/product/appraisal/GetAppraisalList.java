/*
 * Binds the appraisal-list endpoint. The response holds no fields, and Parameter carries a name.
 * ProductAppraisalActivity asks for this list with the similar match's name.
 */
package com.fintech.receipt.product.appraisal;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class GetAppraisalList extends BaseMode {

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_APPRAISAL_LIST;
    }

    public static final class Parameter implements IParameter {
        private String name;

        public void setName(String name) {
            this.name = name;
        }
    }
}
