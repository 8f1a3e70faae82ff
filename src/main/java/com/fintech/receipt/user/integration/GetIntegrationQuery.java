/*
 * Describes the request for the user's meal points balance; amount is read through getAmount,
 * while beTransL has no accessor here.
 */
package com.fintech.receipt.user.integration;

import com.fintech.receipt.mode.BaseMode;

import unnamed.ApiEndpoint;

/**
 * 接口：【我的】我的员工餐积分<br>
 */
@SuppressWarnings("unused")
public final class GetIntegrationQuery extends BaseMode {

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_INTEGRATION_QUERY;
    }

    private double amount;

    private double beTransL;

    public double getAmount() {
        return amount;
    }
}
