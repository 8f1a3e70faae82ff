/*
 * Response model for the query-URL endpoint, returning a URL and its title. The nested Parameter
 * carries the path for the request.
 */
package com.fintech.receipt.product;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class GetQueryUrl extends BaseMode {

    private String url;
    private String title;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_QUERY_URL;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public static final class Parameter implements IParameter {
        /**
         * Write-only here: set through setPath, with no getter.
         */
        private String path;

        public void setPath(String path) {
            this.path = path;
        }
    }
}
