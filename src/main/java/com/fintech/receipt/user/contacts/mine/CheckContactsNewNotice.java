package com.fintech.receipt.user.contacts.mine;

import com.fintech.receipt.mode.BaseMode;

import unnamed.RequestType;

public final class CheckContactsNewNotice extends BaseMode {

    /**
     * Stays 0 when the response omits num.
     */
    private int num;

    @Override
    public RequestType getApiType() {
        return RequestType.CHECK_CONTACTS_NEW_NOTICE;
    }

    public final int getNum() {
        return num;
    }
}
