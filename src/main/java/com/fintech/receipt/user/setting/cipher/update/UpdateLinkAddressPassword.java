/*
 * Describes the password-update request: getApiType ties it to the UPDATE_LINK_ADDRESS_PASSWORD
 * endpoint, and the nested Parameter holds the showcase_no and new password that callers fill
 * through its two setters.
 */
package com.fintech.receipt.user.setting.cipher.update;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

/**
 * 修改密码
 */
public final class UpdateLinkAddressPassword extends BaseMode {

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.UPDATE_LINK_ADDRESS_PASSWORD;
    }

    /**
     * Offers write access only; nothing in this class reads the two fields back.
     */
    public static final class Parameter implements IParameter {
        private String showcase_no;
        private String password;
        /**
         * 设置 showcase_no
         */
        public final void setShowcaseNo(String showcase_no) {
            this.showcase_no = showcase_no;
        }

        /**
         * 设置密码
         */
        public final void setPassword(String password) {
            this.password = password;
        }
    }
}
