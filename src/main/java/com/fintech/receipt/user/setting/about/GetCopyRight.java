package com.fintech.receipt.user.setting.about;

import com.fintech.receipt.mode.BaseMode;

import unnamed.ApiEndpoint;

public final class GetCopyRight extends BaseMode {

    private String desc;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_COPY_RIGHT;
    }

    public final String getDesc() {
        return desc;
    }

}
