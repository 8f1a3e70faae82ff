/*
 * Request and response model for the pledge order endpoint. Parameter sets the order type to
 * request. The records field holds PledgeOrder entries, each with amounts, rate, profit figures
 * and a nested PledgeCollections describing the pledged goods. Type and state codes sit in private
 * static fields. They are reached through static getters or through the Companion instance, whose
 * methods call those same getters.
 */
package com.fintech.receipt.depository.pledge;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

/**
 * 质押订单列表
 */
public final class GetPledgeOrderList extends BaseMode {

    /**
     * Serializable so DepositoryPledgeActivity can pass a tapped order as an Intent extra to the
     * order detail screen. It is read-only, with no setters.
     */
    public static final class PledgeOrder implements SerializableEntity {

        private int id;
        private long create_time;
        private int state;
        private int amount;
        private double rate;
        private int buy_num;
        private double paid;
        private int now_amount;
        private int daysBet;
        private double totalCostAndProfit;
        private double interest;
        private int sell_price;
        /**
         * Nested goods details. They are read through getGoodsSku and come back null when the
         * response omits them.
         */
        private PledgeCollections goodsSku;
        private String desc;
        private double start_price;

        public final int getId() {
            return id;
        }

        public final long getCreateTime() {
            return create_time;
        }

        public final double getStartPrice() {
            return start_price;
        }

        /**
         * Compare this value with the state codes below, such as getStateOngoing(), which is 3.
         */
        public final int getState() {
            return state;
        }

        public final String getDesc() {
            return desc;
        }

        public final PledgeCollections getGoodsSku() {
            return goodsSku;
        }

        public final int getAmount() {
            return amount;
        }

        public final int getSellPrice() {
            return sell_price;
        }

        public final double getRate() {
            return rate;
        }

        public final int getBuyNum() {
            return buy_num;
        }

        public final double getPaid() {
            return paid;
        }

        public final int getNowAmount() {
            return now_amount;
        }

        public final int getDaysBet() {
            return daysBet;
        }

        public final double getInterest() {
            return interest;
        }

        public final double getTotalCostAndProfit() {
            return totalCostAndProfit;
        }
    }

    /**
     * Goods summary inside an order, serializable so it travels with the PledgeOrder that holds
     * it.
     */
    public static final class PledgeCollections implements SerializableEntity {

        private String lable_name;
        private int class_type;
        private String cert_name;
        private String desc;

        public final int getClassType() {
            return class_type;
        }

        public final String getLableName() {
            return lable_name;
        }

        public final String getCertName() {
            return cert_name;
        }
    }

    public static final class Parameter implements IParameter {

        /**
         * Meant to hold one of the type codes below. For example, setType(getTypeOnGoing()) sends
         * 1, and setType(getTypeHistory()) sends 2.
         */
        private int type;

        public final void setType(int type) {
            this.type = type;
        }
    }

    private List<PledgeOrder> records;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_DEPOSITORY_PLEDGE_ORDER_LIST;
    }

    public final List<PledgeOrder> getRecords() {
        return records;
    }

    /**
     * The single Companion instance, so GetPledgeOrderList.Companion.getStateFail() and
     * GetPledgeOrderList.getStateFail() return the same field.
     */
    public static final Companion Companion = new Companion();
    /**
     * These constants are private, static and not final, and nothing here assigns them after
     * initialization. Type codes: ongoing 1, history 2; all is taken to be 0 (no caller names it).
     */
    private static int TYPE_ON_GOING = 1;
    private static int TYPE_HISTORY = 2;
    private static int TYPE_ALL = 0;
    /**
     * The state codes are wait 0, success 1, ongoing 3 and fail 4. They do not run in lifecycle
     * order, and no state here uses 2.
     */
    private static int STATE_WAIT = 0;
    private static int STATE_ONGOING = 3;
    private static int STATE_SUCCESS = 1;
    private static int STATE_FAIL = 4;


    /**
     * The private constructor means the static Companion field is the only instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public final int getTypeOnGoing() {
            // Each Companion method calls the matching static getter, so changing a constant
            // changes both ways of reading it.
            return GetPledgeOrderList.getTypeOnGoing();
        }

        public final int getTypeHistory() {
            return GetPledgeOrderList.getTypeHistory();
        }

        public final int getTypeAll() {
            return GetPledgeOrderList.getTypeAll();
        }

        public final int getStateWait() {
            return GetPledgeOrderList.getStateWait();
        }

        public final int getStateOngoing() {
            return GetPledgeOrderList.getStateOngoing();
        }

        public final int getStateSuccess() {
            return GetPledgeOrderList.getStateSuccess();
        }

        public final int getStateFail() {
            return GetPledgeOrderList.getStateFail();
        }

    }

    public static final int getTypeOnGoing() {
        return TYPE_ON_GOING;
    }

    public static final int getTypeHistory() {
        return TYPE_HISTORY;
    }

    public static final int getTypeAll() {
        return TYPE_ALL;
    }

    public static final int getStateWait() {
        return STATE_WAIT;
    }

    public static final int getStateOngoing() {
        return STATE_ONGOING;
    }

    public static final int getStateSuccess() {
        return STATE_SUCCESS;
    }

    public static final int getStateFail() {
        return STATE_FAIL;
    }

}
