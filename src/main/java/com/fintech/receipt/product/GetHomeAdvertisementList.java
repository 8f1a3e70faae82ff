/*
 * Holds the home advertisement records returned by the advertisement-list endpoint, each record
 * readable through the GoodsInfo getters.
 */
package com.fintech.receipt.product;

import com.fintech.receipt.mode.BaseMode;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.GoodsInfo;
import unnamed.SerializableEntity;

public final class GetHomeAdvertisementList extends BaseMode {
    /**
     * The class never assigns this list itself, so it stays null until something fills it. Callers
     * of getRecords must handle null.
     */
    private List<HomeAdvertisement> records;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_HOME_ADVERTISEMENT_LIST;
    }

    public List<HomeAdvertisement> getRecords() {
        return records;
    }

    /**
     * Maps advertisement fields onto GoodsInfo getters: getImageUrl returns the image, getTitle the
     * title, and getLinkUrl the link.
     */
    public static final class HomeAdvertisement implements GoodsInfo, SerializableEntity {
        private String img;
        private String link;
        private String title;

        @Override
        public String getImageUrl() {
            return img;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getLinkUrl() {
            return link;
        }
    }
}
