/*
 * Response for CHECK_CONTACTS_NEW_NOTICE; getNum returns the count, which is 0 when the response
 * never sets it.
 */
package com.fintech.receipt.user.contacts.mine;

import com.fintech.receipt.mode.BaseMode;

import unnamed.ApiEndpoint;

public final class CheckContactsNewNotice extends BaseMode {

    private int num;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.CHECK_CONTACTS_NEW_NOTICE;
    }

    public final int getNum() {
        return num;
    }
}
