/*
 * Describes the API call that fetches one trade order. The nested Parameter carries the order id
 * sent to the endpoint that getApiType names. The response fills records with the sell number, the
 * order number and a list of detail entries, and getRecords hands that back.
 */
package com.fintech.receipt.product.sell.order.detail;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;
import com.fintech.receipt.product.sell.detail.SellDetailCollections;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

public final class GetTradeOrderInfo extends BaseMode {

    public static final class Parameter implements IParameter {
        private int order_id;

        public final void setOrderId(int orderId) {
            order_id = orderId;
        }
    }

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_TRADE_ORDER_INFO;
    }

    public final TradeOrderInfo getRecords() {
        return records;
    }

    /**
     * getRecords returns this as it stands, so callers get null until a response has been mapped
     * into it.
     */
    private TradeOrderInfo records;

    public static final class TradeOrderInfo implements SerializableEntity {
        private String sell_pno;
        private String order_pno;
        private String come_name;

        private int goods_shape;

        private List<SellDetailCollections> list;

        public final String getSellPno() {
            return sell_pno;
        }

        public final String getOrderPno() {
            return order_pno;
        }

        public final List<SellDetailCollections> getList() {
            return list;
        }
    }
}
