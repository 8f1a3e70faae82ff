/*
 * Models the filter options for the sell search. The request carries a class type, and the
 * response fills seven lists of Item id/name pairs, one list per filter group, which the getters
 * hand out as they are. Item implements IDataItem so its name can be shown through getDisplayName.
 * The list names mirror the filter fields of GetProductSellList.Parameter.
 */
package com.fintech.receipt.product.sell;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IDataItem;
import com.fintech.receipt.mode.IParameter;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

public final class GetSellSearchFindNote extends BaseMode {

    /**
     * None of these lists is initialised here, so each getter returns null when its group was
     * never filled.
     */
    private List<Item> type;
    private List<Item> cert_level;
    private List<Item> score;
    private List<Item> buhao_flag;
    private List<Item> bianhao_four_flag;
    private List<Item> lable_id;
    private List<Item> sort_msg;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_SELL_SEARCH_FIND_NOTE;
    }

    public final List<Item> getType() {
        return type;
    }

    public final List<Item> getCertLevel() {
        return cert_level;
    }

    public final List<Item> getScore() {
        return score;
    }

    public final List<Item> getBuhaoFlag() {
        return buhao_flag;
    }

    public final List<Item> getBianhaoFourFlag() {
        return bianhao_four_flag;
    }

    public final List<Item> getLableId() {
        return lable_id;
    }

    public final List<Item> getSortMsg() {
        return sort_msg;
    }

    public static final class Item implements IDataItem, SerializableEntity {
        private int id;
        private String name;

        /**
         * getDisplayName and getName read the same field, so the shown label and the name never
         * differ.
         */
        @Override
        public String getDisplayName() {
            return name;
        }

        public final int getId() {
            return id;
        }

        public final String getName() {
            return name;
        }
    }

    /**
     * shop_uid has no setter, so only class_type can be set through this class.
     */
    public static final class Parameter implements IParameter {
        private int shop_uid;
        private int class_type;

        public final void setClassType(int class_type) {
            this.class_type = class_type;
        }
    }
}
