/*
 * Receives category details, which are null when that request fails, and find-note results tagged
 * with the caller's index.
 */
package unnamed;

import com.fintech.receipt.depository.goods.GetDepositoryCategoryDetailList;
import com.fintech.receipt.depository.goods.GetDepositoryFindNote;

public interface GoodsFilterView extends BaseView {
	void showCategoryDetail(GetDepositoryCategoryDetailList getDepositoryCategoryDetailList);

	void showFindNote(GetDepositoryFindNote getDepositoryFindNote, int i);
}
