/*
 * Model for the GET_REGISTER_AGREEMENT_LIST endpoint. LoginMobileActivity turns each returned
 * entry's name and id into a clickable link.
 */
package com.fintech.receipt.product.login.mobile;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import java.util.List;

import unnamed.SerializableEntity;
import unnamed.ApiEndpoint;

public final class GetRegisterAgreementList extends BaseMode {
    private List<RegisterAgreement> records;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_REGISTER_AGREEMENT_LIST;
    }

    public static final class RegisterAgreement implements SerializableEntity {
        private String id;
        private String name;

        public final String getId() {
            return id;
        }

        public final String getName() {
            return name;
        }
    }

    /**
     * This class has no setters, so every instance carries user_type 1 and product_type 1.
     */
    public static final class Parameter implements IParameter {
        private int user_type = 1;
        private int product_type = 1;
    }

    /**
     * Null until assigned. showRegisterAgreements skips building links when it is given null.
     */
    public final List<RegisterAgreement> getRecords() {
        return records;
    }
}
