/*
 * Loads and shows the detail of one delivery order passed in through the launching Intent.
 */
package unnamed

import android.content.Intent
import com.fintech.receipt.depository.delivery.detail.GetDeliveryOrderDetail
import com.fintech.receipt.depository.delivery.order.GetDepositoryDeliveryList
import com.fintech.receipt.mode.BaseMode

class DeliveryDetailPresenter : BasePresenter<DeliveryOrderDetailView>() {
    private lateinit var deliveryOrder : GetDepositoryDeliveryList.DeliveryOrder

    override fun attachView(view: DeliveryOrderDetailView?, intent: Intent?) {
        super.attachView(view, intent)
        // The cast throws if the intent or this extra is missing, so the Intent must carry a
        // DeliveryOrder under this key.
        deliveryOrder = intent?.getSerializableExtra("com.fintech.receipt.extra.VALUE") as GetDepositoryDeliveryList.DeliveryOrder
    }

    override fun onRequestSuccess(requestInfo: ApiEndpoint, result: BaseMode, errCode: Int) {
        if (requestInfo == ApiEndpoint.GET_DEPOSITORY_DELIVERY_DETAIL) {
            view.showOrderDetail(result as GetDeliveryOrderDetail)
        }
    }

    /**
     * attachView must run first, because deliveryOrder is lateinit; the request is keyed by the
     * order's applyId.
     */
    fun requestDetail() {
        beginRequest(ApiEndpoint.GET_DEPOSITORY_DELIVERY_DETAIL)
        val param = GetDeliveryOrderDetail.Parameter()
        param.setApplyId(deliveryOrder.applyId)
        GetDeliveryOrderDetail().send(param, this)
    }
}
