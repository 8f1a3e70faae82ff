/*
 * Shows the details of one pledge order, passed in the intent extra, by filling every label once
 * in initData. The ongoing-type state shows only the waiting tip. Every other state also fills the
 * back counts and amounts. The history state and the getStateOngoing state additionally fill
 * duration, interest and total. The history state also reveals the bottom container. The two
 * clickable texts open a customer-service call dialog, or open the back screen with the same order
 * forwarded. The presenter does no work for this screen.
 */
package com.fintech.receipt.depository.pledge.order

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.fintech.receipt.BaseActivity
import com.fintech.receipt.R
import com.fintech.receipt.depository.pledge.GetPledgeOrderList
import com.fintech.receipt.depository.pledge.back.DepositoryPledgeBackActivity

import unnamed.BasePresenter
import unnamed.BlankPresenter
import unnamed.BlankView
import unnamed.ProductDialog
import unnamed.StringUtils
import unnamed.StringUtils3
import unnamed.UiHelper

class DepositoryPledgeOrderActivity : BaseActivity<BlankPresenter>(), BlankView, View.OnClickListener {
    private var order: GetPledgeOrderList.PledgeOrder? = null

    override fun createPresenter(): BlankPresenter {
        return buildPresenter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The screen requires this extra. The non-null cast throws if the launcher did not put a
        // PledgeOrder under this key.
        val order = intent?.getSerializableExtra("com.fintech.receipt.extra.VALUE") as GetPledgeOrderList.PledgeOrder
        // Kept in a field so onClick can forward the same order to the back screen later.
        this.order = order
        showTitleById(R.string.act_depository_pledge_order_title)
        setContentView(R.layout.activity_depository_pledge_order)

        val iconView = findViewById(R.id.iv_category) as ImageView
        // A missing sku falls back to type 0 for the icon.
        UiHelper.setTypeIcon(iconView, order.goodsSku?.classType ?: 0)
        val nameView = findViewById(R.id.tv_title) as TextView
        nameView.text = order.goodsSku?.lableName
        val scoreView = findViewById(R.id.tv_cert_name_and_score) as TextView
        UiHelper.setNameAndScore(scoreView, order.goodsSku?.certName, order.desc)

        val alertMsgView = findViewById(R.id.tv_tips) as TextView

        val dateView = findViewById(R.id.tv_apply_date) as TextView
        dateView.text = StringUtils.formatDate(order.createTime)

        val unitFundView = findViewById(R.id.tv_unit_fund) as TextView
        // Only class type 1 uses the second unit-fund format. A null sku or any other type uses
        // the first.
        if (order.goodsSku?.classType == 1) {
            unitFundView.text = getString(R.string.act_depository_pledge_order_unit_fund2, order.sellPrice)
        } else {
            unitFundView.text = getString(R.string.act_depository_pledge_order_unit_fund1, order.sellPrice)
        }
        val amountView = findViewById(R.id.tv_amount) as TextView
        amountView.text = order.amount.toString()
        val fundView = findViewById(R.id.tv_fund) as TextView
        fundView.text = getString(R.string.act_depository_pledge_order_fund_value, StringUtils3.formatInteger(order.startPrice))

        val rateView = findViewById(R.id.tv_day_rate) as TextView
        rateView.text = StringUtils3.formatPercent(order.rate)
        // In this state the back-count, duration and total views keep whatever the layout defines,
        // and the wait-tip container is shown instead.
        if (order.state == GetPledgeOrderList.getTypeOnGoing()) {
            alertMsgView.setText(R.string.act_depository_pledge_state_wait)
            findViewById<View>(R.id.container_tips_wait_state).visibility = View.VISIBLE
        } else {
            val boughtMountView = findViewById(R.id.tv_back_amount) as TextView
            boughtMountView.text = order.buyNum.toString()
            boughtMountView.setTextColor(UiHelper.titleColor)
            val boughtView = findViewById(R.id.tv_back_fund) as TextView
            // With no units bought back, the placeholder string replaces the money value. For
            // example, buyNum 0 shows the default text, while buyNum 2 shows the formatted paid
            // amount.
            if (order.buyNum > 0) {
                boughtView.text = getString(R.string.act_depository_pledge_order_back_fund_value, StringUtils3.formatMoney(order.paid))
            } else {
                boughtView.setText(R.string.default_num_value)
            }
            boughtView.setTextColor(UiHelper.titleColor)
            val handingAmountView = findViewById(R.id.tv_wait_back_amount) as TextView
            handingAmountView.text = order.nowAmount.toString()
            handingAmountView.setTextColor(UiHelper.titleColor)
            // Duration, interest and total are filled only for these two states. Any other
            // non-ongoing state shows the finish tip instead.
            when (order.state) {
                GetPledgeOrderList.getTypeHistory(), GetPledgeOrderList.getStateOngoing() -> {
                    val durationView = findViewById(R.id.tv_duration) as TextView
                    durationView.text = getString(R.string.act_depository_pledge_order_duration_value, order.daysBet)
                    durationView.setTextColor(UiHelper.titleColor)
                    val rateIncomeView = findViewById(R.id.tv_duration_rate) as TextView
                    rateIncomeView.text = getString(R.string.act_depository_pledge_order_back_fund_value, StringUtils3.formatMoney(order.interest))
                    rateIncomeView.setTextColor(UiHelper.titleColor)
                    val totalView = findViewById(R.id.tv_total) as TextView
                    totalView.text = getString(R.string.act_depository_pledge_order_back_fund_value, StringUtils3.formatMoney(order.totalCostAndProfit))
                    // The total is set apart from the other rows by its 17sp size and bold face.
                    totalView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                    totalView.typeface = Typeface.DEFAULT_BOLD
                    // A history order draws its total in the warning colour. The other matched
                    // state draws it in the title colour and replaces the alert text.
                    if (order.state == GetPledgeOrderList.getTypeHistory()) {
                        totalView.setTextColor(UiHelper.warnColor)
                    } else {
                        totalView.setTextColor(UiHelper.titleColor)
                        alertMsgView.setText(R.string.act_depository_pledge_history_state_fail)
                        alertMsgView.setTextColor(UiHelper.mainTextColor)
                    }
                }
                else -> {
                    alertMsgView.setText(R.string.act_depository_pledge_history_state_finish)
                    alertMsgView.setTextColor(UiHelper.mainTextColor)
                }
            }
        }
        // This check runs after the branches above, so the bottom container appears for history
        // orders whichever labels were filled.
        if (order.state == GetPledgeOrderList.getTypeHistory()) {
            findViewById<View>(R.id.container_bottom).visibility = View.VISIBLE
        }
    }

    override fun initListeners() {
        findViewById<View>(R.id.tv_personal_pledge).setOnClickListener(this)
        findViewById<View>(R.id.tv_pledge).setOnClickListener(this)
    }

    protected fun buildPresenter(): BlankPresenter {
        return BlankPresenter()
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.tv_personal_pledge) {
            ProductDialog.Builder(this, R.layout.dialog_depository_pledge_order_personal_pledge)
                    .setCancelTextResource(R.string.dialog_btn_cancel)
                    .setConfirmTextResource(R.string.call_dialog_btn_call)
                    .setListener(object : ProductDialog.DialogListener() {
                        // The call starts when the confirm button is pressed. Returning the
                        // superclass value leaves the dismiss decision to ProductDialog's default.
                        override fun shouldDismissOnConfirm(): Boolean {
                            UiHelper.callCustomerService(this@DepositoryPledgeOrderActivity)
                            return super.shouldDismissOnConfirm()
                        }
                    })
                    .build()
                    .show()
        } else if (v?.id == R.id.tv_pledge) {
            val intent = Intent(this, DepositoryPledgeBackActivity::class.java)
            // The order is forwarded under the same extra key this screen read it from. It is null
            // only if initData did not run first.
            intent.putExtra("com.fintech.receipt.extra.VALUE", order)
            startActivity(intent)
        }
    }
}
