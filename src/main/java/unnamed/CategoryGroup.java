/*
 * Holds one category together with the collections that belong to it; the collection list starts
 * empty and is filled by callers through the reference getCollections returns.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.fintech.receipt.depository.DepositoryCategory;
import com.fintech.receipt.depository.goods.DepositoryCollections;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class CategoryGroup implements Serializable {

    private DepositoryCategory category;

    /**
     * Never replaced, so every caller sees the same list.
     */
    private List<DepositoryCollections> collections = new ArrayList<>();

    public CategoryGroup(DepositoryCategory category) {
        Intrinsics.checkParameterIsNotNull(category, "category");

        this.category = category;
    }

    public final DepositoryCategory getCategory() {
        return category;
    }

    public final List<DepositoryCollections> getCollections() {
        return collections;
    }
}
