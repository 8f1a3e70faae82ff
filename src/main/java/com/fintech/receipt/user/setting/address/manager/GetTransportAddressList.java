/*
 * Describes the request for the user's shipping address list via GET_TRANSPORT_ADDRESS_LIST.
 */
package com.fintech.receipt.user.setting.address.manager;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.TransportAddress;

import java.util.List;

import unnamed.ApiEndpoint;

public final class GetTransportAddressList extends BaseMode {

    /**
     * Filled from the response; getResData returns it as is, null if never set.
     */
    private List<TransportAddress> res_data;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_TRANSPORT_ADDRESS_LIST;
    }

    public final List<TransportAddress> getResData() {
        return this.res_data;
    }
}
