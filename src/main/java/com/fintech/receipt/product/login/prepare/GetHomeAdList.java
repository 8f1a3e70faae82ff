/*
 * Response model for the home-page ad list, tied to ApiEndpoint.GET_HOME_AD_LIST through
 * getApiType. It exposes the ad records, each with an id, a title and a jump link, through getters
 * only.
 */
package com.fintech.receipt.product.login.prepare;

import com.fintech.receipt.mode.BaseMode;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

/**
 * 获取首页广告列表
 *
 */
public final class GetHomeAdList extends BaseMode{

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_HOME_AD_LIST;
    }

    /**
     * Null until the field is filled, since it has no initializer; getRecords hands back this same
     * list.
     */
    private List<Ad> records;

    public final List<Ad> getRecords() {
        return records;
    }

    public static final class Ad implements SerializableEntity {
        /* 广告id */
        private String ad_id;
        /* 广告标题 */
        private String title;
        /* 跳转连接 */
        private String ad_connect;

        public final String getAdConnect() {
            return ad_connect;
        }

        public final String getAdId() {
            return ad_id;
        }

        public final String getTitle() {
            return title;
        }
    }
}
