/*
 * Serializable record of a single goods item with public fields, plus a helper that formats its
 * Chinese name for display.
 */
package com.fintech.receipt.depository;

import com.fintech.receipt.R;
import com.fintech.receipt.mode.ShowSN;

import java.util.List;

import unnamed.SerializableEntity;
import unnamed.UiUtils;

public class Goods implements SerializableEntity {

    public String goods_name;

    public String package_name;

    public String cert_name;

    public long create_time;

    public String score;

    public int unit_level;

    public String china_name;

    public String part_id;

    public String sn_all;

    public List<ShowSN> show_sn;

    public int goods_shape;

    public int class_type;

    public int cert_level;

    public String package_id;

    public String tz;

    public String getChinaNameText() {
        // A null or empty china_name yields an empty string instead of the formatted
        // collections_china_name text, so the result can be shown without a null check.
        if (china_name != null && china_name.length() > 0) {
            return UiUtils.getFormattedString(R.string.collections_china_name, china_name);
        } else {
            return "";
        }
    }

}
