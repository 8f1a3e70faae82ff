/*
 * Describes the fee response for the collections-fee endpoint that getApiType names. Of its values
 * only total is exposed, and the nested Parameter carries the ids and taoids that callers set.
 */
package com.fintech.receipt.depository.transfer.apply;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class GetCollectionsFee extends BaseMode {

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_COLLECTIONS_FEE;
    }

    private double trans_fee;

    private double fee_freeze;

    private double total;

    /**
     * Returns total as held; it is 0.0 unless something has set it.
     */
    public final double getTotal() {
        return total;
    }

    public static final class Parameter implements IParameter {

        private String ids;

        private String taoids;

        private int day_num;

        public final void setIds(String ids) {
            this.ids = ids;
        }

        public final void setTaoids(String taoids) {
            this.taoids = taoids;
        }
    }
}
