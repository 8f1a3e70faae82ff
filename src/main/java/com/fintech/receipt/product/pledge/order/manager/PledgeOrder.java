/*
 * Read-only model of one pledge order, as listed by GetPledgeOngoingList and GetPledgeDoneList.
 * Every field is private with at most a getter, and isStateSet is the one derived value.
 */
package com.fintech.receipt.product.pledge.order.manager;

import unnamed.SerializableEntity;

public final class PledgeOrder implements SerializableEntity {

    private String id;
    /**
     * The timestamps create_time and end_time are longs; amounts and counts are ints, while the
     * two prices are doubles.
     */
    private long create_time;
    private String goods_name;
    private String unit_name;
    private int now_amount;
    private int last_day_num;
    private int amount;
    private int buy_num;
    private int delivery_num;
    private String lable_id;
    private String show_img;
    private String send_pno;
    private String cert_name;
    private String desc2;
    private String to_name;
    private int send_day;
    private int state;
    private double buy_price;
    private double sell_price;
    private int cert_level;
    private long end_time;

    public final String getId() {
        return id;
    }

    public final long getCreateTime() {
        return create_time;
    }

    public final String getGoodsName() {
        return goods_name;
    }

    public final String getUnitName() {
        return unit_name;
    }

    public final int getNowAmount() {
        return now_amount;
    }

    public final int getLastDayNum() {
        return last_day_num;
    }

    public final int getAmount() {
        return amount;
    }

    public final int getBuyNum() {
        return buy_num;
    }

    public final int getDeliveryNum() {
        return delivery_num;
    }

    public final String getLableId() {
        return lable_id;
    }

    public final String getShowImg() {
        return show_img;
    }

    public final String getSendPno() {
        return send_pno;
    }

    public final String getCertName() {
        return cert_name;
    }

    public final String getDesc2() {
        return desc2;
    }

    public final String getToName() {
        return to_name;
    }

    public final double getBuyPrice() {
        return buy_price;
    }

    public final double getSellPrice() {
        return sell_price;
    }

    public final int getSendDay() {
        return send_day;
    }

    public final int getState() {
        return state;
    }

    public final long getEndTime() {
        return end_time;
    }

    /**
     * True for any non-zero state, negative values included, and false for 0. Zero is also what an
     * unassigned int field holds, so an order whose state was never set looks the same as one
     * whose state is 0. Example: state 3 gives true, state 0 gives false.
     */
    public final boolean isStateSet() {
        return state != 0;
    }
}
