/*
 * Holds the response of the trusteeship station list endpoint: a records list of stations, each
 * with title, mobile and address strings. TrusteeshipStation is a SerializableEntity, which is
 * what lets the station picker put it in an Intent extra as its result.
 */
package com.fintech.receipt.depository.trusteeship.station;

import com.fintech.receipt.mode.BaseMode;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

public final class GetTrusteeshipStationList extends BaseMode {
    private List<TrusteeshipStation> records;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_DEPOSITORY_TRUSTEESHIP_STATION_LIST;
    }

    public List<TrusteeshipStation> getRecords() {
        return records;
    }

    public static final class TrusteeshipStation implements SerializableEntity {
        private String title;
        private String mobile;
        private String address;

        public String getTitle() {
            return title;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }
    }
}
