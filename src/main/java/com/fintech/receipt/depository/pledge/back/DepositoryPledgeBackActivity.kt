/*
 * Shows the repayment form for the pledge order passed in the intent, and submits the chosen
 * number of units together with the amount due. initData reads the order and binds the views that
 * initListeners and refreshFund use later. Each number reported by the input goes through
 * refreshFund, which updates the shown amounts and the stored total that onClick sends to the
 * presenter. When a web page opened with WEB_REQUEST_CODE returns RESULT_OK, onActivityResult
 * shows the finish dialog, whose confirm action returns to the pledge list.
 */
package com.fintech.receipt.depository.pledge.back

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.fintech.receipt.BaseActivity
import com.fintech.receipt.R
import com.fintech.receipt.depository.pledge.DepositoryPledgeActivity
import com.fintech.receipt.depository.pledge.GetPledgeOrderList
import com.fintech.receipt.widget.CNumberInput
import unnamed.BasePresenter
import unnamed.StringUtils3
import unnamed.PledgeActivityView
import unnamed.PledgeRefundPresenter
import unnamed.ProductDialog
import unnamed.UiHelper
import unnamed.UiUtils

/**
 * Description: 质押还款页面
 *
 */
class DepositoryPledgeBackActivity : BaseActivity<PledgeRefundPresenter>(), PledgeActivityView {
    private lateinit var pledgeOrder: GetPledgeOrderList.PledgeOrder
    private lateinit var amountInput: CNumberInput
    private lateinit var fundText: TextView
    private lateinit var rateText: TextView
    private lateinit var totalText: TextView
    private lateinit var backButton: Button
    /**
     * Stays 0 until the number input first reports a value.
     */
    private var unitCount = 0
    /**
     * Kept so that onClick submits the same total that refreshFund last displayed.
     */
    private var totalFund = 0.0

    override fun createPresenter(): PledgeRefundPresenter {
        return buildPresenter()
    }

    override fun initData(bundle: Bundle?) {
        // A missing or mistyped extra makes this non-null cast throw.
        pledgeOrder = intent?.getSerializableExtra("com.fintech.receipt.extra.VALUE") as GetPledgeOrderList.PledgeOrder
        showTitleById(R.string.act_depository_pledge_back_title)
        setContentView(R.layout.activity_depository_pledge_back)
        amountInput = findViewById(R.id.et_amount)
        fundText = findViewById(R.id.tv_fund)
        rateText = findViewById(R.id.tv_rate)
        totalText = findViewById(R.id.tv_total)
        backButton = findViewById(R.id.btn_next_step)
        backButton.setText(R.string.act_depository_pledge_back_btn)
    }

    override fun initListeners() {
        amountInput.setOnNumberInputListener(object : CNumberInput.OnNumberChangeListener {
            override fun onNumberChanged(number: Int, legal: Boolean) {
                unitCount = number
                refreshFund()
                // Repayment is enabled only for a number within the input's range.
                backButton.isEnabled = legal
            }
        })
        // The number starts at nowAmount, the maximum; the minimum is 1.
        amountInput.setRange(pledgeOrder.nowAmount, pledgeOrder.nowAmount, 1)
        backButton.setOnClickListener(this)
    }

    private fun refreshFund() {
        val baseFund = unitCount * pledgeOrder.sellPrice
        // The order's interest is split evenly across its units. For example, repaying 2 of 4
        // units with an interest of 10 gives 5, and with a sellPrice of 100 the base is 200 and
        // the total is 205.
        val rateFund = unitCount * pledgeOrder.interest / pledgeOrder.nowAmount
        totalFund = baseFund + rateFund
        fundText.text = getString(R.string.act_depository_pledge_back_fund_value, StringUtils3.formatInteger(baseFund.toDouble()))
        // All three amounts share one format string; the base amount shows no decimals, while the
        // interest and the total show two.
        rateText.text = getString(R.string.act_depository_pledge_back_fund_value, StringUtils3.formatTwoDecimals(rateFund))
        totalText.text = getString(R.string.act_depository_pledge_back_fund_value, StringUtils3.formatTwoDecimals(totalFund))
    }

    override fun onClick(view: View?) {
        when {
            // The total is sent as the same two-decimal string shown to the user, not as the raw
            // double.
            view?.id == R.id.btn_next_step -> (presenter as PledgeRefundPresenter).returnPledge(unitCount, StringUtils3.formatTwoDecimals(totalFund))
        }
    }

    protected fun buildPresenter(): PledgeRefundPresenter {
        return PledgeRefundPresenter()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other result code or request code is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == BaseActivity.WEB_REQUEST_CODE) {
            UiHelper.showSinaPayFinishDialog(this, object : ProductDialog.DialogListener() {
                override fun shouldDismissOnConfirm(): Boolean {
                    // Returns to the pledge list, dropping the pages above it from the back
                    // stack.
                    UiUtils.startActivityClearTop(this@DepositoryPledgeBackActivity, DepositoryPledgeActivity::class.java)
                    return super.shouldDismissOnConfirm()
                }
            })
        }
    }
}
