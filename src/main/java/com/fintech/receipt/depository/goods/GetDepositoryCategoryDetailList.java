/*
 * Request and response model for the spot-goods list endpoint that getApiType names. The nested
 * Parameter holds the filter, sort and paging values a caller sets before the request. The records
 * field holds the goods returned. Parameter fields keep their Java defaults (0 or null) unless a
 * setter is called, except type, which starts at 1. The filter fields have both getters and
 * setters, so a caller can read back the current filter state from the same object it sends.
 */
package com.fintech.receipt.depository.goods;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import java.util.List;

import unnamed.ApiEndpoint;

/**
 * 获取现货商品列表
 */
public final class GetDepositoryCategoryDetailList extends BaseMode {

    /**
     * Mutable holder for one request; a caller fills only the filters it needs and leaves the rest
     * at their defaults.
     */
    public static final class Parameter implements IParameter {

        private String lock_msg;
        private String snpre_msg;
        private String bianhao_msg;
        private String bianhaofour_msg;
        private String custom_msg;
        private String sort_msg;
        private String score_msg;
        private String sn_no;
        /**
         * page and last_id are both set through setters, so a request can carry a page number, a
         * last-record id, or both.
         */
        private int page;
        private String group_type_id;
        private String last_id;
        /**
         * Starts at 1 rather than 0, so a request sent without setType still carries type 1.
         */
        private int type = 1;
        private int unit_level;
        private int class_type;
        private int goods_shape;  // 商品形状
        private int cert_level;

        public final int getClassType() {
            return class_type;
        }

        public final void setGoodsShape(int goods_shape) {
            this.goods_shape = goods_shape;
        }

        public final void setLastId(String last_id) {
            this.last_id = last_id;
        }

        public final String getGroupTypeId() {
            return group_type_id;
        }

        public final void setClassType(int class_type) {
            this.class_type = class_type;
        }

        public final void setGroupTypeId(String group_type_id) {
            this.group_type_id = group_type_id;
        }

        public final String getLockMsg() {
            return lock_msg;
        }

        public final void setCertLevel(int cert_level) {
            this.cert_level = cert_level;
        }

        public final void setLockMsg(String lock_msg) {
            this.lock_msg = lock_msg;
        }

        public final String getScoreMsg() {
            return score_msg;
        }

        public final void setUnitLevel(int unit_level) {
            this.unit_level = unit_level;
        }

        public final void setScoreMsg(String score_msg) {
            this.score_msg = score_msg;
        }

        public final String getSnpreMsg() {
            return snpre_msg;
        }

        public final void setPage(int page) {
            this.page = page;
        }

        public final void setSnpreMsg(String snpre_msg) {
            this.snpre_msg = snpre_msg;
        }

        public final String getBianhaofourMsg() {
            return bianhaofour_msg;
        }

        public final void setType(int type) {
            this.type = type;
        }

        public final void setBianhaofourMsg(String bianhaofour_msg) {
            this.bianhaofour_msg = bianhaofour_msg;
        }

        public final String getBianhaoMsg() {
            return bianhao_msg;
        }

        public final void setBianhaoMsg(String bianhao_msg) {
            this.bianhao_msg = bianhao_msg;
        }

        public final String getCustomMsg() {
            return custom_msg;
        }

        public final void setCustomMsg(String custom_msg) {
            this.custom_msg = custom_msg;
        }

        public final void setSortMsg(String sort_msg) {
            this.sort_msg = sort_msg;
        }
    }

    /**
     * Declared with a wildcard so any DepositoryCollections subtype can be held.
     */
    private List<? extends DepositoryCollections> records;

    @Override
    public ApiEndpoint getApiType() {
        // Ties this model to the GET_DEPOSITORY_CATEGORY_DETAIL_LIST endpoint.
        return ApiEndpoint.GET_DEPOSITORY_CATEGORY_DETAIL_LIST;
    }

    /**
     * The cast is unchecked and does not copy, so callers get the same list object as the field.
     * It returns null when no records were set.
     */
    public final List<DepositoryCollections> getRecords() {
        return (List<DepositoryCollections>) records;
    }
}
