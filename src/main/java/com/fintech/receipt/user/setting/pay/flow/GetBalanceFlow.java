/*
 * Models the balance-flow response: a BaseMode bound to the GET_BALANCE_FLOW endpoint whose
 * records list holds Flow entries, each exposing an amount, a usefor text and a time through
 * read-only getters.
 */
package com.fintech.receipt.user.setting.pay.flow;

import com.fintech.receipt.mode.BaseMode;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

public final class GetBalanceFlow extends BaseMode {
    /**
     * Null until filled; getRecords returns it as is, without copying.
     */
    private List<Flow> records;

    public final List<Flow> getRecords() {
        return this.records;
    }

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_BALANCE_FLOW;
    }

    public static final class Flow implements SerializableEntity {
        private double amount;
        private String usefor;
        private long   time;

        public final double getAmount() {
            return this.amount;
        }

        public final String getUsefor() {
            return this.usefor;
        }

        public final long getTime() {
            return this.time;
        }
    }
}
