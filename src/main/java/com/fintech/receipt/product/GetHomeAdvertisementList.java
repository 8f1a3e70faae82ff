package com.fintech.receipt.product;

import com.fintech.receipt.mode.BaseMode;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.GoodsInfo;
import unnamed.SerializableEntity;

public final class GetHomeAdvertisementList extends BaseMode {
    private List<HomeAdvertisement> records;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_HOME_ADVERTISEMENT_LIST;
    }

    public List<HomeAdvertisement> getRecords() {
        return records;
    }

    /**
     * Maps advertisement fields onto GoodsInfo getters: getName returns the image, getCategoryName
     * the title, and getCertNo the link.
     */
    public static final class HomeAdvertisement implements GoodsInfo, SerializableEntity {
        private String img;
        private String link;
        private String title;

        @Override
        public String getName() {
            return img;
        }

        @Override
        public String getCategoryName() {
            return title;
        }

        @Override
        public String getCertNo() {
            return link;
        }
    }
}
