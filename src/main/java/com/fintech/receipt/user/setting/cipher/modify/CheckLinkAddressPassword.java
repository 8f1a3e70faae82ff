/*
 * Describes the request that checks a link-address password: getApiType selects
 * CHECK_LINK_ADDRESS_PASSWORD, and the nested Parameter carries a showcase number and the
 * password, each set through its own setter.
 */
package com.fintech.receipt.user.setting.cipher.modify;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class CheckLinkAddressPassword extends BaseMode {

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.CHECK_LINK_ADDRESS_PASSWORD;
    }

    public static final class Parameter implements IParameter {
        private String showcase_no;
        private String password;

        public final void setShowcaseNo(String showcase_no) {
            this.showcase_no = showcase_no;
        }

        public final void setPassword(String password) {
            this.password = password;
        }
    }
}
