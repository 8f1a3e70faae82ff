/*
 * Response model for the GET_ADVERTISEMENT_LIST endpoint. It names its endpoint through getApiType
 * and exposes a list of advertisement entries, each of which carries only an id.
 */
package com.fintech.receipt.product.launch;

import com.fintech.receipt.mode.BaseMode;

import java.util.List;

import unnamed.SerializableEntity;
import unnamed.ApiEndpoint;

public final class GetAdvertisementList extends BaseMode {

    private List<Advertisement> records;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_ADVERTISEMENT_LIST;
    }

    public static final class Advertisement implements SerializableEntity {
        private String ad_id;

        public final String getAdId() {
            return ad_id;
        }
    }

    /**
     * Returns the list as held, which is null if it was never assigned.
     */
    public final List<Advertisement> getRecords() {
        return records;
    }
}
