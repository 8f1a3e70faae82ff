/*
 * Response model for the pledge category endpoint: a list of PledgeCategory entries, each with
 * read-only fields for label, class type, price, count, certificate name, target id, buy days,
 * rate and description.
 */
package com.fintech.receipt.depository.pledge;

import com.fintech.receipt.mode.BaseMode;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

/**
 * 质押商品种类列表
 */
public final class GetPledgeCategoryList extends BaseMode {

    /**
     * Serializable so the pledge screen can put a tapped category into an Intent extra for the
     * apply screen.
     */
    public static final class PledgeCategory implements SerializableEntity {

        /**
         * A String here, while DepositoryCollections keeps its lable_id as an int.
         */
        private String lable_id;
        private String lable_name;
        private int class_type;
        private int sell_price;
        private int count;
        private String cert_name;
        private int target_id;
        private int buy_day;
        private double rate;
        private String desc;

        public final String getLableId() {
            return lable_id;
        }

        public final String getLableName() {
            return lable_name;
        }

        public final int getClassType() {
            return class_type;
        }

        public final int getCount() {
            return count;
        }

        public final int getSellPrice() {
            return sell_price;
        }

        public final String getCertName() {
            return cert_name;
        }

        public final int getBuyDay() {
            return buy_day;
        }

        public final double getRate() {
            return rate;
        }

        public final String getDesc() {
            return desc;
        }

        public final int getTargetId() {
            return target_id;
        }
    }

    private List<PledgeCategory> records;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_DEPOSITORY_PLEDGE_CATEGORY_LIST;
    }

    /**
     * Returns the field itself, so the result is null when the response had no records;
     * DepositoryPledgeActivity passes it straight to the category adapter.
     */
    public final List<PledgeCategory> getRecords() {
        return records;
    }
}
