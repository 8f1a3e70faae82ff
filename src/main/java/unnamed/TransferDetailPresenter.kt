/*
 * Loads and shows the detail of one transfer order, identified by the DeliveryOrder passed through
 * the launching Intent.
 */
package unnamed

import android.content.Intent
import com.fintech.receipt.depository.delivery.order.GetDepositoryDeliveryList
import com.fintech.receipt.depository.transfer.detail.GetTransferOrderDetail
import com.fintech.receipt.mode.BaseMode

class TransferDetailPresenter : BasePresenter<TransferOrderDetailView>() {
    private lateinit var deliveryOrder : GetDepositoryDeliveryList.DeliveryOrder

    override fun attachView(view: TransferOrderDetailView?, intent: Intent?) {
        super.attachView(view, intent)
        // Throws on cast if the intent or this extra is missing.
        deliveryOrder = intent?.getSerializableExtra("com.fintech.receipt.extra.VALUE") as GetDepositoryDeliveryList.DeliveryOrder
    }

    override fun onRequestSuccess(requestInfo: ApiEndpoint, result: BaseMode, errCode: Int) {
        if (requestInfo == ApiEndpoint.GET_DEPOSITORY_TRANSFER_DETAIL) {
            view.onTransferOrderDetailLoaded(result as GetTransferOrderDetail)
        }
    }

    /**
     * Requires attachView first; unlike the delivery detail, this request uses the order's id, not
     * applyId, as the transfer id.
     */
    fun loadTransferDetail() {
        beginRequest(ApiEndpoint.GET_DEPOSITORY_TRANSFER_DETAIL)
        val param = GetTransferOrderDetail.Parameter()
        param.setTransferId(deliveryOrder.id)
        GetTransferOrderDetail().send(param, this)
    }
}
