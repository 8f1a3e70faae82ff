/*
 * Shows the pledge application form for the category passed in the intent, and lets the user
 * choose a number of units and a bank account before submitting. initData reads the category,
 * fills the fixed fields and binds the lateinit views, which initListeners then uses. After that,
 * onDataReady recalculates the fund and the confirm button's state each time the number input or
 * the bank account changes. onClick either opens the bank picker or asks the presenter to submit,
 * and onApplied shows the closing tips dialog.
 */
package com.fintech.receipt.depository.pledge.apply

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.fintech.receipt.BaseActivity
import com.fintech.receipt.R
import com.fintech.receipt.depository.pledge.GetPledgeCategoryList
import com.fintech.receipt.depository.pledge.bank.DepositoryPledgeBankActivity
import com.fintech.receipt.widget.CNumberInput
import java.util.Calendar
import unnamed.BankInfoView
import unnamed.BasePresenter
import unnamed.StringUtils3
import unnamed.PledgeApplyPresenter
import unnamed.ProductDialog
import unnamed.StringUtils
import unnamed.UiHelper

/**
 * Description: 质押申请页面
 *
 */
class DepositoryPledgeApplyActivity : BaseActivity<PledgeApplyPresenter>(), BankInfoView {
    /**
     * Read from the intent in initData; its count, sellPrice, rate and buyDay drive every
     * calculation on this page.
     */
    private lateinit var pledgeCategory: GetPledgeCategoryList.PledgeCategory
    private lateinit var amountInput: CNumberInput
    private lateinit var fundText: TextView
    private lateinit var rateDayText: TextView
    private lateinit var bankText: TextView
    private lateinit var confirmButton: Button
    /**
     * Latest number reported by the amount input; onDataReady only accepts values from 1 through
     * pledgeCategory.count.
     */
    private var unitCount = 1
    /**
     * Stays null until showBankInfo receives an account with a positive id, and the confirm button
     * stays disabled while it is null.
     */
    private var bankInfo: GetPledgeBankInfo? = null

    override fun createPresenter(): PledgeApplyPresenter {
        return buildPresenter()
    }

    override fun initData(bundle: Bundle?) {
        // The intent must carry a category under this key, because a missing extra makes this
        // non-null cast throw.
        pledgeCategory = intent.getSerializableExtra("com.fintech.receipt.extra.VALUE") as GetPledgeCategoryList.PledgeCategory
        showTitleById(R.string.act_depository_pledge_apply_title)
        setContentView(R.layout.activity_depository_pledge_apply)
        val typeImage = findViewById<ImageView>(R.id.iv_category)
        UiHelper.setTypeIcon(typeImage, pledgeCategory.classType)
        val productTitle = findViewById<TextView>(R.id.tv_title)
        productTitle.text = pledgeCategory.lableName
        val certInfo = findViewById<TextView>(R.id.tv_cert_name_and_score)
        UiHelper.setNameAndScore(certInfo, pledgeCategory.certName, pledgeCategory.desc)
        val priceText = findViewById<TextView>(R.id.tv_unit_fund)
        // A classType of 1 uses the unit2 string and any other value uses unit1, both formatted
        // with sellPrice.
        priceText.text = if (pledgeCategory.classType == 1)
            getString(R.string.act_depository_pledge_apply_unit2, pledgeCategory.sellPrice)
        else
            getString(R.string.act_depository_pledge_apply_unit1, pledgeCategory.sellPrice)
        val durationText = findViewById<TextView>(R.id.tv_duration)
        durationText.text = getString(R.string.act_depository_pledge_apply_duration_value, pledgeCategory.buyDay)
        val rateText = findViewById<TextView>(R.id.tv_rate_unit)
        rateText.text = StringUtils3.formatPercent(pledgeCategory.rate)
        val expireText = findViewById<TextView>(R.id.tv_last_day)
        val expireDate = Calendar.getInstance()
        // Today counts as day one, so a buyDay of 30 gives today plus 29 days.
        expireDate.add(Calendar.DATE, pledgeCategory.buyDay - 1)
        // The date is converted from milliseconds to seconds before being passed to formatDate.
        expireText.text = StringUtils.formatDate(expireDate.timeInMillis / 1000)
        amountInput = findViewById(R.id.et_amount)
        fundText = findViewById(R.id.tv_fund)
        rateDayText = findViewById(R.id.tv_rate_day)
        bankText = findViewById(R.id.tv_bank)
        confirmButton = findViewById(R.id.btn_next_step)
        confirmButton.setText(R.string.act_depository_pledge_apply_btn)
    }

    override fun showBankInfo(bankInfo: GetPledgeBankInfo) {
        // An id of 0 or less leaves the previous account and its text unchanged, but the fund and
        // the button are still refreshed.
        if (bankInfo.id > 0) {
            this.bankInfo = bankInfo
            bankText.text = bankInfo.bank + " " + bankInfo.accountNo
        }
        onDataReady()
    }

    override fun initListeners() {
        amountInput.setOnNumberInputListener(object : CNumberInput.OnNumberChangeListener {
            override fun onNumberChanged(number: Int, legal: Boolean) {
                unitCount = number
                onDataReady()
            }
        })
        // The number starts at the category count, the maximum; the minimum is 1.
        amountInput.setRange(pledgeCategory.count, pledgeCategory.count, 1)
        findViewById<View>(R.id.container_bank).setOnClickListener(this)
        confirmButton.setOnClickListener(this)
    }

    override fun onDataReady() {
        // Confirm is enabled only when the number is within 1..count and an account with a
        // positive id has been chosen.
        confirmButton.isEnabled = unitCount > 0 && unitCount <= pledgeCategory.count && (bankInfo?.id ?: 0) > 0
        // For example, 3 units at a sellPrice of 100 give 300, while an out-of-range number shows
        // 0.
        val fund = if (unitCount in 1..pledgeCategory.count) {
            unitCount * pledgeCategory.sellPrice
        } else {
            0
        }
        fundText.text = getString(R.string.act_depository_pledge_apply_fund_value, StringUtils3.formatInteger(fund.toDouble()))
        // The rate is applied to the whole fund, so 300 at a rate of 0.001 shows 0.30.
        rateDayText.text = getString(R.string.act_depository_pledge_apply_rate_day_value, StringUtils3.formatTwoDecimals(fund * pledgeCategory.rate))
    }

    override fun onClick(view: View?) {
        when {
            view?.id == R.id.container_bank -> {
                val intent = Intent(this, DepositoryPledgeBankActivity::class.java)
                // Passes the current account, which may be null, so the picker can see the
                // existing choice.
                intent.putExtra("com.fintech.receipt.extra.VALUE", bankInfo)
                startActivity(intent)
            }
            // Submits only with a chosen account, the same id rule that onDataReady uses to enable
            // the button.
            view?.id == R.id.btn_next_step -> if ((bankInfo?.id ?: 0) > 0) {
                (presenter as PledgeApplyPresenter).submitApply(unitCount, bankInfo?.id ?: 0)
            }
        }
    }

    /**
     * onLeftClick runs once the tips dialog is dismissed.
     */
    override fun onApplied() {
        UiHelper.showTipsDialogWithConfirm(this,
                R.string.act_depository_pledge_apply_dialog_tips,
                R.string.dialog_btn_confirm,
                object : ProductDialog.DialogListener() {
                    override fun onDismissed() {
                        onLeftClick()
                    }
                })
    }

    protected fun buildPresenter(): PledgeApplyPresenter {
        return PledgeApplyPresenter()
    }
}
