/*
 * Describes the pledge order detail call, bound to GET_PLEDGE_ORDER_DETAIL; records is a list of
 * PledgeOrderCollections, which add a state and a score to Collections. The class is not final,
 * and GetPledgeDoneOrderDetail reuses it by overriding only getApiType.
 */
package com.fintech.receipt.product.pledge.order.back;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;
import com.fintech.receipt.product.pledge.Collections;

import java.util.List;

import unnamed.ApiEndpoint;

public class GetPledgeOrderDetail extends BaseMode {

    private List<PledgeOrderCollections> records;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_PLEDGE_ORDER_DETAIL;
    }

    public final List<PledgeOrderCollections> getRecords() {
        return records;
    }

    /**
     * Adds read-only futuresend_state and pmg_score to the fields inherited from Collections.
     */
    public static final class PledgeOrderCollections extends Collections {
        private int futuresend_state;
        private String pmg_score;

        public final int getFuturesendState() {
            return futuresend_state;
        }

        public final String getPmgScore() {
            return pmg_score;
        }
    }
    /**
     * All five request fields have setters, but only snpre_msg and bianhaofour_msg can be read
     * back; futuresend_id, sort_msg and lable_id are write-only.
     */
    public static final class Parameter implements IParameter {

        private String futuresend_id;
        private String bianhaofour_msg;
        private String snpre_msg;
        private String sort_msg;
        private String lable_id;

        public final String getSnpreMsg() {
            return snpre_msg;
        }

        public final void setLableId(String lable_id) {
            this.lable_id = lable_id;
        }

        public final String getBianhaofourMsg() {
            return bianhaofour_msg;
        }

        public final void setFuturesendId(String futuresend_id) {
            this.futuresend_id = futuresend_id;
        }

        public final void setSnpreMsg(String snpreMsg) {
            snpre_msg = snpreMsg;
        }

        public final void setBianhaofourMsg(String bianhaofourMsg) {
            bianhaofour_msg = bianhaofourMsg;
        }

        public final void setSortMsg(String sortMsg) {
            sort_msg = sortMsg;
        }
    }
}
