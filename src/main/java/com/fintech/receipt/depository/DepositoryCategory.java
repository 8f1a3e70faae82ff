/*
 * Holds one depository category row, both as read from the category list response and as built by
 * OrderDetail, and it is serializable so it can be passed as an intent extra. Its getters expose
 * the filter fields, the count and the image, and getDisplayName joins the two index names.
 */
package com.fintech.receipt.depository;

import com.fintech.receipt.R;

import unnamed.SerializableEntity;
import unnamed.UiUtils;

public final class DepositoryCategory implements SerializableEntity {

    private int class_type;

    private int goods_shape;

    private boolean collapse;

    private String cert_name;

    private String lable_id;

    // 商品图片地址
    private String goods_img;

    private String group_type_id;

    private String index_name;

    private String index_sub_name;

    /**
     * Item count for this category; DepositoryActivity adds it into the amount shown in the
     * header.
     */
    private int num;

    private int cert_level;

    private int unit_level;

    private String show_name;

    public int getCertLevel() {
        return cert_level;
    }

    public void setIndexName(String indexName) {
        index_name = indexName;
    }

    // 单位层级
    public int getUnitLevel() {
        return unit_level;
    }

    public void setIndexSubName(String indexSubName) {
        this.index_sub_name = indexSubName;
    }

    public int getNum() {
        return num;
    }

    public void setGroupTypeId(String groupTypeId) {
        group_type_id = groupTypeId;
    }

    public int getClassType() {
        return class_type;
    }

    public int getGoodsShape() {
        return goods_shape;
    }

    public String getGoodsImg() {
        return goods_img;
    }

    public String getGroupTypeId() {
        return group_type_id;
    }

    // 有子名称时以连接符拼接 index_name 与 index_sub_name
    public String getDisplayName() {
        // A null or empty sub-name gives index_name alone; with sub-name "B" and name "A" the
        // result is A, then the link_address_point string, then B.
        Integer length = index_sub_name != null ? index_sub_name.length() : null;
        if (length != null && length > 0) {
            return index_name + UiUtils.getString(R.string.link_address_point) + index_sub_name;
        } else {
            return index_name;
        }
    }

}
