/*
 * Response model for the express list endpoint. Its records are Express entries, each giving a
 * courier's id, name and fee rate and a list of integer premium fund values.
 */
package com.fintech.receipt.depository.delivery.express;

import com.fintech.receipt.mode.BaseMode;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

public final class GetExpressList extends BaseMode {
    private List<Express> records;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_EXPRESS_LIST;
    }

    public final List<Express> getRecords() {
        return records;
    }

    /**
     * One courier option. It implements SerializableEntity, like the other records here, and
     * exposes its values through read-only getters.
     */
    public static final class Express implements SerializableEntity {
        private int express_id;
        private String express_name;
        private double fee_rate;
        private List<Integer> premium_fund;

        public final int getExpressId() {
            return express_id;
        }

        public final String getExpressName() {
            return express_name;
        }

        public final List<Integer> getPremiumFund() {
            return premium_fund;
        }

        public final double getFeeRate() {
            return fee_rate;
        }
    }
}
