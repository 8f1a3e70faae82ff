/*
 * Base for order detail responses that turns its dp category groups into a
 * GetCommonCollectionsList. Each OrderCategory with a non-empty list becomes one
 * DepositoryCategory key, named from the first collection in that list and mapped to a copy of the
 * whole list.
 */
package com.fintech.receipt.depository;

import com.fintech.receipt.depository.common.collections.GetCommonCollectionsList;
import com.fintech.receipt.depository.goods.DepositoryCollections;
import com.fintech.receipt.mode.BaseMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.SerializableEntity;

public abstract class OrderDetail extends BaseMode {

    public GetCommonCollectionsList toCommonCollectionsList() {
        GetCommonCollectionsList data = new GetCommonCollectionsList();
        // A missing list field or a missing dpList yields an empty result rather than null.
        List<OrderCategory> dpList = list != null ? list.getDpList() : null;
        if (dpList != null) {
            for (OrderCategory item : dpList) {
                DepositoryCategory category = new DepositoryCategory();
                // This local list shadows the list field; it holds the current group's
                // collections.
                List<DepositoryCollections> list = item.getList();
                // Null or empty groups are skipped and add no category.
                if (list != null && !list.isEmpty()) {
                    // Only the first collection names the category; e.g. a group of three
                    // collections yields one category named from element 0 and mapped to all
                    // three.
                    DepositoryCollections collections = list.get(0);
                    category.setGroupTypeId(collections.getGroupTypeId());
                    category.setIndexName(collections.getIndexName());
                    category.setIndexSubName(collections.getIndexSubName());
                    // A new ArrayList is stored, so later changes to the response's list don't
                    // alter the result.
                    List<DepositoryCollections> value = new ArrayList<>();
                    value.addAll(list);
                    data.putCollections(category, value);
                }
            }
        }
        return data;
    }

    public static final class OrderCollectionsList implements SerializableEntity {
        public List<OrderCategory> getDpList() {
            return dpList;
        }

        private List<OrderCategory> dpList;
        private List<OrderCategory> qtList;
    }

    public static final class OrderCategory implements SerializableEntity {
        public List<DepositoryCollections> getList() {
            return list;
        }

        private String cert_name;
        private String show_name;
        private List<DepositoryCollections> list;
    }

    private OrderCollectionsList list;
}
