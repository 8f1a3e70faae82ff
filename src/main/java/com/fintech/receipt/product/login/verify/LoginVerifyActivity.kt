/*
 * Collects the SMS code for a mobile number passed in the intent, either to finish a phone login
 * or to bind that number to a login made through another ShareChannel. initData reads the mobile,
 * channel and countdown extras, then builds the screen and a CountDownButton on the resend text.
 * initListeners uses fields set in initData, so it must run after it. Each request goes to
 * MobileVerifyPresenter, picked by whether mLoginType is Phone, and the presenter answers through
 * the MobileVerifyView callbacks, which restart the countdown or close this screen and open
 * ProductActivity.
 */
package com.fintech.receipt.product.login.verify

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.fintech.receipt.BaseActivity
import com.fintech.receipt.R
import com.fintech.receipt.product.ProductActivity
import com.fintech.receipt.widget.MobileVerifyEditText
import unnamed.CountDownButton
import unnamed.ShareChannels
import unnamed.MobileVerifyPresenter
import unnamed.MobileVerifyView
import unnamed.StringUtils3
import unnamed.UiUtils

class LoginVerifyActivity : BaseActivity<MobileVerifyPresenter>(), MobileVerifyView {

    private lateinit var mMobileVerifyHelper: CountDownButton
    private lateinit var mEtMobileVerify: MobileVerifyEditText
    private lateinit var mTvGetMobileVerify: TextView

    /**
     * Decides every branch below: Phone means login verification, and any other channel means
     * binding the mobile number to that channel.
     */
    private lateinit var mLoginType: ShareChannels.ShareChannel

    override fun createPresenter(): MobileVerifyPresenter {
        return buildPresenter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        val mobile = intent.getStringExtra("com.fintech.receipt.extra.MOBILE")
        // The extra must hold a ShareChannel; if it is missing or of another type, the cast throws
        // and the screen cannot start.
        mLoginType = intent.getSerializableExtra("com.fintech.receipt.extra.TYPE") as ShareChannels.ShareChannel
        val countDown = intent.getIntExtra("com.fintech.receipt.extra.VALUE", 0)

        UiUtils.setLightStatusBar(this)
        setContentView(R.layout.activity_product_login_verify)

        val tvSendToMobile = findViewById<TextView>(R.id.tv_send_to_mobile)
        tvSendToMobile.text = getString(R.string.act_product_login_verify_send_to_mobile,
                StringUtils3.formatGroupedDigits(mobile))

        mEtMobileVerify =  findViewById(R.id.et_mobile_verify)
        mTvGetMobileVerify =  findViewById(R.id.tv_get_mobile_verify)
        mMobileVerifyHelper = CountDownButton(mTvGetMobileVerify)

        // A missing countdown extra reads as 0, so the button restarts its full countdown. A
        // positive value, e.g. 42, is passed to startCountDown instead.
        if (countDown <= 0) {
            mMobileVerifyHelper.restartCountDown()
        } else {
            mMobileVerifyHelper.startCountDown(countDown)
        }

        UiUtils.showKeyboard(this, mEtMobileVerify)
    }

    /**
     * Called by mEtMobileVerify with the entered code, through the listener set in initListeners.
     */
    override fun onTextFinish(text: String) {
        if (mLoginType == ShareChannels.ShareChannel.Phone) {
            presenter.checkLoginMobileVerify(text)
        } else {
            presenter.bindMobile(text, mLoginType)
        }
    }

    override fun initListeners() {
        findViewById<View>(R.id.container_title_left).setOnClickListener(this)
        mEtMobileVerify.setOnTextFinishListener(this)
        mTvGetMobileVerify.setOnClickListener(this)
    }

    override fun onMobileBound() {
        UiUtils.showSuccessToastById(this, R.string.act_product_login_bind_success_tips)
        // A successful bind leaves the same way as a verified login: this screen finishes and
        // ProductActivity opens.
        onLoginVerified()
    }

    override fun onVerifyCodeSent() {
        mMobileVerifyHelper.restartCountDown()
    }

    override fun onLoginVerified() {
        notifyFinish()
        startActivity(Intent(this, ProductActivity::class.java))
    }

    protected fun buildPresenter(): MobileVerifyPresenter {
        return MobileVerifyPresenter()
    }

    override fun onClick(v: View?) {
        if (v != null && v.id == R.id.container_title_left) {
            onLeftClick()
        } else if (v != null && v.id == R.id.tv_get_mobile_verify) {
            // The resend request follows the same split as onTextFinish, so the code is sent for
            // the flow that will later check it.
            if (mLoginType == ShareChannels.ShareChannel.Phone) {
                presenter.requestLoginMobileVerify()
            } else {
                presenter.requestBindMobileVerify(mLoginType)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mMobileVerifyHelper.cancelCountDown()
    }

}
