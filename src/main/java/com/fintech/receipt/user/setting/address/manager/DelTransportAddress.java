/*
 * Describes the request that deletes one shipping address via DEL_TRANSPORT_ADDRESS; its Parameter
 * carries only the id of the address to remove.
 */
package com.fintech.receipt.user.setting.address.manager;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class DelTransportAddress extends BaseMode {

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.DEL_TRANSPORT_ADDRESS;
    }

    public static final class Parameter implements IParameter {

        private int id;

        public final void setId(int id) {
            this.id = id;
        }
    }
}
