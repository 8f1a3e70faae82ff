/*
 * Screen callback for a page of changes, null when loading fails.
 */
package unnamed;

import com.fintech.receipt.depository.change.GetDepositoryChangeList;

public interface ChangeView extends BaseView {

    void showChanges(GetDepositoryChangeList changeList);
}
