/*
 * Request and response pair for CHECK_MOBILE: Parameter carries a mobiles string, and the response
 * returns records as a list of strings.
 */
package com.fintech.receipt.user.contacts.append.phone;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import java.util.List;

import unnamed.ApiEndpoint;

public final class CheckMobile extends BaseMode {

    private List<String> records;

    public final List<String> getRecords() {
        return records;
    }

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.CHECK_MOBILE;
    }

    public static final class Parameter implements IParameter {

        /**
         * One String holds every number to check; how they are joined is left to the caller of
         * setMobiles.
         */
        private String mobiles;

        public final void setMobiles(String mobiles) {
            this.mobiles = mobiles;
        }
    }
}
