/*
 * Request and response model for the depository change list. Parameter carries the chain address,
 * the page and the two filter codes, and the response holds a list of Change rows. Each Change
 * exposes display fields, a joined index name and a check against three trade types. The filter
 * codes are private static strings that other classes reach only through the Companion accessor,
 * whose private constructor keeps Companion the single instance.
 */
package com.fintech.receipt.depository.change;

import com.fintech.receipt.R;
import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;
import unnamed.UiUtils;

public final class GetDepositoryChangeList extends BaseMode {

    /**
     * Its fields can only be written, through the setters below.
     */
    public static final class Parameter implements IParameter {

        private String chain_addr;
        private int page;
        private String inout_type;
        private String trade_type;

        public void setPage(int page) {
            this.page = page;
        }

        public void setChainAddr(String chainAddr) {
            chain_addr = chainAddr;
        }

        public void setInoutType(String type) {
            inout_type = type;
        }

        public void setTradeType(String tradeType) {
            trade_type = tradeType;
        }

    }

    /**
     * One change record; its private fields are read through the getters, and being serializable
     * it can be passed as an intent extra.
     */
    public static final class Change implements SerializableEntity {
        // 变动id
        private int change_id;

        /**
         * Held as an int here, while DepositoryCategory stores group_type_id as a String.
         */
        private int group_type_id;

        // 指标名称
        private String index_name;

        private String index_sub_name;

        // 分类名称
        private String class_name;

        private String type_name;

        private int class_type;

        private int goods_shape;

        // 交易类型
        private String trade_type;

        // 数量
        private int count;

        // 申请时间
        private long apply_time;

        private int cert_level;

        private int unit_level;

        private int goods_id;

        private String cert_name;
        private String goods_name;
        private String unit_name;

        private String show_name;

        public long getApplyTime() {
            return apply_time;
        }

        public int getGoodsShape() {
            return goods_shape;
        }

        public int getGoodsId() {
            return goods_id;
        }

        public String getTypeName() {
            return type_name;
        }

        public int getCount() {
            return count;
        }

        public int getChangeId() {
            return change_id;
        }

        public String getClassName() {
            return class_name;
        }

        public int getGroupTypeId() {
            return group_type_id;
        }

        // 托管、转入、申购三种交易类型
        public boolean isTradeTypeFiltered() {
            // The constant is the receiver of each equals call, so a null trade_type gives false
            // instead of throwing; e.g. a value equal to TRADE_TYPE_BUY returns true and one equal
            // to TRADE_TYPE_DELIVERY returns false.
            return Companion.getTradeTypeTrusteeship().equals(trade_type)
                    || Companion.getTradeTypeTransferIn().equals(trade_type)
                    || Companion.getTradeTypeBuy().equals(trade_type);
        }

        public String getIndexDisplayName() {
            // Same joining rule as DepositoryCategory.getDisplayName: the link_address_point
            // string goes between the names only when the sub-name is non-empty.
            Integer length = index_sub_name != null ? index_sub_name.length() : null;
            if (length != null && length > 0) {
                return index_name + UiUtils.getString(R.string.link_address_point) + index_sub_name;
            } else {
                return index_name;
            }
        }

    }

    /**
     * Null when the response carries no list; showChanges passes it to the helper as it is.
     */
    private List<Change> list;

    public List<Change> getList() {
        return list;
    }

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_DEPOSITORY_CHANGE_LIST;
    }

    /**
     * The only ConstantAccessor instance; callers read the codes through it, e.g.
     * Companion.getTypeAll().
     */
    public static final ConstantAccessor Companion = new ConstantAccessor();

    public static final class ConstantAccessor {
        private ConstantAccessor() {
        }

        public String getTypeAll() {
            return TYPE_ALL;
        }

        public String getTypeIn() {
            return TYPE_IN;
        }

        public String getTypeOut() {
            return TYPE_OUT;
        }

        public String getTradeTypeAll() {
            return TRADE_TYPE_ALL;
        }

        public String getTradeTypeTrusteeship() {
            return TRADE_TYPE_TRUSTEESHIP;
        }

        public String getTradeTypeTransferIn() {
            return TRADE_TYPE_TRANSFER_IN;
        }

        public String getTradeTypeDelivery() {
            return TRADE_TYPE_DELIVERY;
        }

        public String getTradeTypeTransferOut() {
            return TRADE_TYPE_TRANSFER_OUT;
        }

        public String getTradeTypeBuy() {
            return TRADE_TYPE_BUY;
        }

        public String getTradeTypeSell() {
            return TRADE_TYPE_SELL;
        }
    }

    /**
     * In/out codes sent as inoutType; TYPE_ALL is the change screen's starting value.
     */
    private static String TYPE_ALL = "0";
    private static String TYPE_IN = "1";
    private static String TYPE_OUT = "2";

    /**
     * Trade codes sent as tradeType; the change screen starts with TRADE_TYPE_ALL, and
     * isTradeTypeFiltered checks the trusteeship, transfer-in and buy codes.
     */
    private static String TRADE_TYPE_ALL = "0";
    private static String TRADE_TYPE_TRUSTEESHIP = "1";
    private static String TRADE_TYPE_TRANSFER_IN = "2";
    private static String TRADE_TYPE_DELIVERY = "3";
    private static String TRADE_TYPE_TRANSFER_OUT = "4";
    private static String TRADE_TYPE_BUY = "5";
    private static String TRADE_TYPE_SELL = "6";
}
