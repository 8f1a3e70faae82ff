package unnamed

import android.content.Intent
import com.fintech.receipt.depository.pledge.GetPledgeOrderList
import com.fintech.receipt.depository.pledge.back.PledgeBack
import com.fintech.receipt.depository.pledge.back.PledgePay
import com.fintech.receipt.mode.BaseMode

/**
 * Runs a two-step pledge refund: returnPledge sends PledgeBack, and its returned orderId feeds
 * payPledge, which sends PledgePay with the same amount. The amount is kept in fund between the
 * steps.
 */
class PledgeRefundPresenter : BasePresenter<PledgeActivityView>() {
    private lateinit var pledgeOrder : GetPledgeOrderList.PledgeOrder
    /**
     * Shared between the two requests; a second returnPledge before the first finishes overwrites
     * it for the pending payment.
     */
    private var fund : String? = null

    override fun attachView(view: PledgeActivityView?, intent: Intent?) {
        super.attachView(view, intent)
        pledgeOrder = intent?.getSerializableExtra("com.fintech.receipt.extra.VALUE") as GetPledgeOrderList.PledgeOrder
    }

    override fun onRequestSuccess(requestInfo: ApiEndpoint, result: BaseMode, errCode: Int) {
        if (requestInfo == ApiEndpoint.DEPOSITORY_PLEDGE_BACK) {
            payPledge((result as PledgeBack).orderId)
        } else if (requestInfo == ApiEndpoint.DEPOSITORY_PLEDGE_PAY) {
            (result as PledgePay).redirectUrl?.let { view.openWebPage(it) }
        }
    }

    private fun payPledge(futureOrderId : Int) {
        beginRequest(ApiEndpoint.DEPOSITORY_PLEDGE_PAY)
        val param = PledgePay.Parameter()
        param.setAmount(fund)
        param.setOrderId(futureOrderId)
        PledgePay().send(param, this)
    }

    /**
     * The amount is stored before sending, because payPledge reads it after PledgeBack succeeds.
     */
    fun returnPledge(quantity : Int, fund : String) {
        this.fund = fund
        beginRequest(ApiEndpoint.DEPOSITORY_PLEDGE_BACK)
        val param = PledgeBack.Parameter()
        param.setFuturesendId(pledgeOrder.id)
        param.setAmount(fund)
        param.setQuantity(quantity)
        PledgeBack().send(param, this)
    }
}
