/*
 * Binds the order-detail type inherited from OrderDetail to the depository transfer-detail
 * endpoint, with a Parameter whose only value is the transfer id.
 */
package com.fintech.receipt.depository.transfer.detail;

import com.fintech.receipt.depository.OrderDetail;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class GetTransferOrderDetail extends OrderDetail {

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_DEPOSITORY_TRANSFER_DETAIL;
    }

    public static final class Parameter implements IParameter {

        private int transfer_id;

        public final void setTransferId(int transfer_id) {
            this.transfer_id = transfer_id;
        }
    }
}
