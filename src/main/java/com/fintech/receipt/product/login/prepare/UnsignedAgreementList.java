package com.fintech.receipt.product.login.prepare;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

/**
 * 获取待签署协议列表
 * <p>
 * Each agreement is opened by id and labelled by name; the ids are also joined to sign them all at
 * once.
 */
public final class UnsignedAgreementList extends BaseMode {

    /**
     * Null unless the response fills it.
     */
    private List<Agreement> records;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.PROTOCOL_UNSIGNED;
    }

    public final List<Agreement> getRecords() {
        return records;
    }

    /**
     * 请求参数
     */
    public static final class Parameter implements IParameter {
        /* 协议类型，逗号分隔，如"1,2,3" */
        private String types;
        /* 签署状态 */
        private int status;

        public final void setTypes(String types) {
            this.types = types;
        }

        public final void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * 待签署协议
     */
    public static final class Agreement implements SerializableEntity {
        /* 协议id */
        private String id;
        /* 协议名称 */
        private String name;

        public final String getId() {
            return id;
        }

        public final String getName() {
            return name;
        }
    }
}
