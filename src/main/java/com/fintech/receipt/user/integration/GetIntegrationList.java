/*
 * Describes the paged request for the user's meal points records. Parameter carries the paging
 * cursor last_id and a direction filter. The filter's values are the all, in and out strings
 * exposed through the shared Companion instance. The response list arrives in data as Integration
 * entries, and each entry's id can serve as the next cursor. UserIntegrationActivity reads the
 * direction strings through Companion and sends 0 for the first page.
 */
package com.fintech.receipt.user.integration;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

/**
 * 接口：【我的】我的员工餐积分明细列表<br>
 */
@SuppressWarnings("unused")
public final class GetIntegrationList extends BaseMode {

    /**
     * This is the single Companion instance; its private constructor stops callers from creating
     * others.
     */
    public static final Companion Companion = new Companion();

    /**
     * 全部积分
     */
    private static String DIRECT_ALL = "all";

    /**
     * 增加积分
     */
    private static String DIRECT_IN = "in";

    /**
     * 减少积分
     */
    private static String DIRECT_OUT = "out";

    /**
     * 请求参数
     */
    @SuppressWarnings("WeakerAccess")
    public static final class Parameter implements IParameter {

        /**
         * 上次加载的最后一个pk_id
         */
        private int last_id;

        /**
         * 方向：全部（all）、增加（in） 、减少（out）
         */
        private String direct;

        /**
         * 设置 【上次加载的最后一个pk_id】，首次传0
         */
        public void setLastId(int lastId) {
            // last_id is the paging cursor: 0 asks for the first page, and otherwise it is the id
            // of the last Integration already loaded, for example 57 after a page ending with id
            // 57.
            this.last_id = lastId;
        }

        /**
         * 设置 【方向】（DIRECT_ALL|DIRECT_IN|DIRECT_OUT）
         */
        public void setDirect(String direct) {
            // Expects one of the Companion strings; any other value is stored unchecked.
            this.direct = direct;
        }
    }

    /**
     * 积分数据
     */
    public static final class Integration implements SerializableEntity {

        /**
         * ID
         */
        private int id;

        /**
         * 月份
         */
        private String month;

        /**
         * 时间戳
         */
        private long create_time;

        /**
         * 使用途径
         */
        private String usefor_str;

        /**
         * 积分使用描述
         */
        private String usefordesc_str;

        /**
         * 金额
         */
        private float amount;

        /**
         * 【属性】ID
         */
        public int getId() {

            // This id is what loadMore in UserIntegrationActivity passes back as the next last_id.
            return id;
        }

        /**
         * 【函数】设置月份
         *
         * @param month 月份
         */
        public void setMonth(String month) {
            // This is the only setter on Integration; the other fields can only be read from
            // outside.
            this.month = month;
        }

        /**
         * 【属性】时间戳
         */
        public long getCreateTime() {
            return create_time;
        }

        /**
         * 【属性】使用途径
         */
        public String getUseforStr() {
            return usefor_str;
        }

        /**
         * 【属性】积分使用描述
         */
        public String getUsefordescStr() {
            return usefordesc_str;
        }

        /**
         * 【属性】金额
         */
        public float getAmount() {
            return amount;
        }
    }

    /**
     * 方向常量的访问入口
     */
    public static final class Companion {

        private Companion() {
        }

        /**
         * 【属性】全部积分
         */
        public String getDirectAll() {
            return DIRECT_ALL;
        }

        /**
         * 【属性】增加积分
         */
        public String getDirectIn() {
            return DIRECT_IN;
        }

        /**
         * 【属性】减少积分
         */
        public String getDirectOut() {
            return DIRECT_OUT;
        }
    }

    /**
     * 积分列表
     */
    private List<Integration> data;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_INTEGRATION_LIST;
    }

    /**
     * 【属性】积分列表
     */
    public List<Integration> getData() {
        // Returns the list field itself, without copying.
        return data;
    }
}
