/*
 * Keeps collections grouped by category and lets callers address them by one flat position that
 * runs across all groups in insertion order. putCollections adds or refills a group, found by its
 * group type id. getCollection, getGroup and removeCollection turn a flat position into a group
 * and an index by adding up group sizes, and getUnitSummary and getPartIds flatten the items into
 * joined strings.
 */
package com.fintech.receipt.depository.common.collections;

import com.fintech.receipt.depository.DepositoryCategory;
import com.fintech.receipt.depository.goods.DepositoryCollections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.CategoryGroup;
import kotlin.jvm.internal.Intrinsics;
import unnamed.SerializableEntity;
import unnamed.StringUtils3;

public final class GetCommonCollectionsList implements SerializableEntity {

    /**
     * Holds one group per group type id as long as groups are added through putCollections; the
     * order is the order of first insertion.
     */
    private ArrayList<CategoryGroup> mItemList = new ArrayList();


    /**
     * Linear scan returning the first group whose category has the same group type id, or null.
     */
    private final CategoryGroup findItem(DepositoryCategory category) {
        Iterator iterator = this.mItemList.iterator();

        CategoryGroup group;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            group = (CategoryGroup) iterator.next();
        } while (!Intrinsics.areEqual(group.getCategory().getGroupTypeId(), category.getGroupTypeId()));

        return group;
    }

    public final int getTotalCount() {
        int count = 0;
        for (CategoryGroup group : mItemList) {
            count += group.getCollections().size();
        }
        return count;
    }

    /**
     * With groups of 2 and 3 items, position 3 fails 3 < 2 and raises offset to 2; then 3 < 5
     * picks index 1 of the second group and sets its category number to 2, its 1-based place in
     * that group. Positions past the total return null.
     */
    public final DepositoryCollections getCollection(int position) {
        int offset = 0;
        for (CategoryGroup group : mItemList) {
            if (position < offset + group.getCollections().size()) {
                DepositoryCollections collections = group.getCollections().get(position - offset);
                collections.setCategoryNo(position - offset + 1);
                return collections;
            }
            offset += group.getCollections().size();
        }
        return null;
    }

    /**
     * Returns a fresh list, empty when no group matches, so changes to it do not touch the group;
     * the items themselves are shared.
     */
    public final List<DepositoryCollections> getCollectionsByCategory(DepositoryCategory category) {
        Intrinsics.checkParameterIsNotNull(category, "category");
        List<DepositoryCollections> list = new ArrayList<>();
        CategoryGroup group = this.findItem(category);
        if (group != null) {
            list.addAll(group.getCollections());
        }
        return list;
    }

    public final void putCollections(DepositoryCategory category, List<DepositoryCollections> collectionsList) {
        Intrinsics.checkParameterIsNotNull(category, "category");
        Intrinsics.checkParameterIsNotNull(collectionsList, "collectionsList");
        // An existing group keeps its place and only has its contents replaced; an empty list
        // still leaves the group in place with no items.
        CategoryGroup group = this.findItem(category);
        if (group == null) {
            group = new CategoryGroup(category);
            mItemList.add(group);
        } else {
            group.getCollections().clear();
        }
        group.getCollections().addAll(collectionsList);
    }


    /**
     * Matches only positions where a group begins: with sizes 2 and 3, position 0 gives the first
     * group, 2 gives the second, and 1 gives null.
     */
    public final CategoryGroup getGroup(int position) {
        int offset = 0;
        for (CategoryGroup group : mItemList) {
            if (offset == position) {
                return group;
            }

            offset += group.getCollections().size();
        }
        return null;
    }

    public final boolean isEmpty() {
        return this.getTotalCount() == 0;
    }


    public final boolean removeCollection(int position) {
        int beforeCount = 0;
        for (CategoryGroup group : mItemList) {
            if (position < beforeCount + group.getCollections().size()) {
                // The method returns right after this, so removing the group from mItemList inside
                // the for-each does not disturb the iteration; dropping an emptied group keeps
                // flat positions aligned with items.
                group.getCollections().remove(position - beforeCount);
                if (group.getCollections().size() == 0) {
                    mItemList.remove(group);
                }
                return true;
            }
            beforeCount += group.getCollections().size();
        }


        return false;
    }


    public final String[] getUnitSummary() {
        // LinkedHashMap keeps unit levels in first-seen order, so the two joined strings line up
        // index by index: levels 3, 1, 3 give units [3, 1] and counts [2, 1] before joining.
        Map<Integer, Integer> map = new LinkedHashMap();
        Iterator groupIterator = this.mItemList.iterator();
        while (groupIterator.hasNext()) {
            CategoryGroup group = (CategoryGroup) groupIterator.next();
            Iterator collectionsIterator = group.getCollections().iterator();

            while (collectionsIterator.hasNext()) {

                DepositoryCollections collections = (DepositoryCollections) collectionsIterator.next();
                int val = collections.unit_level;
                Integer count = map.get(val);
                map.put(val, count != null ? count + 1 : 1);
            }
        }
        List<String> unitList = (List<String>) new ArrayList();
        List<String> numList = (List<String>) new ArrayList();
        for (Map.Entry entry : map.entrySet()) {
            unitList.add(String.valueOf(entry.getKey()));
            numList.add(String.valueOf(entry.getValue()));
        }
        return new String[]{StringUtils3.join((Collection) unitList), StringUtils3.join((Collection) numList)};
    }

    /**
     * Part ids come out in flat position order; the Intrinsics check throws if any of them is
     * null.
     */
    public final String getPartIds() {
        List<String> partIdList = (List<String>) new ArrayList();
        Iterator<CategoryGroup> iterator = mItemList.iterator();
        while (iterator.hasNext()) {
            Iterator collectionsIterator = iterator.next().getCollections().iterator();

            while (collectionsIterator.hasNext()) {
                DepositoryCollections collections = (DepositoryCollections) collectionsIterator.next();
                Intrinsics.checkExpressionValueIsNotNull(collections.part_id, "collections.part_id");
                partIdList.add(collections.part_id);
            }
        }
        return StringUtils3.join((Collection) partIdList);
    }

}
