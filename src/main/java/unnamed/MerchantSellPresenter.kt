/*
 * Drives the merchant consignment screen. On attach it shows the user's showcase number as a link
 * address, and on register it fetches the sell rate. It also sends the sell-apply, link-password
 * and password-validity requests. Every reply comes back through onRequestSuccess or
 * onRequestError, which branch on the endpoint and call the matching view method. The sell rate is
 * cached in merchantSellRate and shared between the fetch and the success handler.
 */
package unnamed

import android.content.Intent
import com.fintech.receipt.mode.BaseMode
import com.fintech.receipt.mode.LinkAddress
import com.fintech.receipt.product.CheckLinkAddressPasswordValidity
import com.fintech.receipt.product.sell.apply.ConfirmSellApply
import com.fintech.receipt.product.sell.apply.GetMerchantSellRate
import com.fintech.receipt.user.setting.cipher.modify.CheckLinkAddressPassword

class MerchantSellPresenter : BasePresenter<MerchantSellView>() {
    /**
     * Stays null until GET_MERCHANT_SELL_RATE succeeds. While it is set, requestSellRate sends
     * nothing, so later register calls do not fetch the rate again.
     */
    private var merchantSellRate: GetMerchantSellRate? = null

    override fun attachView(view: MerchantSellView?, intent: Intent?) {
        super.attachView(view, intent)
        val userInfo = mUserPrefs.userInfo
        val showcaseNo = userInfo?.showcase_no
        // With no user info or no showcase number, no link address is shown.
        if (showcaseNo != null) this.view.showLinkAddress(LinkAddress(showcaseNo))
    }

    override fun register() {
        super.register()
        requestSellRate()
    }

    private fun requestSellRate() {
        if (merchantSellRate == null) {
            val parameter = GetMerchantSellRate.Parameter()
            GetMerchantSellRate().send(parameter, this)
        }
    }

    // 确认提交生成商家寄售订单
    fun confirmSellApply(title: String, price: Int, ids: String) {
        beginRequest(ApiEndpoint.MERCHANT_CONFIRM_SELL_APPLY)
        val parameter = ConfirmSellApply.Parameter()
        parameter.setTitle(title)
        parameter.setPrice(price)
        parameter.setIds(ids)
        parameter.setTaoids("")
        ConfirmSellApply().send(parameter, this)
    }

    // 验证链接地址密码
    fun checkLinkAddressPassword(linkAddress: String, password: String) {
        // A successful check only opens the collections picker. Its errors fall through to the
        // base handling in onRequestError.
        beginRequest(ApiEndpoint.CHECK_LINK_ADDRESS_PASSWORD)
        val parameter = CheckLinkAddressPassword.Parameter()
        parameter.setShowcaseNo(linkAddress)
        parameter.setPassword(password)
        CheckLinkAddressPassword().send(parameter, this)
    }

    override fun onRequestSuccess(requestInfo: ApiEndpoint?, mode: BaseMode?, requestCode: Int) {
        // Endpoints are compared by identity, and success for any endpoint not listed here is
        // ignored.
        if (requestInfo === ApiEndpoint.MERCHANT_CONFIRM_SELL_APPLY) {
            view.onSellApplied()
        } else if (requestInfo === ApiEndpoint.CHECK_LINK_ADDRESS_PASSWORD) {
            view.openCollectionsPicker()
        } else if (requestInfo === ApiEndpoint.GET_MERCHANT_SELL_RATE) {
            merchantSellRate = mode as GetMerchantSellRate
            view.showSellRate(merchantSellRate)
        } else if (requestInfo === ApiEndpoint.CHECK_LINK_ADDRESS_PASSWORD_VALIDITY) {
            // The password counts as valid only when the link password validity check succeeds.
            view.showPasswordValidity(true)
        }
    }

    override fun onRequestError(requestInfo: ApiEndpoint, result: BaseMode, requestCode: Int): Int {
        if (requestInfo === ApiEndpoint.CHECK_LINK_ADDRESS_PASSWORD_VALIDITY) {
            // A positive error code reports the password as not valid and returns 0 to skip the
            // base error handling. Other errors go to the default handling.
            if (result.error_code > 0) {
                view.showPasswordValidity(false)
                return 0
            }
        }
        return super.onRequestError(requestInfo, result, requestCode)
    }

    /**
     * Takes no parameters. Its outcome reaches the view only through showPasswordValidity, from
     * one of the two handlers above.
     */
    fun checkPasswordValidity() {
        beginRequest(ApiEndpoint.CHECK_LINK_ADDRESS_PASSWORD_VALIDITY)
        CheckLinkAddressPasswordValidity().send(this)
    }
}
