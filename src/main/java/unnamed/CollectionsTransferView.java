/*
 * Callbacks through which CollectionsTransferPresenter delivers the fee response and the finished
 * transfer response.
 */
package unnamed;

import com.fintech.receipt.depository.transfer.apply.GetCollectionsFee;
import com.fintech.receipt.depository.transfer.apply.TransferCollectionsToUser;

public interface CollectionsTransferView extends BaseView {

    void onCollectionsFeeLoaded(GetCollectionsFee fee);

    void onTransferCollectionsSuccess(TransferCollectionsToUser result);
}
