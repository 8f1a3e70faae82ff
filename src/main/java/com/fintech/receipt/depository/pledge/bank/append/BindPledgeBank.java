/*
 * Describes the BIND_DEPOSITORY_PLEDGE_BANK request. Its Parameter carries a bind id plus the
 * account holder's name, bank and account number, and the class adds no response fields beyond the
 * endpoint returned by getApiType.
 */
package com.fintech.receipt.depository.pledge.bank.append;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class BindPledgeBank extends BaseMode {

    public static final class Parameter implements IParameter {
        /**
         * If never set, it stays at the Java default of 0.
         */
        private int bind_id;
        private String account_name;
        private String bank;
        private String account_no;
        public final void setBindId(int bind_id) {
            this.bind_id = bind_id;
        }
        public final void setAccountNo(String account_no) {
            this.account_no = account_no;
        }
        public final void setAccountName(String account_name) {
            this.account_name = account_name;
        }
        public final void setBank(String bank) {
            this.bank = bank;
        }
    }

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.BIND_DEPOSITORY_PLEDGE_BANK;
    }
}
