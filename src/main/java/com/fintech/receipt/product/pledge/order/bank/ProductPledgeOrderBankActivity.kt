/*
 * Shows the bank transfer details of a pledge back application and lets the user save a screenshot
 * of the screen. The launching intent supplies the application, and initData writes its amount,
 * bank, account and receiver into the layout, highlights part of a timing tip and sets up the save
 * button. initListeners then attaches the click handler. It must run after initData, because
 * saveButton is only assigned there.
 */
package com.fintech.receipt.product.pledge.order.bank

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.fintech.receipt.BaseActivity
import com.fintech.receipt.R
import com.fintech.receipt.product.pledge.order.back.ConfirmPledgeBackApply
import unnamed.BasePresenter
import unnamed.ImageFileUtils
import unnamed.ImageLoader
import unnamed.StringUtils3
import unnamed.UiHelper
import unnamed.UiUtils
import unnamed.PledgeOrderPresenter
import unnamed.PledgeOrderView

class ProductPledgeOrderBankActivity : BaseActivity<PledgeOrderPresenter>(), PledgeOrderView {
    private lateinit var saveButton: Button

    override fun createPresenter(): PledgeOrderPresenter {
        return buildPresenter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        val key = "com.fintech.receipt.extra.VALUE"
        val it = intent
        // Callers must put a ConfirmPledgeBackApply under this key; if the extra is missing or of
        // another type, the cast throws before any view is set.
        val apply = it.getSerializableExtra(key) as ConfirmPledgeBackApply

        showTitleById(R.string.act_product_pledge_order_bank_title)
        setContentView(R.layout.activity_product_pledge_order_bank)

        val totalPrice = findViewById<View>(R.id.tv_total_price) as TextView
        totalPrice.text = StringUtils3.formatMoney(apply.amount)
        val bankName = findViewById<View>(R.id.tv_bank_name) as TextView
        bankName.text = apply.bankName
        val bankNo = findViewById<View>(R.id.tv_bank_no) as TextView
        bankNo.text = apply.bankAccount
        val receiver = findViewById<View>(R.id.tv_receiver) as TextView
        receiver.text = apply.name

        val timeState = apply.timeState
        val tips = findViewById<View>(R.id.tv_tips) as TextView
        val tipsText: CharSequence
        val end: Int
        // A timeState of 1 selects the first tip text and a highlight ending at 14. Any other
        // value, including 0, selects the second text and a highlight ending at 17.
        if (timeState == 1) {
            val text = getString(R.string.act_product_pledge_order_bank_tips_one1)
            tipsText = SpannableStringBuilder(text)
            end = 14
        } else {
            val text = getString(R.string.act_product_pledge_order_bank_tips_one2)
            tipsText = SpannableStringBuilder(text)
            end = 17
        }
        val color = UiHelper.tipsColor
        // Both branches start the highlight at character 6, so only the end and the text differ
        // between the two states.
        tips.text = UiUtils.highlight(tipsText, 6, end, color)

        saveButton = findViewById<View>(R.id.btn_next_step) as Button
        saveButton.setText(R.string.act_product_pledge_order_bank_btn_save)
    }

    override fun initListeners() {
        // The activity itself is the listener, and onClick filters by view id.
        saveButton.setOnClickListener(this)
    }

    protected fun buildPresenter(): PledgeOrderPresenter {
        return PledgeOrderPresenter()
    }

    override fun onClick(v: View?) {
        if (v != null && v.id == R.id.btn_next_step) {
            val window = this.window
            val decorView = window.decorView
            val rootView = decorView.rootView
            // The capture starts from the decor view's root, so the saved image covers the whole
            // window, not just the content layout.
            val capture = ImageLoader.captureView(rootView)
            // A toast appears only when saving reports success; a failed save gives no feedback
            // here.
            if (ImageFileUtils.saveScreenshot(this, capture)) {
                UiUtils.showSuccessToastById(this, R.string.act_product_pledge_order_bank_save_success_tips)
            }
        }
    }
}
