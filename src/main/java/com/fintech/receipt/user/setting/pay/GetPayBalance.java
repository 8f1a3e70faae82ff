/*
 * Balance response for the GET_PAY_BALANCE endpoint. It exposes the total, withdrawable and usable
 * amounts as doubles through read-only getters; nothing in the class sets the fields.
 */
package com.fintech.receipt.user.setting.pay;

import com.fintech.receipt.mode.BaseMode;

import unnamed.ApiEndpoint;

/**
 * 获取账户余额
 */
@SuppressWarnings("unused")
public final class GetPayBalance extends BaseMode {

    private double total;// 总余额
    private double withdraw;// 可提现金额
    private double available;// 可使用余额

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_PAY_BALANCE;
    }

    public final double getAvailable() {
        return available;
    }

    public final double getTotal() {
        return total;
    }

    public final double getWithdraw() {
        return withdraw;
    }
}
