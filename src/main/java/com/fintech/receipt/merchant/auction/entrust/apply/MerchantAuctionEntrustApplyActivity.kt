/*
 * Lets a merchant go through picked collections one at a time and file an auction entrust for
 * each, with a start price and a description. Tapping append asks the presenter to check the link
 * address password; showPasswordValidity then either opens the collections picker or shows the
 * secret key popup, whose entered password goes back to the presenter. The picker's result fills
 * selectedCollections, and showNextGoods steps currentIndex through it: ignore skips an item, a
 * successful apply moves on, and the activity finishes once the items run out. onDataReady
 * re-checks after each step or edit whether the ignore and confirm buttons apply.
 */
package com.fintech.receipt.merchant.auction.entrust.apply

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewSwitcher
import com.fintech.receipt.BaseActivity
import com.fintech.receipt.R
import com.fintech.receipt.depository.collections.category.DepositoryCollectionsCategoryActivity
import com.fintech.receipt.depository.common.collections.GetCommonCollectionsList
import com.fintech.receipt.depository.goods.DepositoryCollections
import com.fintech.receipt.mode.LinkAddress
import com.fintech.receipt.user.setting.cipher.modify.UserSettingCipherModifyActivity
import com.fintech.receipt.widget.CInputEditText
import unnamed.BasePresenter
import unnamed.GoodsViewHolder
import unnamed.AuctionEntrustApplyPresenter
import unnamed.AuctionEntrustApplyView
import unnamed.StringUtils
import unnamed.StringUtils3
import unnamed.UiHelper
import unnamed.SecretKeyPopup
import unnamed.ApiEndpoint
import unnamed.WebLinkSpan

class MerchantAuctionEntrustApplyActivity : BaseActivity<AuctionEntrustApplyPresenter>(), AuctionEntrustApplyView {

    private lateinit var amountText: TextView
    private lateinit var appendLayout: View
    private lateinit var goodsSwitcher: ViewSwitcher
    private lateinit var startPriceInput: CInputEditText
    private lateinit var auctionDescInput: EditText
    private lateinit var agreementText: TextView
    private lateinit var ignoreButton: Button
    private lateinit var confirmButton: Button

    private lateinit var goodsViewHolder: GoodsViewHolder
    private lateinit var nextGoodsViewHolder: GoodsViewHolder

    private var linkAddress: LinkAddress? = null
    private var value: String? = null
    private var entrustId: String? = null

    /**
     * The item being filed now; it is null until the first item is shown, and then the confirm
     * button stays disabled.
     */
    private var selectedGoods: DepositoryCollections? = null
    /**
     * Starts empty and is sent to the picker as the current selection, then replaced by whatever
     * the picker returns.
     */
    private var selectedCollections = GetCommonCollectionsList()

    /**
     * Starts one before the first item, so the first showNextGoods call lands on index 0, and the
     * ignore button stays hidden while it is still -1.
     */
    private var currentIndex = -1
    /**
     * Set only from the picker's result and passed to each bound item; the title shown in
     * tv_session comes from the intent instead.
     */
    private var categoryName: String? = null

    private var confirmDialog: SecretKeyPopup? = null

    /**
     * The class takes the next shared request code, so onActivityResult only accepts the result
     * of its own picker launch, also in a recreated instance.
     */
    private companion object {
        val requestCode = ++BaseActivity.BASE_REQUEST_CODE
    }

    override fun createPresenter(): AuctionEntrustApplyPresenter = buildPresenter()

    override fun initData(savedInstanceState: Bundle?) {
        value = intent.getStringExtra("com.fintech.receipt.extra.VALUE")
        entrustId = intent.getStringExtra("com.fintech.receipt.extra.ID")
        val categoryName = intent.getStringExtra("com.fintech.receipt.extra.NAME")

        showTitleById(R.string.act_merchant_auction_entrust_apply_title)
        setContentView(R.layout.activity_merchant_auction_entrust_apply)

        findViewById<TextView>(R.id.tv_session).text = categoryName
        amountText = findViewById(R.id.tv_amount)
        appendLayout = findViewById(R.id.container_append)
        goodsSwitcher = findViewById(R.id.view_switcher_goods)

        goodsViewHolder = GoodsViewHolder(goodsSwitcher.findViewById(R.id.container_goods))
        nextGoodsViewHolder = GoodsViewHolder(goodsSwitcher.findViewById(R.id.container_goods_next))

        startPriceInput = findViewById(R.id.et_start_price)
        startPriceInput.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        auctionDescInput = findViewById(R.id.et_auction_desc)

        ignoreButton = findViewById(R.id.btn_ignore)
        confirmButton = findViewById(R.id.btn_next_step)
        confirmButton.setText(R.string.act_merchant_auction_entrust_apply_btn_confirm)

        agreementText = findViewById(R.id.tv_agreement)
        agreementText.movementMethod = LinkMovementMethod.getInstance()
        agreementText.highlightColor = UiHelper.transparentColor

        // Created once and reused, so repeated failed password checks reopen the same popup.
        confirmDialog = SecretKeyPopup(this)
    }

    override fun initListeners() {
        findViewById<TextView>(R.id.tv_append).setOnClickListener(this)
        // Each edit of the start price calls onChanged, which re-runs onDataReady so the confirm
        // button follows the typed value.
        startPriceInput.setOnEditTextChangedListener(this)
        findViewById<View>(R.id.container_session).setOnClickListener(this)

        val agreement = getString(R.string.act_merchant_auction_entrust_apply_agreement)
        val agreementSpan = SpannableStringBuilder(agreement)
        val link = WebLinkSpan(this, getString(R.string.act_merchant_auction_entrust_apply_agreement_title),
                ApiEndpoint.AUCTION_ENTRUST_AGREEMENT.url)
        link.setLinkColor(UiHelper.titleColor)
        // The link covers the agreement text from offset 15 to the end
        agreementSpan.setSpan(link, 15, agreementSpan.length, 0)
        agreementText.text = agreementSpan

        ignoreButton.setOnClickListener(this)
        confirmButton.setOnClickListener(this)
    }

    override fun onChanged() {
        onDataReady()
    }

    override fun showLinkAddress(linkAddress: LinkAddress) {
        this.linkAddress = linkAddress
    }

    /**
     * A valid password goes straight to the picker; any other result asks for the password through
     * the popup.
     */
    override fun showPasswordValidity(valid: Boolean) {
        if (valid) {
            openCollectionsPicker()
        } else {
            showConfirmDialog()
        }
    }

    override fun showEntrustApplied() {
        showMessageResource(R.string.act_merchant_auction_entrust_apply_publish_success_tips)
        // After a successful apply the screen moves to the next item, or finishes if this was the
        // last one.
        showNextGoods()
    }

    override fun openCollectionsPicker() {
        val intent = Intent(this, DepositoryCollectionsCategoryActivity::class.java)
        intent.putExtra("com.fintech.receipt.extra.COLLECTIONS", selectedCollections)
        intent.putExtra("com.fintech.receipt.extra.TYPE", DepositoryCollectionsCategoryActivity.getTypeTransfer())
        startActivityForResult(intent, requestCode)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.tv_append) {
            (presenter as AuctionEntrustApplyPresenter).checkLinkAddressPasswordValidity()

        } else if (v?.id == R.id.btn_ignore) {
            showNextGoods()

        } else if (v?.id == R.id.btn_next_step) {
            // The price is read again at tap time instead of being cached, so it always matches
            // the field.
            val startPrice = StringUtils3.toInt(startPriceInput.text)
            val partId = selectedGoods?.part_id
            val value = this.value
            // Without a shown item or the intent value no request is sent; entrustId is passed on
            // even if it is null.
            if (partId != null && value != null) {
                val presenter = presenter as AuctionEntrustApplyPresenter
                presenter.applyAuctionEntrust(partId, value,
                        entrustId, startPrice, auctionDescInput.text.toString())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results from other launches, cancelled picks and empty data are all ignored here.
        if (resultCode == RESULT_OK && requestCode == Companion.requestCode && data != null) {
            selectedCollections = data.getSerializableExtra("com.fintech.receipt.extra.COLLECTIONS") as GetCommonCollectionsList
            amountText.text = getString(R.string.act_merchant_auction_entrust_apply_amount, selectedCollections.totalCount)
            // Taken from the first group only, and it is null if there is no group or no category.
            categoryName = selectedCollections.getGroup(0)?.category?.displayName
            // The append row is hidden and the item switcher shown, so the picker cannot be opened
            // again from this screen.
            appendLayout.visibility = View.GONE
            goodsSwitcher.visibility = View.VISIBLE
            showNextGoods()
            onDataReady()
        }
    }

    protected fun buildPresenter(): AuctionEntrustApplyPresenter = AuctionEntrustApplyPresenter()

    private fun showNextGoods() {
        currentIndex++
        if (currentIndex < selectedCollections.totalCount) {
            selectedGoods = selectedCollections.getCollection(currentIndex)
            // If no item exists at this index, nothing is bound, but onDataReady still runs and
            // leaves confirm disabled.
            if (selectedGoods != null) {
                if (currentIndex == 0) {
                    goodsViewHolder.bind(selectedGoods!!, categoryName,
                            currentIndex + 1, this)

                } else {
                    // Later items are bound into the hidden holder first, so the switcher's flip
                    // shows a view that is already filled.
                    nextGoodsViewHolder.bind(selectedGoods!!, categoryName,
                            currentIndex + 1, this)
                    goodsSwitcher.showNext()

                    // Swap holders so the shown one is always goodsViewHolder
                    val temp = goodsViewHolder
                    goodsViewHolder = nextGoodsViewHolder
                    nextGoodsViewHolder = temp
                }
            }
            onDataReady()

        } else {
            finish()
        }
    }

    override fun onDataReady() {
        // Ignore shows only when a later item exists: at index 1 of 3, 2 < 3 shows it, while at
        // index 2 it is hidden.
        ignoreButton.visibility = if (currentIndex >= 0 && (currentIndex + 1) < selectedCollections.totalCount) {
            View.VISIBLE
        } else {
            View.GONE
        }
        val startPrice = StringUtils3.toInt(startPriceInput.text)
        confirmButton.isEnabled = selectedGoods != null && value != null && startPrice > 0
    }

    private fun showConfirmDialog() {
        val checkedAddress = linkAddress
        // The popup opens only after showLinkAddress has delivered an address; before that, a
        // failed check shows nothing.
        if (checkedAddress != null && confirmDialog != null) {
            confirmDialog!!.show(confirmButton, checkedAddress, object : SecretKeyPopup.SecretKeyCallback {
                // The password is encoded with StringUtils.encodeText and sent along with the
                // address's full number, and the presenter's reply comes back through
                // showPasswordValidity.
                override fun onPasswordEntered(password: String) {
                    (presenter as AuctionEntrustApplyPresenter).checkLinkAddressPassword(checkedAddress.fullNumber,
                            StringUtils.encodeText(password))
                }

                // This opens the screen for changing the password on top of this one, which stays
                // open underneath.
                override fun onModifyClick() {
                    startActivity(Intent(this@MerchantAuctionEntrustApplyActivity,
                            UserSettingCipherModifyActivity::class.java))
                }

                // Forgetting the password is passed to the presenter, which starts the reset
                // check.
                override fun onForgetClick() {
                    (presenter as AuctionEntrustApplyPresenter).requestResetCipherVerify()
                }
            })
        }
    }
}
