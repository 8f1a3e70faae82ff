/*
 * Bank list response for the GET_BANK_LIST endpoint. records holds the banks, and each Bank, a
 * SerializableEntity, carries its info text, name and icon. Both classes offer getters only, and
 * nothing here sets any field.
 */
package com.fintech.receipt.user.setting.pay.bank;

import com.fintech.receipt.mode.BaseMode;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

/**
 * 获取银行列表
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class GetBankList extends BaseMode {

    private List<Bank> records;// 银行列表

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_BANK_LIST;
    }

    // Returns the list field itself, which stays null if no records were set.
    public final List<Bank> getRecords() {
        return records;
    }

    public static final class Bank implements SerializableEntity {
        private String msg;// 银行信息
        private String name;// 银行名称
        private String pic;// 银行图标

        public final String getMsg() {
            return msg;
        }

        public final String getName() {
            return name;
        }

        public final String getPic() {
            return pic;
        }
    }
}
