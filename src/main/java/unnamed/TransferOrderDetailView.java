/*
 * Callback that receives the loaded transfer order detail response.
 */
package unnamed;

import com.fintech.receipt.depository.transfer.detail.GetTransferOrderDetail;

public interface TransferOrderDetailView extends BaseView {

    void onTransferOrderDetailLoaded(GetTransferOrderDetail result);
}
