/*
 * Response model for the user show-status endpoint: two integer switches, show and show_mmp, plus
 * a URL and a title.
 */
package com.fintech.receipt.product;

import com.fintech.receipt.mode.BaseMode;

import unnamed.ApiEndpoint;

public final class GetUserShowStatus extends BaseMode {

    private int show;
    private String url;
    private String title;
    private int show_mmp;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_USER_SHOW_STATUS;
    }

    public int getShow() {
        return show;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Exposes the snake_case field show_mmp under a camel-case getter name.
     */
    public int getShowMmp() {
        return show_mmp;
    }
}
