/*
 * Callbacks for category detail and note search results; a failed detail load is delivered as
 * null.
 */
package unnamed;

import com.fintech.receipt.depository.goods.GetDepositoryCategoryDetailList;
import com.fintech.receipt.depository.goods.GetDepositoryFindNote;

public interface FindNoteView extends BaseView {

    void onCategoryDetailLoaded(GetDepositoryCategoryDetailList result);

    void onFindNoteLoaded(GetDepositoryFindNote result, int position);
}
