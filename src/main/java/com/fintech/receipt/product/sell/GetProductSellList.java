/*
 * Describes the sell-list request as a model. getApiType ties it to GET_PRODUCT_SELL_LIST. The
 * nested Parameter carries the filters a caller sets before the request, and records holds
 * SellDetail rows for the result. Parameter pairs each filter with a setter and, for some, a
 * getter, while SellDetail exposes only a few of its fields. No method of this class fills records
 * or sends anything.
 */
package com.fintech.receipt.product.sell;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

/**
 * All sells
 */
public final class GetProductSellList extends BaseMode {
    /**
     * Never assigned by this class's methods, so getRecords returns null until the field is filled
     * from outside; callers must handle null as well as an empty list.
     */
    private List<SellDetail> records;

    /**
     * Selects the endpoint this model answers; each request class in this package returns its own
     * constant here.
     */
    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_PRODUCT_SELL_LIST;
    }

    /**
     * Returns the field itself, not a copy, so changes a caller makes to the list show up in this
     * object.
     */
    public final List<SellDetail> getRecords() {
        return records;
    }



    /**
     * Fields left unset keep Java defaults (null for strings, 0 for ints), so a caller that sets
     * only class type and last id still carries shop_uid 0 and order_by 0.
     */
    public static final class Parameter implements IParameter {
        private String    uid;
        private int       shop_uid;
        private int       class_type;
        private String    type;
        private String    cert_level;
        private String    buhao_flag;
        private String    bianhao_four_flag;
        private String    lable_id;
        private String    lable_name;
        /**
         * last_id and order_by are plain ints with no unset marker, so 0 cannot be told apart from
         * a value that was never set.
         */
        private int       last_id;
        private int       order_by;
        private String    score;
        private String    sn_no;

        public final String getType() {
            return type;
        }

        public final void setClassType(int class_type) {
            this.class_type = class_type;
        }

        public final void setType(String type) {
            this.type = type;
        }

        public final String getCertLevel() {
            return cert_level;
        }

        public final void setLastId(int last_id) {
            this.last_id = last_id;
        }

        public final void setCertLevel(String cert_level) {
            this.cert_level = cert_level;
        }

        public final String getScore() {
            return score;
        }

        public final void setOrderBy(int order_by) {
            this.order_by = order_by;
        }

        public final void setScore(String score) {
            this.score = score;
        }

        public final String getBuhaoFlag() {
            return buhao_flag;
        }

        public final void setBuhaoFlag(String buhao_flag) {
            this.buhao_flag = buhao_flag;
        }

        public final String getBianhaoFourFlag() {
            return bianhao_four_flag;
        }

        public final void setBianhaoFourFlag(String bianhao_four_flag) {
            this.bianhao_four_flag = bianhao_four_flag;
        }

        public final String getLableId() {
            return lable_id;
        }

        public final void setLableId(String lable_id) {
            this.lable_id = lable_id;
        }

        public final String getSnNo() {
            return sn_no;
        }

        public final void setSnNo(String sn_no) {
            this.sn_no = sn_no;
        }

        /**
         * uid can be written but not read back through this class; shop_uid and lable_name have no
         * accessor at all.
         */
        public final void setUid(String uid){
            this.uid = uid;
        }

    }

    /**
     * One row of the list; only id, sell_fund, type, lable_img and title have getters, and
     * sell_fund alone also has a setter.
     */
    public static final class SellDetail implements SerializableEntity{
        private int id;
        private String lable_img;
        private int cert_level;
        private int class_type;

        /**
         * Held as an int, so the amount has no fractional part in this model.
         */
        private int sell_fund;//出售资金
        private int type;
        /**
         * A long, so values beyond the int range fit without overflow.
         */
        private long create_time;
        private int organization;
        private int goods_shape;

        private String sn_all;
        private String name;
        private String desc;//描述
        private String score;//分数

        private String show_name;
        private String cert_name;
        private String title;//标题
        private String sell_name;

        public final int getId() {
            return id;
        }

        public final void setSellFund(int sell_fund) {
            this.sell_fund = sell_fund;
        }

        public final int getSellFund() {
            return sell_fund;
        }

        public final int getType() {
            return type;
        }

        public final String getLableImg() {
            return lable_img;
        }

        public final String getTitle() {
            return title;
        }
    }
}
