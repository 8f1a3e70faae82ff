/*
 * Same shape as GetPledgeDoneList but bound to GET_PLEDGE_ONGOING_LIST; the manager activity feeds
 * its records to the ongoing tab.
 */
package com.fintech.receipt.product.pledge.order.manager;

import com.fintech.receipt.mode.BaseMode;

import java.util.List;

import unnamed.ApiEndpoint;

public final class GetPledgeOngoingList extends BaseMode {

    private List<PledgeOrder> records;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_PLEDGE_ONGOING_LIST;
    }

    public final List<PledgeOrder> getRecords() {
        return records;
    }
}
