/*
 * Requests a reset verification code through GET_RESET_CIPHER_VERIFY and exposes a public
 * countdown integer.
 */
package com.fintech.receipt.user.setting.cipher.modify;

import com.fintech.receipt.mode.BaseMode;

import unnamed.ApiEndpoint;

public class GetResetCipherVerify extends BaseMode {

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_RESET_CIPHER_VERIFY;
    }

    public int countdown;
}
