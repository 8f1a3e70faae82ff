/*
 * Keeps GetPledgeOrderDetail's records and accessors unchanged; overriding getApiType binds it to
 * the GET_PLEDGE_DONE_ORDER_DETAIL endpoint instead.
 */
package com.fintech.receipt.product.pledge.order.detail;

import com.fintech.receipt.product.pledge.order.back.GetPledgeOrderDetail;

import unnamed.ApiEndpoint;

public final class GetPledgeDoneOrderDetail extends GetPledgeOrderDetail {
    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_PLEDGE_DONE_ORDER_DETAIL;
    }
}
