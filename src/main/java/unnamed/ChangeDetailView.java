/*
 * Screen callback that receives a loaded change detail record.
 */
package unnamed;

import com.fintech.receipt.depository.change.detail.GetChangeDetail;

public interface ChangeDetailView extends BaseView {

    void showChangeDetail(GetChangeDetail changeDetail);
}
