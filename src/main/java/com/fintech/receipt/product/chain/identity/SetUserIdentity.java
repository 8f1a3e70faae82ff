/*
 * Request model for the set-user-identity endpoint. getApiType picks
 * ApiEndpoint.SET_USER_IDENTITY. The nested Parameter holds the showcase type, real name and
 * identity card number in snake_case fields that its setters fill. The fields have no getters, so
 * they can only be read from outside this code.
 */
package com.fintech.receipt.product.chain.identity;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class SetUserIdentity extends BaseMode {

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.SET_USER_IDENTITY;
    }

    public static final class Parameter implements IParameter {
        /**
         * real_name               真实姓名，用户实名认证
         * identity_card_no        身份证号，用户实名认证
         */

        @SuppressWarnings("unused")
        private int showcase_type;
        @SuppressWarnings("unused")
        private String real_name, identity_card_no;

        public final void setShowcaseType(final int showcaseType) {
            this.showcase_type = showcaseType;
        }

        public final void setRealName(final String realName) {
            this.real_name = realName;
        }

        @SuppressWarnings("unused")
        public final void setIdentityCardNo(final String identityCardNo) {
            this.identity_card_no = identityCardNo;
        }
    }
}
