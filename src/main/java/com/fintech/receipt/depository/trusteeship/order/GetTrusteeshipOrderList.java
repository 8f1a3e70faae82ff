/*
 * Response model for the trusteeship order-list endpoint that getApiType names; its records list,
 * of TrusteeshipOrder elements, feeds the trusteeship order screen.
 */
package com.fintech.receipt.depository.trusteeship.order;

import com.fintech.receipt.mode.BaseMode;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

public final class GetTrusteeshipOrderList extends BaseMode {

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_DEPOSITORY_TRUSTEESHIP_ORDER_LIST;
    }

    private List<TrusteeshipOrder> records;

    /**
     * Returns the list as held, or null if nothing has set it.
     */
    public final List<TrusteeshipOrder> getRecords() {
        return records;
    }

    public static final class TrusteeshipOrder implements SerializableEntity {

    }

}
