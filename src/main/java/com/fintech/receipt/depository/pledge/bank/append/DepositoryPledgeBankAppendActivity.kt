/*
 * Lets the user pick a bank and enter a card number, then asks the presenter to bind the two.
 * Tapping the bank row opens the bank list screen for a result. The returned Bank is kept in
 * selectedBank and its name is shown. Each card-text change and each bank choice calls
 * onDataReady, which keeps the append button disabled until both inputs exist. When the presenter
 * reports success through onBankBound, a toast is shown and the screen closes.
 */
package com.fintech.receipt.depository.pledge.bank.append

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.fintech.receipt.BaseActivity
import com.fintech.receipt.R
import com.fintech.receipt.depository.pledge.bank.info.DepositoryPledgeBankInfoActivity
import com.fintech.receipt.depository.pledge.bank.info.GetPledgeBankList

import unnamed.BasePresenter
import unnamed.BindBankPresenter
import unnamed.BindBankView
import unnamed.TextWatcherAdapter
import unnamed.UiUtils

class DepositoryPledgeBankAppendActivity : BaseActivity<BindBankPresenter>(), BindBankView, View.OnClickListener {
    private lateinit var mTvName: TextView
    private lateinit var mTvBankName: TextView
    private lateinit var mEtCard: EditText
    private lateinit var mBtnAppend: Button

    override fun createPresenter(): BindBankPresenter {
        return buildPresenter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        showTitleById(R.string.act_depository_pledge_bank_append_title)
        setContentView(R.layout.activity_depository_pledge_bank_append)

        mTvName = findViewById(R.id.tv_name) as TextView
        mTvBankName = findViewById(R.id.tv_bank_name) as TextView
        mEtCard = findViewById(R.id.et_card) as EditText
        // Only the ten digits can be typed, so the number sent to bindBank holds digits only.
        mEtCard.keyListener = DigitsKeyListener.getInstance("0123456789")
        mBtnAppend = findViewById(R.id.btn_next_step) as Button
        mBtnAppend.setText(R.string.act_depository_pledge_bank_append_btn)
    }

    override fun showRealName(realName: String?) {
        mTvName.text = realName
    }

    override fun initListeners() {
        findViewById<View>(R.id.container_bank).setOnClickListener(this)
        mEtCard.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onDataReady()
            }
        })
        mBtnAppend.setOnClickListener(this)
    }

    /**
     * Null until a result arrives in onActivityResult. While it is null, onDataReady keeps the
     * button disabled and onClick sends nothing.
     */
    private var selectedBank: GetPledgeBankList.Bank? = null

    public override fun onDataReady() {
        // Null editor text counts as empty, because null == false is false. Both conditions must
        // hold, so a bank without a number, or a number without a bank, leaves the button off.
        mBtnAppend.isEnabled = (selectedBank != null && mEtCard.text?.isEmpty() == false)
    }

    protected fun buildPresenter(): BindBankPresenter {
        return BindBankPresenter()
    }

    override fun onBankBound() {
        UiUtils.showSuccessToastById(this, R.string.act_depository_pledge_bank_append_success_tips)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with another request code, a cancel, or no data are ignored, so the current
        // selection stays.
        if (resultCode == Activity.RESULT_OK && requestCode == Companion.requestCode && data != null) {
            // A matching result must carry a Bank under this extra key. The non-null cast throws
            // if the extra is missing or has another type.
            selectedBank = data.getSerializableExtra("com.fintech.receipt.extra.VALUE") as GetPledgeBankList.Bank
            mTvBankName.text = selectedBank?.name
            onDataReady()
        }
    }

    /**
     * The class takes the next value of the shared counter, so results meant for other screens
     * do not match this code, and a recreated instance still does.
     */
    private companion object {
        val requestCode = ++BASE_REQUEST_CODE
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.container_bank) {
            startActivityForResult(Intent(this, DepositoryPledgeBankInfoActivity::class.java), requestCode)
        } else if (v?.id == R.id.btn_next_step) {
            val bankName = selectedBank?.name
            val bankCard = mEtCard.text?.toString()
            // The name or the text can still be null here. In that case the tap does nothing
            // rather than calling the presenter.
            if (bankName != null && bankCard != null) {
                getPresenter().bindBank(bankName, bankCard)
            }
        }
    }
}
