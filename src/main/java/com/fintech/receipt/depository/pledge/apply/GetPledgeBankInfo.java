/*
 * Holds the pledge bank account returned by the GET_DEPOSITORY_PLEDGE_BANK_INFO endpoint as
 * read-only fields (id, bank name, account number, a note and an icon reference), with getters and
 * no setters.
 */
package com.fintech.receipt.depository.pledge.apply;

import com.fintech.receipt.mode.BaseMode;

import unnamed.ApiEndpoint;

public final class GetPledgeBankInfo extends BaseMode {

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_DEPOSITORY_PLEDGE_BANK_INFO;
    }

    /**
     * DepositoryPledgeBankActivity treats an id of 0 or less as no bound account.
     */
    private int id;
    private String bank;
    private String account_no;
    private String desc_info;
    private String bank_icon;
    public final int getId() {
        return this.id;
    }
    public final String getBank() {
        return this.bank;
    }
    public final String getAccountNo() {
        return this.account_no;
    }
    public final String getDescInfo() {
        return this.desc_info;
    }
    public final String getBankIcon() {
        return this.bank_icon;
    }
}
