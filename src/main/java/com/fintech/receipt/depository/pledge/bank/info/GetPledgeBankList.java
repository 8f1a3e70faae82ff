/*
 * Holds the response of GET_DEPOSITORY_PLEDGE_BANK_LIST: a records list of Bank entries, each with
 * a name and a picture reference, which the bank selection screen reads.
 */
package com.fintech.receipt.depository.pledge.bank.info;

import com.fintech.receipt.mode.BaseMode;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

public final class GetPledgeBankList extends BaseMode {

    public static final class Bank implements SerializableEntity {
        private String name;
        private String pic;
        public final String getName() {
            return this.name;
        }
        public final String getPic() {
            return this.pic;
        }
    }

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_DEPOSITORY_PLEDGE_BANK_LIST;
    }

    /**
     * Null until filled; the screen passes it to its adapter without a check.
     */
    private List<Bank> records;
    public final List<Bank> getRecords() {
        return this.records;
    }
}
