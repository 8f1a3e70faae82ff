/*
 * Handles phone-number verification for both mobile login and binding a social account to a phone.
 * The number is read once from the intent in attachView and reused by all four requests. Since
 * mMobile is lateinit, none of them may be sent before attachView. Replies arrive in
 * onRequestSuccess. There, both verify-code requests end in the same onVerifyCodeSent call, and
 * both successful checks store the returned uid before telling the view.
 */
package unnamed

import android.content.Intent
import com.fintech.receipt.mode.BaseMode
import com.fintech.receipt.product.login.bind.BindMobile
import com.fintech.receipt.product.login.bind.GetBindMobileVerify
import com.fintech.receipt.product.login.mobile.GetLoginMobileVerify
import com.fintech.receipt.product.login.verify.CheckLoginPhoneVerify

class MobileVerifyPresenter : BasePresenter<MobileVerifyView>() {

    private lateinit var mMobile: String

    override fun attachView(view: MobileVerifyView?, intent: Intent) {
        super.attachView(view, intent)
        mMobile = intent.getStringExtra("com.fintech.receipt.extra.MOBILE")
    }

    // 请求验证码
    fun requestLoginMobileVerify() {
        beginRequest(ApiEndpoint.GET_LOGIN_MOBILE_VERIFY)
        val parameter = GetLoginMobileVerify.Parameter()
        parameter.setMobile(mMobile)
        GetLoginMobileVerify().send(parameter, this)
    }

    // 请求社交账号绑定手机号验证码
    fun requestBindMobileVerify(loginType: ShareChannels.ShareChannel) {
        beginRequest(ApiEndpoint.GET_BIND_MOBILE_VERIFY)
        val parameter = GetBindMobileVerify.Parameter()
        parameter.setMobile(mMobile)
        parameter.setType(loginType.value)
        GetBindMobileVerify().send(parameter, this)
    }

    // 校验验证码
    fun checkLoginMobileVerify(verify: String) {
        beginRequest(ApiEndpoint.CHECK_LOGIN_MOBILE_VERIFY)
        val parameter = CheckLoginPhoneVerify.Parameter()
        parameter.setMobile(mMobile)
        parameter.setCode(verify)
        CheckLoginPhoneVerify().send(parameter, this)
    }

    // 绑定手机号
    fun bindMobile(verify: String, loginType: ShareChannels.ShareChannel) {
        beginRequest(ApiEndpoint.BIND_MOBILE)
        val parameter = BindMobile.Parameter()
        parameter.setMobile(mMobile)
        parameter.setCode(verify)
        parameter.setType(loginType.value)
        BindMobile().send(parameter, this)
    }

    /**
     * Failed requests never reach here, and success for any other endpoint is ignored.
     */
    override fun onRequestSuccess(requestInfo: ApiEndpoint?, mode: BaseMode?, requestCode: Int) {
        if (requestInfo === ApiEndpoint.GET_LOGIN_MOBILE_VERIFY) {
            view.onVerifyCodeSent()
        } else if (requestInfo === ApiEndpoint.CHECK_LOGIN_MOBILE_VERIFY) {
            val phoneVerify = mode as CheckLoginPhoneVerify
            // The uid is saved in dataManager before onLoginVerified, so the view can rely on it
            // when it reacts.
            dataManager.setUid(phoneVerify.uid)
            view.onLoginVerified()
        } else if (requestInfo === ApiEndpoint.GET_BIND_MOBILE_VERIFY) {
            view.onVerifyCodeSent()
        } else if (requestInfo === ApiEndpoint.BIND_MOBILE) {
            val bind = mode as BindMobile
            dataManager.setUid(bind.uid)
            view.onMobileBound()
        }
    }
}
