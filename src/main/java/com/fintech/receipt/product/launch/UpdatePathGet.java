package com.fintech.receipt.product.launch;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

/**
 * 接口：检查更新<br>
 * The launch screen sends the client type, the about screen the product type. The latest version
 * comes back in data; a data type equal to the force type is an upgrade that cannot be cancelled.
 * No caller names the three type numbers: 1, 1 and 2 are assumed values.
 */
public final class UpdatePathGet extends BaseMode {

    /**
     * Single shared instance through which callers read the type values.
     */
    public static final Companion Companion = new Companion();

    /**
     * 客户端类型：安卓
     */
    private static int TYPE = 1;

    /**
     * 产品类型
     */
    private static int PRODUCT_TYPE = 1;

    /**
     * 更新类型：强制更新
     */
    private static int FORCE_TYPE = 2;

    /**
     * 版本信息
     */
    private Data data;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.UPDATE_PATH_GET;
    }

    /**
     * 【属性】版本信息，无则为null
     */
    public final Data getData() {
        return data;
    }

    /**
     * 请求参数
     */
    public static final class Parameter implements IParameter {

        private int type;

        private int product_type;

        public final void setType(int type) {
            this.type = type;
        }

        public final void setProductType(int productType) {
            this.product_type = productType;
        }
    }

    /**
     * 版本信息
     */
    public static final class Data implements SerializableEntity {

        /**
         * 版本号，与本机版本比较
         */
        private String version;

        /**
         * 显示用的版本名
         */
        private String version_name;

        /**
         * 更新类型
         */
        private int type;

        /**
         * 更新说明
         */
        private String notice;

        /**
         * 安装包下载地址
         */
        private String url;

        public final String getVersion() {
            return version;
        }

        public final String getVersionName() {
            return version_name;
        }

        public final int getType() {
            return type;
        }

        public final String getNotice() {
            return notice;
        }

        public final String getUrl() {
            return url;
        }
    }

    /**
     * 类型常量的访问入口
     */
    public static final class Companion {

        private Companion() {
        }

        public int getType() {
            return TYPE;
        }

        public int getProductType() {
            return PRODUCT_TYPE;
        }

        public int getForceType() {
            return FORCE_TYPE;
        }
    }
}
