/*
 * Describes the identity-check request: getApiType selects the CHECK_USER_IDENTITY endpoint, and
 * the nested Parameter carries the identity card number given to setIdentityCardNo.
 */
package com.fintech.receipt.user.setting.cipher.identity;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class CheckUserIdentity extends BaseMode {

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.CHECK_USER_IDENTITY;
    }

    public static final class Parameter implements IParameter {
        private String identity_card_no;

        public final void setIdentityCardNo(String identity_card_no) {
            this.identity_card_no = identity_card_no;
        }
    }
}
