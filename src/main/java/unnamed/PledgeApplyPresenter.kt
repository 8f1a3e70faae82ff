/*
 * Drives a pledge application for a category passed through the launching Intent. attachView reads
 * the user's showcase_no and the category; register then fetches bank info for the view.
 * submitApply sends PledgeApply with the user's quantity and card plus the category's target,
 * price, label and buy day, and success routes to the view's matching callback.
 */
package unnamed

import android.content.Intent
import com.fintech.receipt.depository.pledge.GetPledgeCategoryList
import com.fintech.receipt.depository.pledge.apply.GetPledgeBankInfo
import com.fintech.receipt.depository.pledge.apply.PledgeApply
import com.fintech.receipt.mode.BaseMode

class PledgeApplyPresenter : BasePresenter<BankInfoView>() {
    private lateinit var pledgeCategory : GetPledgeCategoryList.PledgeCategory
    private var showcaseNo : String? = null

    override fun attachView(view: BankInfoView?, intent: Intent?) {
        super.attachView(view, intent)
        val user = mUserPrefs.userInfo
        // Stays null when no user info is stored, and is then sent as the chain address unchanged.
        showcaseNo = user?.showcase_no
        pledgeCategory = intent?.getSerializableExtra("com.fintech.receipt.extra.VALUE") as GetPledgeCategoryList.PledgeCategory
    }

    private fun loadBankInfo() {
        GetPledgeBankInfo().send(this)
    }

    override fun onRequestSuccess(requestInfo: ApiEndpoint, result: BaseMode, errCode: Int) {
        if (requestInfo == ApiEndpoint.GET_DEPOSITORY_PLEDGE_BANK_INFO) {
            view.showBankInfo(result as GetPledgeBankInfo)
        } else if (requestInfo == ApiEndpoint.DEPOSITORY_PLEDGE_APPLY) {
            // A successful apply goes straight to onApplied, and nothing from the result is read.
            view.onApplied()
        }
    }

    override fun register() {
        super.register()
        loadBankInfo()
    }

    /**
     * Needs attachView first, since pledgeCategory is lateinit; the amount comes from the
     * category's sellPrice, not from the user.
     */
    fun submitApply(quantity : Int, cardId : Int) {
        beginRequest(ApiEndpoint.DEPOSITORY_PLEDGE_APPLY)
        val param = PledgeApply.Parameter()
        param.setChainAddr(showcaseNo)
        param.setQuantity(quantity)
        param.setTargetId(pledgeCategory.targetId)
        param.setCardId(cardId)
        param.setAmount(pledgeCategory.sellPrice)
        param.setLableId(pledgeCategory.lableId)
        param.setDatetime(pledgeCategory.buyDay)
        PledgeApply().send(param, this)
    }
}
