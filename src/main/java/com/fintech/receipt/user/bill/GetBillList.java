/*
 * Response model for the bill-list request: getApiType ties it to GET_BILL_LIST, and records holds
 * one Bill per entry, each with a creation time, amount, type name, payment name and purpose text.
 */
package com.fintech.receipt.user.bill;

import com.fintech.receipt.mode.BaseMode;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

public final class GetBillList extends BaseMode {

    /**
     * Null until filled; getRecords returns it as is, and UserBillActivity hands it to its list
     * adapter without a null check.
     */
    private List<Bill> records;

    public final List<Bill> getRecords() {
        return records;
    }

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_BILL_LIST;
    }

    /**
     * Read-only row data, since none of its fields has a setter here.
     */
    public static final class Bill implements SerializableEntity {

        private int come_type;
        private long create_time;
        private String type_name;
        private String pay_name;
        private String usefor;
        private double amount;

        public final long getCreateTime() {
            return create_time;
        }

        public final double getAmount() {
            return amount;
        }

        public final String getTypeName() {
            return type_name;
        }

        public final String getPayName() {
            return pay_name;
        }

        public final String getUsefor() {
            return usefor;
        }
    }
}
