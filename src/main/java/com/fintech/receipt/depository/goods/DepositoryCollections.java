/*
 * Spot-goods entity extending Goods that carries the fields of one stored item: certificate,
 * category, lock settings, images, price and index names. Most fields are read through getters,
 * and only the category number has a setter. getCoverImage chooses which picture to show.
 */
package com.fintech.receipt.depository.goods;

import com.fintech.receipt.depository.DepositoryCategory;
import com.fintech.receipt.depository.Goods;

import java.util.List;

/**
 * 现货实体
 */
public class DepositoryCollections extends Goods {

    private String cert_no;
    private int category_no;
    private int package_cfg_id;
    private int lock_day; // 锁仓天数
    private int lock_state;
    private String desc_img;
    private String show_img;
    private List<String> img;  // 图片
    private double price; // 现货价格
    private String index_name;
    private String index_sub_name;
    private int lable_id;
    private String lock_flag;
    private String group_type_id;
    /**
     * Nested goods of any Goods subtype; no accessor reads it here.
     */
    private List<? extends Goods> list;
    private String sn_display;
    private DepositoryCategory parentCategory;  // 父分类

    public final void setCategoryNo(int category_no) {
        this.category_no = category_no;
    }

    public final String getLockFlag() {
        return lock_flag;
    }

    public final String getCertNo() {
        return cert_no;
    }

    public final int getCategoryNo() {
        return category_no;
    }

    public final String getGroupTypeId() {
        return group_type_id;
    }

    public final String getDescImg() {
        return desc_img;
    }

    public final String getIndexName() {
        return index_name;
    }

    public final String getIndexSubName() {
        return index_sub_name;
    }

    /**
     * Picks the cover picture from the image list or desc_img. For example, img [a, b] gives a.
     * img [a] with desc_img d gives d, because the list is used only when it holds more than one
     * entry. A null or empty list with a null desc_img gives null.
     */
    public final String getCoverImage() {
        int imgSize = img != null ? img.size() : 0;
        if (imgSize > 1) {
            return img != null ? img.get(0) : null;
        }
        if (desc_img != null) {
            return desc_img;
        }
        return null;
    }
}
