/*
 * Model for the endpoint that supplies the filter options of the spot-goods home page. Parameter
 * carries type, group type id and chain address. The response holds several option lists. Most
 * lists hold Item pairs of a display value and an id. snpre_msg holds plain strings.
 */
package com.fintech.receipt.depository.goods;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

/**
 * 获取现货首页提示信息（各类筛选器）
 */
public final class GetDepositoryFindNote extends BaseMode {

    public static final class Parameter implements IParameter {

        private int type;
        private String group_type_id;
        private String chain_addr;  // 区块链地址

        public final void setType(int type) {
            this.type = type;
        }

        public final void setChainAddr(String chain_addr) {
            this.chain_addr = chain_addr;
        }

        public final void setGroupTypeId(String group_type_id) {
            this.group_type_id = group_type_id;
        }
    }

    /**
     * One filter option. value is the text to show, and valueid is read through getValueId.
     */
    public static final class Item implements SerializableEntity {
        private String value;
        private String valueid;

        public final String getValue() {
            return value;
        }

        public final String getValueId() {
            return valueid;
        }
    }

    private List<Item> score_msg;
    /**
     * Unlike the other lists, these options are bare strings with no separate id.
     */
    private List<String> snpre_msg;
    private List<Item> bianhaofour_msg;
    private List<Item> bianhao_msg;
    private List<Item> sort_msg;
    private List<Item> bianhaotail_msg;
    private List<Item> bianhaospecial_msg;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_DEPOSITORY_FIND_NOTE;
    }

    /**
     * Each getter returns the field itself, so a list missing from the response comes back as
     * null, not empty.
     */
    public final List<Item> getScoreList() {
        return score_msg;
    }

    public final List<String> getSnpreList() {
        return snpre_msg;
    }

    public final List<Item> getBianhaofourList() {
        return bianhaofour_msg;
    }

    public final List<Item> getBianhaoList() {
        return bianhao_msg;
    }

    public final List<Item> getSortList() {
        return sort_msg;
    }
}
