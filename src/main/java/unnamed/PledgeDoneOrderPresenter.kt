/*
 * Loads and shows the detail of a completed pledge order. register triggers the request for the
 * PledgeOrder read from the intent, and the success handler caches and shows the result.
 */
package unnamed

import android.content.Intent
import com.fintech.receipt.mode.BaseMode
import com.fintech.receipt.product.pledge.order.back.GetPledgeOrderDetail
import com.fintech.receipt.product.pledge.order.detail.GetPledgeDoneOrderDetail
import com.fintech.receipt.product.pledge.order.manager.PledgeOrder

class PledgeDoneOrderPresenter : BasePresenter<PledgeDoneOrderView>() {

    private var pledgeOrder: PledgeOrder? = null        // 质押订单
    private var doneOrderDetail: GetPledgeDoneOrderDetail? = null

    override fun attachView(view: PledgeDoneOrderView?, intent: Intent?) {
        super.attachView(view, intent)
        pledgeOrder = intent?.getSerializableExtra("com.fintech.receipt.extra.VALUE") as PledgeOrder
    }

    override fun register() {
        super.register()
        requestDoneOrderDetail()
    }

    // 请求已完成订单详情
    private fun requestDoneOrderDetail() {
        // beginRequest runs only while no detail is cached, but the request itself is always sent.
        // It reuses GetPledgeOrderDetail.Parameter with just the order id.
        if (doneOrderDetail == null) beginRequest(ApiEndpoint.GET_PLEDGE_DONE_ORDER_DETAIL)
        val parameter = GetPledgeOrderDetail.Parameter()
        parameter.setFuturesendId(pledgeOrder?.id)
        GetPledgeDoneOrderDetail().send(parameter, this)
    }

    /**
     * Success for any other endpoint is ignored. Errors go to the base class handling, since
     * onRequestError is not overridden.
     */
    override fun onRequestSuccess(requestInfo: ApiEndpoint, result: BaseMode, requestCode: Int) {
        if (requestInfo === ApiEndpoint.GET_PLEDGE_DONE_ORDER_DETAIL) {
            doneOrderDetail = result as GetPledgeDoneOrderDetail
            view.showDoneOrder(doneOrderDetail)
        }
    }
}
