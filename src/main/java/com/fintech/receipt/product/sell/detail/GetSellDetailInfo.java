/*
 * Fetches one sell listing in detail. Parameter names the listing by sell_id plus a type, and
 * getApiType selects GET_PRODUCT_SELL_DETAIL_INFO. The response arrives as a single SellDetailInfo
 * in records. That object holds the listing's header fields and a list of SellDetailCollections
 * entries, read through getList.
 */
package com.fintech.receipt.product.sell.detail;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

/**
 * Product detail info
 */
public final class GetSellDetailInfo extends BaseMode {
    /**
     * Despite the plural name this is one object, not a list, and it is null until filled.
     */
    private SellDetailInfo records;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_PRODUCT_SELL_DETAIL_INFO;
    }

    public final SellDetailInfo getRecords() {
        return records;
    }

    /**
     * Both fields default to 0, so a caller that skips setSellId carries sell_id 0.
     */
    public static final class Parameter implements IParameter {

        private int type;
        private int sell_id;

        public final void setSellId(int sell_id) {
            this.sell_id = sell_id;
        }

        public final void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Shares many field names with GetProductSellList.SellDetail but is a separate class, so a
     * change to one is not reflected in the other.
     */
    public static final class SellDetailInfo implements SerializableEntity {
        private int id;
        private String sell_pno;
        private int shop_uid;

        private String desc;//描述
        private String camera;
        private int class_type;
        private int sell_fund;//出售资金
        private String title;
        private int type;
        private long create_time;
        private String show_name;
        private String lable_img;
        private String sell_name;
        private String sn_all;
        private int goods_shape;
        private int organization;
        private int cert_level;

        public final int getId() {
            return id;
        }

        public final long getCreateTime() {
            return create_time;
        }

        public final int getSellFund() {
            return sell_fund;
        }

        public final String getCamera() {
            return camera;
        }

        public final String getLableImg() {
            return lable_img;
        }

        public final String getTitle() {
            return title;
        }

        /**
         * Returns the list field declared just below it, which can be null, so check before
         * iterating.
         */
        public final List<SellDetailCollections> getList() {
            return list;
        }

        private List<SellDetailCollections> list;

    }
}
