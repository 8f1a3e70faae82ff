/*
 * Fetches and shows the detail of one trade order. attachView takes the order from the intent,
 * register requests its info, and the success handler stores the records and passes them to the
 * view.
 */
package unnamed

import android.content.Intent
import com.fintech.receipt.mode.BaseMode
import com.fintech.receipt.product.sell.order.GetTradeOrderList
import com.fintech.receipt.product.sell.order.detail.GetTradeOrderInfo

class TradeOrderInfoPresenter : BasePresenter<TradeOrderDetailView>() {
    private var tradeOrderInfo: GetTradeOrderInfo.TradeOrderInfo? = null
    private lateinit var userOrder: GetTradeOrderList.TradeOrder

    override fun attachView(view: TradeOrderDetailView?, intent: Intent) {
        super.attachView(view, intent)
        userOrder = intent.getSerializableExtra("com.fintech.receipt.extra.VALUE") as GetTradeOrderList.TradeOrder
    }

    override fun register() {
        super.register()
        requestTradeOrderInfo()
    }

    private fun requestTradeOrderInfo() {
        // Skipped once records are stored. A null records value in the reply leaves the field
        // null, so the next register fetches again.
        if (tradeOrderInfo == null) {
            beginRequest(ApiEndpoint.GET_TRADE_ORDER_INFO)
            val parameter = GetTradeOrderInfo.Parameter()
            parameter.setOrderId(userOrder.orderId)
            GetTradeOrderInfo().send(parameter, this)
        }
    }

    override fun onRequestSuccess(requestInfo: ApiEndpoint, result: BaseMode, requestCode: Int) {
        if (requestInfo === ApiEndpoint.GET_TRADE_ORDER_INFO) {
            tradeOrderInfo = (result as GetTradeOrderInfo).records
            view.showOrderDetail(tradeOrderInfo)
        }
    }
}
