/*
 * Lets the user pick one stored collection and publish it for sale with a description and a price.
 * Picking passes a password gate. Clicking the add text or the selected card asks the presenter to
 * check the password, and showPasswordValidity then either opens the picker at once or shows
 * SecretKeyPopup for the link address. The picker's result returns through onActivityResult, which
 * stores the collection and category and redraws the card. onDataReady keeps the card's visibility
 * and the publish button's state in step with the collection and the two fields. After a
 * successful publish, onSellApplied marks the screen as published, so leaving reports RESULT_OK,
 * and it offers to clear the form for another item.
 */
package com.fintech.receipt.product.sell.apply

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.fintech.receipt.BaseActivity
import com.fintech.receipt.R
import com.fintech.receipt.depository.DepositoryCategory
import com.fintech.receipt.depository.collections.category.DepositoryCollectionsCategoryActivity
import com.fintech.receipt.depository.goods.DepositoryCollections
import com.fintech.receipt.mode.LinkAddress
import com.fintech.receipt.user.setting.cipher.modify.UserSettingCipherModifyActivity
import unnamed.BasePresenter
import unnamed.ImageLoader
import unnamed.MerchantSellPresenter
import unnamed.MerchantSellView
import unnamed.StringUtils
import unnamed.StringUtils3
import unnamed.UiHelper
import unnamed.SecretKeyPopup
import unnamed.ProductDialog
import unnamed.TextWatcherAdapter

class ProductSellApplyActivity : BaseActivity<MerchantSellPresenter>(), MerchantSellView {
    private lateinit var appendText: TextView
    private lateinit var collectionsLayout: View

    private lateinit var titleText: TextView
    private lateinit var collectionIcon: ImageView
    private lateinit var certLevelText: TextView
    private lateinit var nameText: TextView
    private lateinit var snText: TextView
    private lateinit var certNoText: TextView

    private lateinit var descEdit: EditText
    private lateinit var priceEdit: EditText
    private lateinit var feeText: TextView

    private lateinit var publishButton: Button

    /**
     * Null means nothing is picked yet. onDataReady then shows the add text instead of the card
     * and keeps publishing disabled.
     */
    private var collections: DepositoryCollections? = null
    /**
     * Sent back to the picker as its starting category, and its displayName titles the card.
     */
    private var category: DepositoryCategory? = null

    /**
     * Taken once per class from the shared counter, so a recreated instance still listens for the
     * request code of the picker it opened.
     */
    private companion object {
        val requestCode = ++BASE_REQUEST_CODE
    }
    /**
     * Assigned only by showLinkAddress. While it is null, an invalid password result shows no
     * dialog.
     */
    private var linkAddress: LinkAddress? = null
    private var passwordDialog: SecretKeyPopup? = null

    /**
     * Once set it stays true for this instance, so any later exit through onLeftClick reports
     * RESULT_OK.
     */
    private var published: Boolean = false

    override fun createPresenter(): MerchantSellPresenter {
        return buildPresenter()
    }

    protected fun buildPresenter(): MerchantSellPresenter {
        return MerchantSellPresenter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        showTitleById(R.string.act_product_sell_apply_title)
        setContentView(R.layout.activity_product_sell_apply)

        appendText = findViewById<View>(R.id.tv_append) as TextView
        collectionsLayout = findViewById<View>(R.id.container_collections) as View

        titleText = findViewById<View>(R.id.tv_title) as TextView
        collectionIcon = findViewById<View>(R.id.iv_collections) as ImageView
        certLevelText = findViewById<View>(R.id.tv_cert_level) as TextView
        nameText = findViewById<View>(R.id.tv_name) as TextView
        snText = findViewById<View>(R.id.tv_sn_all) as TextView
        certNoText = findViewById<View>(R.id.tv_cert_no) as TextView

        descEdit = findViewById<View>(R.id.et_desc) as EditText
        priceEdit = findViewById<View>(R.id.et_price) as EditText
        feeText = findViewById<View>(R.id.tv_fee) as TextView

        publishButton = findViewById<View>(R.id.btn_next_step) as Button
        publishButton.setText(R.string.act_product_sell_apply_btn_publish)

        // Created once here and reused for every invalid-password result.
        passwordDialog = SecretKeyPopup(this)
    }

    override fun showLinkAddress(linkAddress: LinkAddress) {
        this.linkAddress = linkAddress
    }

    override fun showSellRate(rate: GetMerchantSellRate?) {
        if (rate != null) {
            val onePriceRate = rate.getOnePriceRate()
            val fee = StringUtils3.formatPercent(onePriceRate)
            val fee2 = getString(R.string.act_product_sell_apply_fee_tips, fee)
            feeText.text = fee2
        }
    }

    override fun showPasswordValidity(valid: Boolean) {
        if (valid) {
            openCollectionsPicker()
        } else {
            // Copied into a local so the callbacks below use the address that was current when the
            // popup opened.
            var address = linkAddress
            if (address != null) {
                passwordDialog?.show(publishButton, address!!, object : SecretKeyPopup.SecretKeyCallback {
                    override fun onModifyClick() {
                        startActivity(Intent(this@ProductSellApplyActivity, UserSettingCipherModifyActivity::class.java))
                    }

                    override fun onPasswordEntered(password: String) {
                        val itemNo = address!!.fullNumber
                        // The entered password is encoded before it is sent, together with the
                        // address's full number.
                        val password2 = StringUtils.encodeText(password)
                        (presenter as MerchantSellPresenter).checkLinkAddressPassword(itemNo, password2)
                    }

                    override fun onForgetClick() {
                        (presenter as MerchantSellPresenter).requestResetCipherVerify()
                    }
                })
            }
        }
    }

    override fun initListeners() {
        appendText.setOnClickListener(this)
        collectionsLayout.setOnClickListener(this)
        // Each change to either field reruns onDataReady, so the publish button follows the fields
        // as the user types.
        descEdit.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onDataReady()
            }
        })
        priceEdit.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onDataReady()
            }
        })
        publishButton.setOnClickListener(this)
    }

    override fun onDataReady() {
        if (collections != null) {
            appendText.visibility = View.GONE
            collectionsLayout.visibility = View.VISIBLE
        } else {
            appendText.visibility = View.VISIBLE
            collectionsLayout.visibility = View.GONE
        }

        var enabled = false
        // All three conditions must hold. For example, with a collection picked, a description of
        // "Fine" and a blank price, the button stays disabled.
        if (collections != null && !StringUtils3.isBlank(descEdit.text) && !StringUtils3.isBlank(priceEdit.text)) {
            enabled = true
        }
        publishButton.isEnabled = enabled
    }

    override fun onLeftClick() {
        if (published) {
            // The result is set before delegating to super, so it is in place before the
            // superclass handles the click.
            setResult(RESULT_OK)
        }
        super.onLeftClick()
    }

    override fun onSellApplied() {
        published = true
        UiHelper.showTipsDialog(this, R.string.act_product_sell_apply_publish_success_tips,
                R.string.act_product_sell_apply_publish_done, R.string.act_product_sell_apply_publish_continue,
                object : ProductDialog.DialogListener() {
            override fun shouldDismissOnConfirm(): Boolean {
                // Choosing to continue clears the collection and both fields, then reruns
                // onDataReady to hide the card and disable publishing. The category is kept, so
                // the next picker opens with it.
                collections = null
                descEdit.setText("")
                priceEdit.setText("")
                onDataReady()
                return super.shouldDismissOnConfirm()
            }

            override fun shouldDismissOnCancel(): Boolean {
                // Finishing routes through onLeftClick, and because published is already true it
                // reports RESULT_OK.
                onLeftClick()
                return super.shouldDismissOnCancel()
            }
        })
    }

    override fun openCollectionsPicker() {
        val intent = Intent(this, DepositoryCollectionsCategoryActivity::class.java)
        // The current collection and category are passed so the picker can start from them. Both
        // are null on the first open.
        intent.putExtra("com.fintech.receipt.extra.TYPE", DepositoryCollectionsCategoryActivity.getTypeSell())
        intent.putExtra("com.fintech.receipt.extra.VALUE", collections)
        intent.putExtra("com.fintech.receipt.extra.CATEGORY", category)
        startActivityForResult(intent, requestCode)
    }

    override fun onActivityResult(reqCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes and non-OK results are ignored, and an OK result without data
        // changes nothing.
        if (reqCode == requestCode && resultCode == RESULT_OK) {
            if (data != null) {
                val collections = data.getSerializableExtra("com.fintech.receipt.extra.VALUE") as DepositoryCollections
                category = data.getSerializableExtra("com.fintech.receipt.extra.CATEGORY") as DepositoryCategory
                showCollections(collections)
            }
        }
    }

    private fun showCollections(collections: DepositoryCollections?) {
        this.collections = collections

        // A null category leaves the title empty.
        titleText.text = category?.displayName

        ImageLoader.loadImageInto(this, collections!!.coverImage, collectionIcon)

        val level: String? = collections.cert_name
        val score: String? = collections.score
        // For example, a cert_name of "A" and a score of "90" show "A | 90". A null value appears
        // as the text "null" through the string template.
        certLevelText.text = "$level | $score"

        nameText.text = UiHelper.buildColoredText(collections.show_sn)
        snText.text = collections.tz
        certNoText.text = collections.certNo
        onDataReady()
    }

    override fun onClick(v: View?) {
        // Because && binds tighter than ||, a click on either the add text or the card starts the
        // password check.
        if (v != null && v.id == R.id.tv_append || v != null && v.id == R.id.container_collections) {
            (presenter as MerchantSellPresenter).checkPasswordValidity()
        } else if (v != null && v.id == R.id.btn_next_step) {
            // With no collection, or a collection without part_id, partId is null and nothing is
            // sent.
            val partId = if (collections != null) collections!!.part_id else null
            val desc = descEdit.text.toString()
            val amount = StringUtils3.toInt(priceEdit.text?.toString())

            // The button can be enabled while the parsed price is 0, for example for an input of
            // "0", and in that case the click sends nothing.
            if (partId != null && amount > 0) {
                (presenter as MerchantSellPresenter).confirmSellApply(desc, amount, partId)
            }
        }
    }
}
