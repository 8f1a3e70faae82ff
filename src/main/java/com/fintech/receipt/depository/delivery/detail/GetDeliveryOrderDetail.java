/*
 * Response model for the depository delivery-detail endpoint. It extends OrderDetail with the way
 * the goods leave the depository and the recipient's name, phone, address and address description.
 * The nested Parameter carries the apply id for the request, and getApiType ties both to
 * GET_DEPOSITORY_DELIVERY_DETAIL.
 */
package com.fintech.receipt.depository.delivery.detail;

import com.fintech.receipt.depository.OrderDetail;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class GetDeliveryOrderDetail extends OrderDetail {
    private int out_way;
    private String addr_name;
    private String addr_phone;
    private String addr_detail;
    private String addr_desc;
    private double fee;
    private double premium_fee;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_DEPOSITORY_DELIVERY_DETAIL;
    }

    public final int getOutWay() {
        return out_way;
    }

    public final String getAddrName() {
        return addr_name;
    }

    public final String getAddrPhone() {
        return addr_phone;
    }

    public final String getAddrDetail() {
        return addr_detail;
    }

    public final String getAddrDesc() {
        return addr_desc;
    }

    /**
     * Request parameter for this endpoint; setApplyId stores the id of the delivery application
     * whose detail is fetched.
     */
    public static final class Parameter implements IParameter {
        private int apply_id;

        public final void setApplyId(int id) {
            this.apply_id = id;
        }
    }
}
