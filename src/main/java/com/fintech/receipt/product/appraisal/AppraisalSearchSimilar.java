/*
 * Result of the image similarity search: a description plus a single best match, held as one
 * SearchResult rather than a list despite the name records. The nested Parameter holds the image
 * for the request.
 */
package com.fintech.receipt.product.appraisal;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

public final class AppraisalSearchSimilar extends BaseMode {

    private String desc;
    private SearchResult records;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.APPRAISAL_SEARCH_SIMILAR;
    }

    public SearchResult getRecords() {
        return records;
    }

    public String getDesc() {
        return desc;
    }

    public static final class SearchResult implements SerializableEntity {
        private String name;
        /**
         * score has no getter, so callers can read only name and url.
         */
        private double score;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }

    public static final class Parameter implements IParameter {
        private String img;

        public void setImg(String img) {
            this.img = img;
        }
    }
}
