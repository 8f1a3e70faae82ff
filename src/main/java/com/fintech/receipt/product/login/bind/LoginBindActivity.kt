/*
 * Collects a mobile number to bind to a login of the channel given in the TYPE extra, then asks
 * the presenter for a verification code. Text changes re-run onDataReady, which enables the next
 * button only while the input is not empty. The prefix label opens an area-code popup and the
 * title's left container calls onLeftClick. When the presenter answers through openMobileVerify,
 * the verify screen is started.
 */
package com.fintech.receipt.product.login.bind

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.fintech.receipt.BaseActivity
import com.fintech.receipt.R
import com.fintech.receipt.product.login.verify.LoginVerifyActivity
import com.fintech.receipt.widget.CInputEditText
import unnamed.AreaCodePopup
import unnamed.BasePresenter
import unnamed.BindMobilePresenter
import unnamed.BindMobileView
import unnamed.ShareChannels
import unnamed.UiUtils

class LoginBindActivity : BaseActivity<BindMobilePresenter>(), BindMobileView {


    private lateinit var mTvPrefix: TextView
    private lateinit var mEtMobile: CInputEditText
    private lateinit var mBtnNextStep: Button

    private lateinit var mLoginType: ShareChannels.ShareChannel
    private lateinit var mPhoneAreaHelper: AreaCodePopup


    override fun createPresenter(): BindMobilePresenter {
        return buildPresenter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The cast has no null check, so the activity must be started with a ShareChannel in this
        // extra; the value is later passed to the presenter and to the verify screen.
        mLoginType = intent.getSerializableExtra("com.fintech.receipt.extra.TYPE") as ShareChannels.ShareChannel

        UiUtils.setLightStatusBar(this)
        setContentView(R.layout.activity_product_login_bind)

        mTvPrefix = findViewById(R.id.tv_prefix)
        mEtMobile = findViewById(R.id.et_mobile)
        mBtnNextStep = findViewById(R.id.btn_next_step)
        mBtnNextStep.setText(R.string.act_product_login_bind_btn_get_mobile_verify)

        mPhoneAreaHelper = AreaCodePopup(this)

        UiUtils.showKeyboard(this, mEtMobile.editView)
    }

    override fun initListeners() {
        findViewById<View>(R.id.container_title_left).setOnClickListener(this)
        mTvPrefix.setOnClickListener(this)
        mEtMobile.setOnEditTextChangedListener(this)
        mBtnNextStep.setOnClickListener(this)
    }

    override fun onDataReady() {
        mBtnNextStep.isEnabled = !mEtMobile.isEmpty()
    }

    protected fun buildPresenter(): BindMobilePresenter {
        return BindMobilePresenter()
    }

    override fun onChanged() {
        onDataReady()
    }

    override fun openMobileVerify(mobile: String, countdown: Int) {
        val intent = Intent(this, LoginVerifyActivity::class.java)
        intent.putExtra("com.fintech.receipt.extra.MOBILE", mobile)
        // The login type and the countdown are forwarded unchanged to the verify screen.
        intent.putExtra("com.fintech.receipt.extra.TYPE", mLoginType)
        intent.putExtra("com.fintech.receipt.extra.VALUE", countdown)
        startActivity(intent)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.tv_prefix) {
            // v is non-null here because its id matched, so the assertion holds; the keyboard is
            // hidden before the popup is shown from the prefix label.
            UiUtils.hideKeyboard(this, v!!)
            mPhoneAreaHelper.show(v)
        } else if (v?.id == R.id.container_title_left) {
            onLeftClick()
        } else if (v?.id == R.id.btn_next_step) {
            val validateResult = mEtMobile.errorResId
            // errorResId of 0 means the number passed validation. Any other value is a string
            // resource shown as a message, and no verify request is sent.
            if (validateResult != 0) {
                showMessageResource(validateResult)
                return
            }

            (presenter as BindMobilePresenter).requestBindMobileVerify(mEtMobile.text, mLoginType)

        }
    }


}
