/*
 * Presenter for a user stage detail screen. attachView must run before register or
 * requestStagePay, because both read the lateinit userStage taken from the intent. register loads
 * the detail, and a non-null result is shown and cached. A pay request sends the amount, order id
 * and a fixed pay method, and the returned redirect URL is opened in the view.
 */
package unnamed

import android.content.Intent
import com.fintech.receipt.mode.BaseMode
import com.fintech.receipt.user.stage.GetUserStageList
import com.fintech.receipt.user.stage.detail.GetUserStageDetail
import com.fintech.receipt.user.stage.detail.StagePayApply

class UserStagePresenter : BasePresenter<UserStageView>() {
    private lateinit var userStage: GetUserStageList.UserStage
    private var stageDetail: GetUserStageDetail.UserStageDetail? = null
    override fun attachView(view: UserStageView?, intent: Intent?) {
        super.attachView(view, intent)
        // The extra must hold a UserStage, or the cast throws.
        userStage = intent?.getSerializableExtra("com.fintech.receipt.extra.VALUE") as GetUserStageList.UserStage

    }

    override fun register() {
        super.register()
        loadStageDetail()
    }

    override fun onRequestSuccess(requestInfo: ApiEndpoint, result: BaseMode, code: Int) {
        if (requestInfo == ApiEndpoint.GET_USER_STAGE_DETAIL) {
            var stageDetail = (result as GetUserStageDetail).records
            // Null records are not shown, and the cached detail stays as it was.
            if(stageDetail!=null){
                getView().showDetail(stageDetail)
                this.stageDetail = stageDetail
            }
        }else if (requestInfo==ApiEndpoint.STAGE_PAY_APPLY){
            var redirectUrl = (result as StagePayApply).redirectUrl
            getView().openWebPage(redirectUrl)
        }
    }

    fun requestStagePay(price: String) {
        beginRequest(ApiEndpoint.STAGE_PAY_APPLY)
        var apply = StagePayApply()
        var parameter = StagePayApply.Parameter()
        parameter.setAmount(price)
        parameter.setOrderId(userStage.orderId)
        // The pay method is fixed, so callers only choose the amount.
        parameter.setPayMethod(5)
        apply.send(parameter,this)

    }

    fun loadStageDetail() {
        // beginRequest runs only while nothing is cached, but the request below is sent on every
        // call.
        if (stageDetail==null) {
            beginRequest(ApiEndpoint.GET_USER_STAGE_DETAIL)
        }
        var detail = GetUserStageDetail()
        val parameter = GetUserStageDetail.Parameter()
        parameter.setSplitId(userStage.id)
        detail.send(parameter, this)
    }
}
