/*
 * Describes the request that checks a reset verification code: getApiType selects
 * CHECK_RESET_CIPHER_VERIFY, and Parameter carries the code passed to setCode.
 */
package com.fintech.receipt.user.setting.cipher.modify;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class CheckResetCipherVerify extends BaseMode {

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.CHECK_RESET_CIPHER_VERIFY;
    }

    public static final class Parameter implements IParameter {
        private String code;

        public final void setCode(String code) {
            this.code = code;
        }
    }
}
