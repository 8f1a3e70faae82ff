/*
 * Response model for the GET_PRODUCT_NOTICE endpoint, read by UserMessageActivity.showNotice for
 * the header's text, time and new marker; message_title is stored but has no getter.
 */
package com.fintech.receipt.user.message;

import com.fintech.receipt.mode.BaseMode;

import unnamed.ApiEndpoint;

public final class GetProductNotice extends BaseMode {

    private String message;

    private String message_title;

    private long create_time;

    private int read_status;


    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_PRODUCT_NOTICE;
    }

    public final String getMessage() {
        return message;
    }

    public final long getCreateTime() {
        return create_time;
    }

    public final int getReadStatus() {
        return read_status;
    }

}
