/*
 * Runs the pledge redemption screen for the PledgeOrder passed in the intent. It loads order
 * details and notes, checks the payment account and balance, submits the redemption and then
 * queries the payment state. Each request reports back through onRequestSuccess or onRequestError,
 * which branch on the endpoint. The order id returned by confirmBackApply is kept in applyIds and
 * reused by requestPayState, so the state query needs a successful submission first.
 */
package unnamed

import android.content.Intent
import com.fintech.receipt.mode.BaseMode
import com.fintech.receipt.product.pledge.append.folder.GetPledgeFindNote
import com.fintech.receipt.product.pledge.order.back.ConfirmPledgeBackApply
import com.fintech.receipt.product.pledge.order.back.GetPledgeOrderDetail
import com.fintech.receipt.product.pledge.order.back.GetPledgePayState
import com.fintech.receipt.product.pledge.order.manager.PledgeOrder
import com.fintech.receipt.user.setting.CheckSinaPay
import com.fintech.receipt.user.setting.pay.GetPayBalance
import unnamed.StringUtils3.isBlank

class PledgeBackPresenter : BasePresenter<PledgeBackView>() {

    private var pledgeOrder: PledgeOrder? = null        // 质押订单
    private var pledgeOrderDetail: GetPledgeOrderDetail? = null //订单详情
    /**
     * Null until CONFIRM_PLEDGE_BACK_APPLY succeeds.
     */
    private var applyIds: String? = null                // 申请返回的订单编号

    override fun attachView(view: PledgeBackView?, intent: Intent) {
        super.attachView(view, intent)
        pledgeOrder = intent.getSerializableExtra("com.fintech.receipt.extra.VALUE") as PledgeOrder
    }

    /**
     * Only the first load, or a call with showLoading true, calls beginRequest. Later refreshes
     * still send the request and replace the cached detail.
     */
    fun requestOrderDetail(showLoading: Boolean, parameter: GetPledgeOrderDetail.Parameter) {
        if (pledgeOrderDetail == null || showLoading) beginRequest(ApiEndpoint.GET_PLEDGE_ORDER_DETAIL)
        parameter.setLableId(pledgeOrder?.lableId)
        parameter.setFuturesendId(pledgeOrder?.id)
        GetPledgeOrderDetail().send(parameter, this)
    }

    fun requestFindNote(requestType: Int) {
        beginRequest(ApiEndpoint.GET_PLEDGE_FOLDER_FIND_NOTE)
        val parameter = GetPledgeFindNote.Parameter()
        parameter.lable_id = pledgeOrder?.lableId
        // requestType is passed through and comes back as requestCode in showFindNotes.
        GetPledgeFindNote().send(parameter, this, requestType)
    }

    override fun onRequestSuccess(requestInfo: ApiEndpoint, result: BaseMode, requestCode: Int) {
        if (requestInfo === ApiEndpoint.GET_PLEDGE_ORDER_DETAIL) {
            pledgeOrderDetail = result as GetPledgeOrderDetail
            view.showOrderDetail(pledgeOrderDetail)
        } else if (requestInfo === ApiEndpoint.GET_PLEDGE_FOLDER_FIND_NOTE) {
            view.showFindNotes(result as GetPledgeFindNote, requestCode)
        } else if (requestInfo === ApiEndpoint.CHECK_SINA_PAY) {
            mUserPrefs.setSinaPay()
            requestPayBalance()
        } else if (requestInfo === ApiEndpoint.GET_PAY_BALANCE) {
            view.showBalance(true, result as GetPayBalance)
        } else if (requestInfo === ApiEndpoint.CONFIRM_PLEDGE_BACK_APPLY) {
            val confirmPledgeBackApply = result as ConfirmPledgeBackApply
            applyIds = confirmPledgeBackApply.orderId

            if (isBlank(confirmPledgeBackApply.redirectUrl) && isBlank(confirmPledgeBackApply.bankAccount)) beginRequest(null)
            view.showBackResult(true, confirmPledgeBackApply)
        } else if (requestInfo === ApiEndpoint.GET_PLEDGE_BACK_PAY_STATE) {
            val payState = result as GetPledgePayState

            // State 1 reports success and state 2 failure, and each ends the request. Any other
            // state leaves the view unchanged.
            when {
                payState.state == 1 -> {
                    endRequest(null)
                    view.showPayState(true)
                }
                payState.state == 2 -> {
                    endRequest(null)
                    view.showPayState(false)
                }
            }
        }
    }

    override fun onRequestError(requestInfo: ApiEndpoint, result: BaseMode, requestCode: Int): Int {
        if (requestInfo === ApiEndpoint.GET_PLEDGE_ORDER_DETAIL) {
            view.showOrderDetail(null)
        } else if (requestInfo === ApiEndpoint.CHECK_SINA_PAY) {
            if (result.error_code > 0) {
                view.showBalance(false, null)
                return 0
            }
        } else if (requestInfo === ApiEndpoint.GET_PAY_BALANCE) {
            // A failed balance query still reports true, with a null balance, before the base
            // handling runs.
            view.showBalance(true, null)
        }
        return super.onRequestError(requestInfo, result, requestCode)
    }

    fun requestPayBalance() {
        // 已开通则查询余额，未开通则查询开通状态
        if (mUserPrefs.isSinaPay) {
            beginRequest(ApiEndpoint.GET_PAY_BALANCE)
            GetPayBalance().send(this)
        } else {
            beginRequest(ApiEndpoint.CHECK_SINA_PAY)
            CheckSinaPay().send(this)
        }
    }

    /**
     * Sends the order id saved from confirmBackApply. No beginRequest is made here, and only
     * states 1 and 2 call endRequest.
     */
    fun requestPayState() {
        val parameter = GetPledgePayState.Parameter()
        parameter.setOrderId(applyIds)
        GetPledgePayState().send(parameter, this)
    }

    // 确认提交质押赎回申请
    fun confirmBackApply(ids: String, money: Double, payMethod: Int) {
        beginRequest(ApiEndpoint.CONFIRM_PLEDGE_BACK_APPLY)
        val parameter = ConfirmPledgeBackApply.Parameter()
        parameter.setIds(ids)
        parameter.setAmount(money)
        parameter.setPayMethod(payMethod)
        parameter.setFuturesendId(pledgeOrder?.id)
        ConfirmPledgeBackApply().send(parameter, this)
    }
}
