/*
 * Callback through which the loaded category list reaches its view.
 */
package unnamed;

import com.fintech.receipt.depository.GetDepositoryCategoryList;

public interface CategoryListView extends BaseView {

    void onCategoryListLoaded (GetDepositoryCategoryList result);
}
