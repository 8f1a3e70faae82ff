/*
 * Presenter for a change-detail screen. When the view attaches, it reads the change passed in the
 * intent. loadChangeDetail sends a detail request built from that change's ids. The result is
 * handed to the view, and a failed request hands the view null before the base error handling
 * runs.
 */
package unnamed

import android.content.Intent
import com.fintech.receipt.depository.change.GetDepositoryChangeList
import com.fintech.receipt.depository.change.detail.GetChangeDetail
import com.fintech.receipt.mode.BaseMode

class DepositoryChangePresenter : BasePresenter<ChangeDetailView>() {
    private var change: GetDepositoryChangeList.Change? = null
    override fun attachView(view: ChangeDetailView?, intent: Intent) {
        super.attachView(view, intent)
        // The extra must hold a Change, or the cast throws. loadChangeDetail sends nothing while
        // change is null.
        change = intent.getSerializableExtra("com.fintech.receipt.extra.VALUE") as GetDepositoryChangeList.Change
    }

    override fun onRequestSuccess(requestInfo: ApiEndpoint, result: BaseMode, code: Int) {
        if (requestInfo == ApiEndpoint.GET_DEPOSITORY_CHANGE_DETAIL) {
            getView().showChangeDetail(result as GetChangeDetail)
        }
    }

    override fun onRequestError(requestInfo: ApiEndpoint?, result: BaseMode?, code: Int): Int {
        if (requestInfo == ApiEndpoint.GET_DEPOSITORY_CHANGE_DETAIL) {
            getView().showChangeDetail(null)
        }
        // The view is told first; the returned code still comes from the base handling.
        return super.onRequestError(requestInfo, result, code)
    }

    fun loadChangeDetail() {
        if (change != null) {
            beginRequest(ApiEndpoint.GET_DEPOSITORY_CHANGE_DETAIL)
            val request = GetChangeDetail()
            val parameter = GetChangeDetail.Parameter()
            // Each missing id is sent as 0.
            parameter.setChangeId(change?.changeId?:0)
            parameter.setGoodsShape(change?.goodsShape?:0)
            parameter.setGoodsId(change?.goodsId?:0)
            parameter.setGroupTypeId(change?.groupTypeId?:0)
            request.send(parameter, this)
        }
    }
}
