/*
 * Screen callbacks for user details and the category list, which is null when loading fails.
 */
package unnamed;

import com.fintech.receipt.depository.GetDepositoryCategoryList;

public interface CategoryView extends BaseView {

    void showUserInfo(String realName, String showcaseNo);

    void showCategories(GetDepositoryCategoryList categoryList);
}
