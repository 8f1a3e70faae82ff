/*
 * Lets the user pick WeChat or Alipay for a fee passed in the intent, asks PayPresenter for a
 * payment, then hands the presenter's result to the matching pay screen. WeChat is preselected in
 * initData. Taps on the two rows move the selection, and the next-step button starts payment,
 * which is refused with a toast when WeChat is chosen but not installed. Screens launched from
 * showPayResult report back through onActivityResult, and a confirmed payment opens the class from
 * the CLASS extra. The back action asks the presenter to cancel, and showCancelResult then runs
 * the base left-click handling.
 */
package com.fintech.receipt.product.pay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.fintech.receipt.BaseActivity
import com.fintech.receipt.R
import com.fintech.receipt.pay.AliPayActivity
import com.fintech.receipt.wxapi.WXPayEntryActivity
import unnamed.PayPresenter
import unnamed.PayView
import unnamed.ProductDialog
import unnamed.StringUtils3
import unnamed.ShareHelper
import unnamed.UiHelper
import unnamed.UiUtils

class ProductPayActivity : BaseActivity<PayPresenter>(), PayView {
    /**
     * Read from the FEE extra, with 0.0 when absent. It is only displayed and is not passed to
     * requestPay.
     */
    private var fee: Double = 0.toDouble()
    /**
     * 1 for WeChat, 2 for Alipay. It stays one of these after initData, because onClick only ever
     * passes 1 or 2.
     */
    private var selectedChoice: Int = 0

    private lateinit var mIvChoiceWechatPay: ImageView
    private lateinit var mIvChoiceAliPay: ImageView

    private var payType: Int = 0
    /**
     * Screen opened once payment completes. It comes from the CLASS extra, so that extra must hold
     * a Class or the cast in initData throws.
     */
    private lateinit var mClass: Class<Any>

    private companion object {
        // The class takes the next BASE_REQUEST_CODE, so a recreated pay screen still matches the
        // results of the pages it opened.
        val requestCode = ++BASE_REQUEST_CODE
    }

    /**
     * 选择支付方式
     * @param choice 支付方式,1 微信,2 支付宝
     */
    private fun selectPayMethod(choice: Int) {
        selectedChoice = choice

        mIvChoiceWechatPay.setImageResource(R.drawable.choice)
        mIvChoiceAliPay.setImageResource(R.drawable.choice)

        // Both icons were just reset, so for choice 2 only the Alipay icon ends up selected; any
        // other value leaves both unselected.
        when (choice) {
            1 -> mIvChoiceWechatPay.setImageResource(R.drawable.choice_s)
            2 -> mIvChoiceAliPay.setImageResource(R.drawable.choice_s)
            else -> {
            }
        }
    }

    /**
     * 发起支付
     */
    private fun startPay() {
        // 1.检查微信是否安装,如果选择的是微信才需要检查
        if (selectedChoice == 1) {
            val context = ShareHelper.getInstance()
            if (!context.isWxInstalled) {
                UiUtils.showToastRes(this, R.string.wx_not_install)
                return
            }
        }

        presenter.requestPay(selectedChoice)
    }

    private fun startTargetActivity() {
        val intent = Intent(this, mClass)
        // If the target is already in the back stack, CLEAR_TOP removes the screens above it, this
        // one included, and SINGLE_TOP delivers the intent to that instance instead of creating a
        // new one.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    private fun showConfirmDialog() {
        UiHelper.showPayFinishDialog(this, View.OnClickListener { startTargetActivity() })
    }

    override fun createPresenter(): PayPresenter {
        return buildPresenter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        fee = intent.getDoubleExtra("com.fintech.receipt.extra.FEE", 0.0)
        mClass = intent.getSerializableExtra("com.fintech.receipt.extra.CLASS") as Class<Any>
        payType = intent.getIntExtra("com.fintech.receipt.extra.TYPE", 0)

        showTitleById(R.string.act_product_pay_title)
        setContentView(R.layout.activity_product_pay)

        findViewById<TextView>(R.id.tv_fee).text = StringUtils3.formatMoney(fee)

        mIvChoiceWechatPay = findViewById(R.id.iv_choice_wechat)
        mIvChoiceAliPay = findViewById(R.id.iv_choice_alipay)

        findViewById<Button>(R.id.btn_next_step).setText(R.string.act_product_pay_btn_pay)

        selectPayMethod(1)
    }

    override fun initListeners() {
        findViewById<View>(R.id.container_wechat_pay).setOnClickListener(this)
        findViewById<View>(R.id.container_ali_pay).setOnClickListener(this)
        findViewById<View>(R.id.btn_next_step).setOnClickListener(this)
    }

    override fun onLeftClick() {
        presenter.cancelPay()
    }

    protected fun buildPresenter(): PayPresenter {
        return PayPresenter()
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The parameter shadows the companion value, so the companion one is named explicitly.
        // Only RESULT_OK from the WeChat or Alipay screen leads to the confirm dialog; any other
        // result leaves the user on this screen.
        if (requestCode == Companion.requestCode) {
            when (resultCode) {
                Activity.RESULT_OK -> showConfirmDialog()
            }
        } else if (requestCode == WEB_REQUEST_CODE) {
            // A return from the web page shows its finish dialog whatever the result code.
            // Confirming opens the target screen and keeps the dialog's default dismiss behaviour.
            UiHelper.showSinaPayFinishDialog(this, object : ProductDialog.DialogListener() {
                override fun shouldDismissOnConfirm(): Boolean {
                    startTargetActivity()
                    return super.shouldDismissOnConfirm()
                }
            })
        } else {
            // Do Nothing
        }
    }

    override fun onClick(v: View?) {
        // -1 marks a tap that is not on a pay-method row, so the pay button starts payment without
        // changing the selection.
        var choice = -1

        if (v != null && v.id == R.id.container_wechat_pay) {
            choice = 1
        } else if (v != null && v.id == R.id.container_ali_pay) {
            choice = 2
        } else if (v != null && v.id == R.id.btn_next_step) {
            startPay()
        }

        if (choice > 0) {
            selectPayMethod(choice)
        }
    }

    override fun showPayResult(result: String, type: Int) {
        when (type) {
            1 -> {
                val intent = Intent(this, WXPayEntryActivity::class.java)
                intent.putExtra("com.fintech.receipt.extra.VALUE", result)
                // Both pay screens get the presenter's result string and report back under the
                // companion requestCode, which onActivityResult matches.
                startActivityForResult(intent, requestCode)
            }
            2 -> {
                val intent = Intent(this, AliPayActivity::class.java)
                intent.putExtra("com.fintech.receipt.extra.VALUE", result)
                startActivityForResult(intent, requestCode)
            }
            3 -> {
            }
            4 -> openWebPage("")
        }
    }

    override fun showCancelResult(success: Boolean) {
        // Runs whether or not the cancel succeeded, so the back action always ends in the base
        // class's left-click handling.
        super.onLeftClick()
    }
}
