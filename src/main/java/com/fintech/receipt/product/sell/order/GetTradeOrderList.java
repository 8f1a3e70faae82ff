/*
 * Lists trade orders, both buys and sells. Parameter picks the page and an order type string, and
 * the response fills records with TradeOrder entries. The Companion and the static getters expose
 * the two order type strings, which ProductSellOrderActivity hands to its two tabs. TradeOrder
 * classifies itself with isBuy and isSell by comparing order_type to its own copies of the same
 * literals.
 */
package com.fintech.receipt.product.sell.order;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import java.util.List;

import unnamed.ApiEndpoint;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.SerializableEntity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Trade orders(sell, buy)
 */
public final class GetTradeOrderList extends BaseMode {
    /**
     * Built once when the class loads through the marker constructor; its getters forward to the
     * static getters below, so both paths return the same strings.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * These statics are not final, so reassigning them would change the type strings handed out
     * but not what isBuy and isSell compare against, since those use their own literals.
     */
    private static String ORDER_TYPE_BUY = "buy";
    private static String ORDER_TYPE_SELL = "sell";

    /**
     * Null until filled; the activity's fragment hands the list straight to onDataLoaded.
     */
    private List<TradeOrder> records;

    public static final String getOrderTypeBuy() {
        return GetTradeOrderList.ORDER_TYPE_BUY;
    }

    public static final String getOrderTypeSell() {
        return GetTradeOrderList.ORDER_TYPE_SELL;
    }


    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_PRODUCT_TRADE_ORDER_LIST;
    }

    public final List<TradeOrder> getRecords() {
        return records;
    }

    public static final class TradeOrder implements SerializableEntity {
        private int order_id;
        private String  order_pno;
        private String  order_type;
        private int     type;
        private String sn_pre;
        private String sn_no;
        private String  sn_all;
        private String  lable_name;
        private String  lable_img;
        private String  score;
        private long    deal_time;
        private String  title;
        private int     sell_fund;
        private String  sell_pno;
        private double  fee_rate;
        private double  fee;
        private String  come_name;
        private int     goods_shape;
        private List<String> img;
        private String cert_name;
        private int class_type;

        public final int getOrderId() {
            return order_id;
        }

        public final long getDealTime() {
            return deal_time;
        }

        public final int getSellFund() {
            return sell_fund;
        }

        public final String getTitle() {
            return title;
        }

        /**
         * Intrinsics.areEqual treats a null order_type as unequal to the literal, so an order with
         * no type is neither a buy nor a sell.
         */
        public final boolean isBuy() {
            return Intrinsics.areEqual("buy", order_type);
        }

        public final boolean isSell() {
            return Intrinsics.areEqual("sell", order_type);
        }

        /**
         * Gives the first image path, or null when img is null or empty, so callers need one null
         * check instead of two.
         */
        public final String getFirstImg() {
            if (img != null) {
                if (!img.isEmpty()) {
                    return  img.get(0);
                }
            }
            return  null;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Ignores its marker argument and delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getOrderTypeBuy() {
            return GetTradeOrderList.getOrderTypeBuy();
        }

        public final String getOrderTypeSell() {
            return GetTradeOrderList.getOrderTypeSell();
        }
    }


    public static final class Parameter implements IParameter {
        private int shop_uid;
        /**
         * type starts at 1 and has no setter, page starts at 0 until setPage is called, and
         * shop_uid stays 0.
         */
        private int type = 1;
        private int page;
        private String order_type;

        public final void setPage(int page) {
            this.page = page;
        }

        public final void setOrderType(String order_type) {
            this.order_type = order_type;
        }
    }
}
