/*
 * Response for the done pledge list, bound to GET_PLEDGE_DONE_LIST; the manager activity passes
 * its PledgeOrder records to the done tab.
 */
package com.fintech.receipt.product.pledge.order.manager;

import com.fintech.receipt.mode.BaseMode;

import java.util.List;

import unnamed.ApiEndpoint;

public final class GetPledgeDoneList extends BaseMode {


    private List<PledgeOrder> records;
    
    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_PLEDGE_DONE_LIST;
    }

    public final List<PledgeOrder> getRecords() {
        return records;
    }
}
