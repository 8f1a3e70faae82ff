/*
 * Entity for one collection item. It holds the creation time, the current and trade state codes,
 * the product id, image and name, the unit and certificate fields, and a list of ShowSN entries.
 * Only the ShowSN list and the part id have getters.
 */
package com.fintech.receipt.product.pledge;

import com.fintech.receipt.mode.ShowSN;

import java.util.List;

import unnamed.SerializableEntity;

public class Collections implements SerializableEntity {
    private long create_time;
    /*当前状态*/
    private int cur_state;
    /*交易状态*/
    private int sell_state;
    /*商品编号id*/
    private String sku_id;
    /*商品图片*/
    private String show_img;
    /*商品名称*/
    private String goods_name;
    private String name_title;
    private String part_id;
    private String score;
    private String sell_id;
    private String snno;
    private List<? extends ShowSN>show_sn;
    private String unit_name;
    private int unit_level;
    private int cometo_state;
    private int goods_unit;
    private int cert_level;
    /*证书编号*/
    private String cert_no;

    /**
     * An unchecked cast of the wildcard list that returns the same list, or null if show_sn was
     * never set.
     */
    public final List<ShowSN> getShowSn() {
        return (List<ShowSN>) show_sn;
    }

    public final String getPartId() {
        return part_id;
    }
}
