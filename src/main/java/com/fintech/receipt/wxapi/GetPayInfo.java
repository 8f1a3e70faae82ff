/*
 * Request and response model for the pay-info endpoint: Parameter carries the pay_id that is sent,
 * and the response holds the prepay_id and order fields in data plus a nowtime value.
 */
package com.fintech.receipt.wxapi;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

public class GetPayInfo extends BaseMode {
    public Data data;
    /**
     * WXPayEntryActivity sends this value as the payment timestamp.
     */
    public long nowtime;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_PAY_INFO;
    }
    public static class Parameter implements IParameter {
        public String pay_id;
    }

    public static class Data implements SerializableEntity {
        public Order paras;
        public String prepay_id;
    }

    public static class Order implements SerializableEntity {
        public String app_id, biz_content, charset, method, notify_url;
        public String sign, sign_type, timestamp, version;
    }
}
