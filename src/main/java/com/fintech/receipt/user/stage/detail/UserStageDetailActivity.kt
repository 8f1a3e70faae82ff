/*
 * Shows the detail of one user stage order, whose payment status comes from the list entry passed
 * in the intent and decides which sections are visible and filled. initData binds the views and
 * sets the visibility layout from that status. showDetail, called by the presenter with the loaded
 * detail, fills the goods, amount and date fields. The pay button sends interest plus down amount
 * to the presenter, and returning from the web request shows a finish dialog that calls
 * onLeftClick on confirm. The stageType and stageDetail fields carry the status and the loaded
 * detail between these steps.
 */
package com.fintech.receipt.user.stage.detail

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.fintech.receipt.BaseActivity
import com.fintech.receipt.R
import com.fintech.receipt.user.stage.GetUserStageList
import unnamed.BasePresenter
import unnamed.StringUtils3
import unnamed.ProductDialog
import unnamed.StringUtils
import unnamed.UiHelper
import unnamed.UserStagePresenter
import unnamed.UserStageView

class UserStageDetailActivity : BaseActivity<UserStagePresenter>(), UserStageView {
    /**
     * Payment status copied from the list entry in initData. showDetail writes it back into the
     * loaded detail, so this value, not the one the detail arrived with, picks the section shown.
     */
    private var stageType = 0
    /**
     * Null until showDetail runs; the pay button treats null as meaning the detail has not loaded
     * yet.
     */
    private var stageDetail: GetUserStageDetail.UserStageDetail? = null

    private lateinit var layoutState: View
    private lateinit var ivState: ImageView
    private lateinit var tvState: TextView
    private lateinit var ivCategory: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvCertNameAndScore: TextView
    private lateinit var tvSn: TextView
    private lateinit var tvCreateDate: TextView
    private lateinit var tvFund: TextView
    private lateinit var tvFirstFund: TextView
    private lateinit var layoutTailFund: View
    private lateinit var tvTailFund: TextView
    private lateinit var tvPayDuration: TextView
    private lateinit var tvLastPayDate: TextView
    private lateinit var tvDayRate: TextView
    private lateinit var tvFreeRateDuration: TextView
    private lateinit var tvRateFee: TextView
    private lateinit var layoutPayedTailFund: View
    private lateinit var tvPayedTailFund: TextView
    private lateinit var tvPayedRateFee: TextView
    private lateinit var tvPayedDate: TextView
    private lateinit var layoutBottom: View
    private lateinit var btnPay: Button

    override fun createPresenter(): UserStagePresenter {
        return buildPresenter()
    }

    override fun initData(bundle: Bundle?) {
        // The caller must put a GetUserStageList.UserStage under this key; a missing extra makes
        // the cast fail.
        val stage = intent.getSerializableExtra("com.fintech.receipt.extra.VALUE") as GetUserStageList.UserStage
        stageType = stage.getPaymentStatus()

        showTitleById(R.string.act_user_stage_detail_title)
        setContentView(R.layout.activity_user_stage_detail)
        layoutState = findViewById(R.id.container_state)
        ivState = findViewById(R.id.iv_state)
        tvState = findViewById(R.id.tv_state)
        ivCategory = findViewById(R.id.iv_category)
        tvTitle = findViewById(R.id.tv_title)
        tvCertNameAndScore = findViewById(R.id.tv_cert_name_and_score)
        tvSn = findViewById(R.id.tv_sn)
        val tvPno = findViewById<TextView>(R.id.tv_pno)
        // The pno value is taken from the list entry, not from the loaded detail, so it shows
        // before showDetail runs.
        tvPno.text = stage.getSendPno()
        tvCreateDate = findViewById(R.id.tv_create_date)
        tvFund = findViewById(R.id.tv_fund)
        tvFirstFund = findViewById(R.id.tv_first_fund)
        layoutTailFund = findViewById(R.id.container_tail_fund)
        tvTailFund = findViewById(R.id.tv_tail_fund)
        tvPayDuration = findViewById(R.id.tv_pay_duration)
        tvLastPayDate = findViewById(R.id.tv_last_pay_date)
        tvDayRate = findViewById(R.id.tv_day_rate)
        tvFreeRateDuration = findViewById(R.id.tv_free_rate_duration)
        tvRateFee = findViewById(R.id.tv_rate_fee)
        layoutPayedTailFund = findViewById(R.id.container_payed_tail_fund)
        tvPayedTailFund = findViewById(R.id.tv_payed_tail_fund)
        tvPayedRateFee = findViewById(R.id.tv_payed_rate_fee)
        tvPayedDate = findViewById(R.id.tv_payed_date)
        layoutBottom = findViewById(R.id.container_bottom)
        btnPay = findViewById(R.id.btn_next_step)
        btnPay.setText(R.string.act_user_stage_detail_btn_pay)

        // Visibility is set from the list status at once, before the detail arrives. Only statuses
        // 1, 2 and 3 change it; any other value keeps the layout file's defaults.
        updateStateLayout(stage.getPaymentStatus())
    }

    override fun showDetail(stageDetail: GetUserStageDetail.UserStageDetail) {
        this.stageDetail = stageDetail
        // The title, serial, create date and both fund lines are filled only when the detail has a
        // goods sku; without one they stay as the layout left them.
        stageDetail.getGoodsSku()?.let {
            UiHelper.setTypeIcon(ivCategory, it.getClassType())
            UiHelper.setTextWithOptionalSuffix(tvTitle, it.getClassType(), it.getLableName(),
                it.getSnAll())
            UiHelper.setNameAndScore(tvCertNameAndScore, it.getCertName(), it.getScore())
            // For class type 1 the serial line is not set. For any other type the prefix and
            // number are joined, with a null part read as empty, e.g. "AB" and null give "AB".
            if (it.getClassType() != 1) {
                tvSn.text = getString(R.string.collections_sn_title,
                    StringBuilder().append(it.getSnPre() ?: "").append(it.getSnNo() ?: "")
                        .toString())
            }
            tvCreateDate.text = StringUtils.formatDate(stageDetail.getDatetime())
            // Total fund is balance plus down amount, e.g. 300.0 + 200.0 = 500.0 before
            // formatMoney, followed by the money unit; the first fund line shows the balance
            // alone.
            tvFund.text = StringUtils3.formatMoney(stageDetail.getBalanceAmount()
                    + stageDetail.getDownAmount()) + getString(R.string.money_unit)
            tvFirstFund.text = StringUtils3.formatMoney(stageDetail.getBalanceAmount()) +
                    getString(R.string.money_unit)
        }

        // Overwriting the detail's status here makes the branches below agree with the layout that
        // updateStateLayout already chose.
        stageDetail.setPaymentStatus(stageType)
        if (stageDetail.getPaymentStatus() == 1
            || stageDetail.getPaymentStatus() == 2)  {
            tvTailFund.text = StringUtils3.formatMoney(stageDetail.getDownAmount()) +
                    getString(R.string.money_unit)
            tvPayDuration.text = stageDetail.getSendDay().toString() +
                    getString(R.string.day_unit)
            tvLastPayDate.text = StringUtils.formatDate(stageDetail.getPayEndTime())
            tvDayRate.text = StringUtils3.formatPercent(stageDetail.getRate())
            tvFreeRateDuration.text = stageDetail.getInterestFree().toString() +
                    getString(R.string.day_unit)
            tvRateFee.text = StringUtils3.formatMoney(stageDetail.getInterest()) +
                    getString(R.string.money_unit)
            // Status 1 draws the tail fund and the fee in the warning colour, status 2 in the
            // title colour.
            if (stageDetail.getPaymentStatus() == 1)  {
                tvTailFund.setTextColor(UiHelper.warnColor)
                tvRateFee.setTextColor(UiHelper.warnColor)
            } else {
                tvTailFund.setTextColor(UiHelper.titleColor)
                tvRateFee.setTextColor(UiHelper.titleColor)
            }
        } else if (stageDetail.getPaymentStatus() == 3) {
            // Status 3 fills only the paid section; for any status outside 1 to 3, no amount
            // fields are filled.
            tvPayedTailFund.text = StringUtils3.formatMoney(stageDetail.getDownAmount()) +
                    getString(R.string.money_unit)
            tvPayedRateFee.text = StringUtils3.formatMoney(stageDetail.getInterest()) +
                    getString(R.string.money_unit)
            tvPayedDate.text = StringUtils.formatDate(stageDetail.getBuyTime())
        }
    }

    // 1 shows the pay button, 2 is the failed state, 3 the paid state
    private fun updateStateLayout(stageType: Int) {
        if (stageType == 1) {
            layoutState.visibility = View.GONE
            layoutTailFund.visibility = View.VISIBLE
            layoutPayedTailFund.visibility = View.GONE
            layoutBottom.visibility = View.VISIBLE
        } else if (stageType == 2) {
            layoutState.visibility = View.VISIBLE
            ivState.setImageResource(R.drawable.icon_sq04)
            tvState.setText(R.string.act_user_stage_detail_state_fail)
            layoutTailFund.visibility = View.VISIBLE
            layoutPayedTailFund.visibility = View.GONE
            layoutBottom.visibility = View.GONE
        } else if (stageType == 3) {
            layoutState.visibility = View.VISIBLE
            ivState.setImageResource(R.drawable.icon_sq06)
            tvState.setText(R.string.act_user_stage_detail_state_payed)
            layoutTailFund.visibility = View.GONE
            layoutPayedTailFund.visibility = View.VISIBLE
            layoutBottom.visibility = View.GONE
        }
    }

    override fun initListeners() {
        // The activity itself is the listener, so clicks arrive in onClick, which checks the view
        // id.
        btnPay.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v != null && v.id == R.id.btn_next_step) {
            // The amount paid is interest plus down amount, e.g. 12.5 + 200.0 = 212.5 before
            // formatTwoDecimals. If no detail has loaded yet, the click reloads it instead of paying.
            if (stageDetail != null) {
                val payAmount = (stageDetail?.getInterest() ?: 0.0) + (stageDetail?.getDownAmount() ?: 0.0)
                (presenter as UserStagePresenter).requestStagePay(StringUtils3
                    .formatTwoDecimals(payAmount))
            } else {
                (presenter as UserStagePresenter).loadStageDetail()
            }
        }
    }

    protected fun buildPresenter(): UserStagePresenter {
        return UserStagePresenter()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result for the web request code shows the finish dialog, whatever the resultCode;
        // other request codes are ignored here.
        if (requestCode == BaseActivity.WEB_REQUEST_CODE) {
            UiHelper.showSinaPayFinishDialog(this,
                object : ProductDialog.DialogListener() {
                    // On confirm the activity's onLeftClick runs before the dialog's default
                    // dismiss decision is returned.
                    override fun shouldDismissOnConfirm(): Boolean {
                        this@UserStageDetailActivity.onLeftClick()
                        return super.shouldDismissOnConfirm()
                    }
                })
        }
    }
}
