/*
 * Extends Goods with the image paths, class name, certificate number and index names of one entry
 * in a sell detail. getFullIndexName builds the index text by joining index_name and
 * index_sub_name with a separator read from string resources.
 */
package com.fintech.receipt.product.sell.detail;

import com.fintech.receipt.R;
import com.fintech.receipt.depository.Goods;

import unnamed.UiUtils;

public final class SellDetailCollections extends Goods {
    private String small_desc_img;
    private String small_side_img;
    private String desc_img;
    private String side_img;
    private String class_name;
    private String cert_no;//证书编号

    private String index_name;
    private String index_sub_name;

    private String lable_name;


    public final String getSmallDescImg() {
        return small_desc_img;
    }

    public final String getSmallSideImg() {
        return small_side_img;
    }

    public final String getDescImg() {
        return desc_img;
    }

    public final String getSideImg() {
        return side_img;
    }

    public final String getClassName() {
        return class_name;
    }

    public final String getCertNo() {
        return cert_no;
    }

    /**
     * Only a non-null, non-empty sub name is appended. For example, index_name A with sub name B
     * gives A, the separator, then B, while a null or empty sub name returns index_name alone,
     * which may be null. If index_name is null but the sub name is set, concatenation yields the
     * text null before the separator.
     */
    public final String getFullIndexName() {
        if (null != index_sub_name && index_sub_name.length() > 0) {
            return index_name + UiUtils.getString(R.string.link_address_point) + index_sub_name;
        }
        return index_name;
    }
}
