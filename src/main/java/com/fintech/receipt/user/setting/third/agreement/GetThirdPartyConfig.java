/*
 * Response model for the third-party agreement list: getApiType names the endpoint it comes from,
 * and getRecords returns the parsed entries, each with a title and a URL.
 */
package com.fintech.receipt.user.setting.third.agreement;

import com.fintech.receipt.mode.BaseMode;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

public final class GetThirdPartyConfig extends BaseMode {

    public static final class ThirdParty implements SerializableEntity {
        private String title, url;

        public final String getTitle() {
            return title;
        }

        public final String getUrl() {
            return url;
        }
    }

    private List<ThirdParty> records;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_THIRD_PARTY_CONFIG;
    }

    public final List<ThirdParty> getRecords() {
        return records;
    }
}
