/*
 * Runs a screen for sending deposited collections by express: the user picks a shipping address, a
 * set of collections and an optional insured amount, then confirms and goes on to payment. Data is
 * loaded as a chain of presenter calls: the default address, then the courier, then the
 * collections' weight, then the fee for that weight. Each DeliveryView callback stores its result
 * and starts the next step. The fields transportAddress, express and weightFee are the shared
 * state; weightFee is cleared whenever the address, courier or collections change, and the next
 * button is enabled only while all three are set. Child screens report back through
 * onActivityResult, matched by the companion's request codes.
 */
package com.fintech.receipt.depository.delivery.express

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.fintech.receipt.BaseActivity
import com.fintech.receipt.R
import com.fintech.receipt.depository.collections.category.DepositoryCollectionsCategoryActivity
import com.fintech.receipt.depository.common.collections.GetCommonCollectionsList
import com.fintech.receipt.depository.delivery.GetDeliveryWeightFee
import com.fintech.receipt.depository.delivery.GetDeliveryWeightInfo
import com.fintech.receipt.depository.delivery.TransportConfirm
import com.fintech.receipt.depository.delivery.express.address.DepositoryDeliveryExpressAddressActivity
import com.fintech.receipt.mode.GetDefaultTransportAddress
import com.fintech.receipt.mode.TransportAddress
import com.fintech.receipt.product.ProductActivity
import com.fintech.receipt.product.pay.ProductPayActivity
import com.fintech.receipt.user.setting.address.edit.UserSettingAddressEditActivity
import com.fintech.receipt.widget.CWrapRecyclerView
import unnamed.BasePresenter
import unnamed.CommonCollectionsAdapter
import unnamed.DeliveryPresenter
import unnamed.DeliveryView
import unnamed.FundPicker
import unnamed.OverWeightDialog
import unnamed.StringUtils
import unnamed.StringUtils3
import unnamed.UiHelper
import unnamed.WrapRecyclerAdapter

/**
 * Acts as the DeliveryView, so the presenter reports each finished request by calling one of the
 * show methods below.
 */
class DepositoryDeliveryExpressActivity : BaseActivity<DeliveryPresenter>(), DeliveryView {

    /**
     * Starts empty. The category screen's result replaces it as a whole, and removing an item
     * changes it in place.
     */
    private var collections: GetCommonCollectionsList = GetCommonCollectionsList()
    private var transportAddress: TransportAddress? = null
    private var express: GetExpressList.Express? = null
    /**
     * Null means no fee is known yet for the current address, courier and collections. The next
     * button stays disabled while it is null.
     */
    private var weightFee: GetDeliveryWeightFee? = null
    /**
     * The insured value picked from the courier's premium fund list, with 0 meaning no insurance.
     * insureFee is always this value times the courier's fee rate.
     */
    private var insureAmount: Int = 0
    private var insureFee: Double = 0.0
    /**
     * Whether the list shows all collections or the collapsed view; it is toggled by the expand
     * row in the footer.
     */
    private var expanded: Boolean = false

    private lateinit var layoutTransportAddress: View
    private lateinit var ivContacts: ImageView
    private lateinit var tvTransportName: TextView
    private lateinit var tvTransportPhone: TextView
    private lateinit var tvTransportAddress: TextView
    private lateinit var tvCreateAddress: TextView

    private lateinit var tvAppendCollectionRight: TextView
    private lateinit var layoutAppendCollection: View
    private lateinit var tvAppendCollection: TextView
    private lateinit var recyclerView: CWrapRecyclerView
    private lateinit var adapter: CommonCollectionsAdapter

    private lateinit var layoutExpand: View
    private lateinit var tvExpand: TextView
    private lateinit var ivExpand: ImageView

    private lateinit var tvCollectionsWeight: TextView
    private lateinit var tvInsure: TextView
    private lateinit var ivFee: ImageView
    private lateinit var tvFee: TextView
    private lateinit var ivInsureFee: ImageView
    private lateinit var tvInsureFee: TextView
    private lateinit var tvFeeTotal: TextView

    private lateinit var btnNextStep: Button
    private lateinit var insurePricePopupHelper: FundPicker
    private lateinit var overWeightDialogHelper: OverWeightDialog

    /**
     * Each pre-increment of the shared counter gives a distinct code, so onActivityResult can tell
     * the three child screens apart. The codes belong to the class, so a recreated instance still
     * matches them.
     */
    private companion object {
        val collectionsRequestCode = ++BASE_REQUEST_CODE
        val createAddressRequestCode = ++BASE_REQUEST_CODE
        val addressRequestCode = ++BASE_REQUEST_CODE
    }

    override fun createPresenter(): DeliveryPresenter = createDeliveryPresenter()

    /**
     * The header and footer are inflated against recyclerView with attachToRoot false, so they get
     * the list's layout params but are added only through the adapter. Their child views are
     * looked up on those inflated views, while the next button lives in the activity layout
     * itself. The final updateExpandView hides the expand row, because the list is still empty at
     * this point.
     */
    override fun initData(bundle: Bundle?) {
        showTitleById(R.string.act_depository_delivery_express_title)
        setContentView(R.layout.activity_depository_delivery_express)
        recyclerView = findViewById(R.id.recycler_view)
        adapter = CommonCollectionsAdapter(this)
        adapter.setCollectionList(collections)
        recyclerView.adapter = adapter
        // Starts collapsed, which matches expanded being false.
        adapter.setExpanded(false)
        val headerView = layoutInflater.inflate(R.layout.activity_depository_delivery_express_header_view, recyclerView, false)
        adapter.addHeaderView(headerView)
        layoutTransportAddress = headerView.findViewById(R.id.container_transport_address)
        ivContacts = headerView.findViewById(R.id.iv_contacts)
        tvTransportName = headerView.findViewById(R.id.tv_transport_name)
        tvTransportPhone = headerView.findViewById(R.id.tv_transport_phone)
        tvTransportAddress = headerView.findViewById(R.id.tv_transport_address)
        tvCreateAddress = headerView.findViewById(R.id.tv_create_transport_address)

        tvAppendCollectionRight = headerView.findViewById(R.id.tv_append_collection_right)
        layoutAppendCollection = headerView.findViewById(R.id.container_append_collection)
        tvAppendCollection = headerView.findViewById(R.id.tv_append_collection)

        val footerView = layoutInflater.inflate(R.layout.activity_depository_delivery_express_footer_view, recyclerView, false)
        adapter.addFooterView(footerView)
        layoutExpand = footerView.findViewById(R.id.container_expand)
        tvExpand = footerView.findViewById(R.id.tv_expand)
        ivExpand = footerView.findViewById(R.id.iv_expand)
        tvCollectionsWeight = footerView.findViewById(R.id.tv_collections_weight)
        tvInsure = footerView.findViewById(R.id.tv_insure)
        ivFee = footerView.findViewById(R.id.iv_fee)
        tvFee = footerView.findViewById(R.id.tv_fee)
        ivInsureFee = footerView.findViewById(R.id.iv_insure_fee)
        tvInsureFee = footerView.findViewById(R.id.tv_insure_fee)
        tvFeeTotal = footerView.findViewById(R.id.tv_fee_total)
        btnNextStep = findViewById(R.id.btn_next_step)
        btnNextStep.setText(R.string.act_depository_delivery_express_btn_confirm)
        insurePricePopupHelper = FundPicker(this)
        overWeightDialogHelper = OverWeightDialog(this)
        updateExpandView()
    }

    /**
     * An address whose id is above 0 is shown in full. A null address, or one with an id of 0 or
     * less, shows the create-address prompt instead, but the address is still stored.
     */
    private fun showTransportAddress(address: TransportAddress?) {
        transportAddress = address
        if (transportAddress != null && transportAddress!!.getId() > 0) {
            ivContacts.visibility = View.VISIBLE
            layoutTransportAddress.visibility = View.VISIBLE

            tvCreateAddress.visibility = View.GONE
            tvTransportName.text = transportAddress!!.getName()
            // The mobile number is formatted as grouped digits.
            tvTransportPhone.text = StringUtils3.formatGroupedDigits(transportAddress!!.getMobile())
            // Province, city, area and detail are joined with spaces into a single line.
            tvTransportAddress.text = StringUtils.joinWithSpaces(transportAddress!!.getProvance(), transportAddress!!.getCity(), transportAddress!!.getArea(), transportAddress!!.getDetail())
        } else {
            ivContacts.visibility = View.GONE
            layoutTransportAddress.visibility = View.GONE

            tvCreateAddress.visibility = View.VISIBLE
        }

        // The fee depends on the province, so a fee computed for the previous address must not be
        // reused.
        weightFee = null

        // With no courier yet, the list request runs first, and its showExpress callback goes on
        // to the weight request. Otherwise the weight and fee are recomputed straight away.
        if (express == null) {
            (getPresenter() as DeliveryPresenter).getExpressList()
        } else {
            refreshCollectionsWeight()
        }

        onDataReady()
    }

    /**
     * Called once the order is accepted. It opens payment with the total of the weight fee and the
     * insure fee; for example, a fee of 12.0 with an insure fee of 1.5 passes 13.5.
     */
    override fun showTransportConfirm(transportConfirm: TransportConfirm) {
        val intent = Intent(this, ProductPayActivity::class.java)
        intent.putExtra("com.fintech.receipt.extra.FEE", (weightFee?.getFee() ?: 0.0) + insureFee)
        intent.putExtra("com.fintech.receipt.extra.CLASS", ProductActivity::class.java)
        intent.putExtra("com.fintech.receipt.extra.ID", transportConfirm.getOrderId())
        intent.putExtra("com.fintech.receipt.extra.TYPE", 4)

        startActivity(intent)
    }

    /**
     * Both the courier name and the destination province are needed. If either is missing, it
     * returns without a request and weightFee stays null, so the button stays disabled.
     */
    private fun requestDeliveryWeight(weight: Int) {
        val expressName = express?.getExpressName()
        val provinceName = transportAddress?.getProvance()
        if (expressName == null || provinceName == null) {
            return
        }
        (getPresenter() as DeliveryPresenter).getDeliveryWeightFee(weight, expressName, provinceName)
    }

    /**
     * Stores the fee, shows it, and adds the current insure fee to the total before the button
     * state is rechecked.
     */
    override fun showDeliveryWeightFee(weightFee: GetDeliveryWeightFee) {
        this.weightFee = weightFee
        ivFee.setImageResource(R.drawable.icon_money_b)
        tvFee.text = StringUtils3.formatTwoDecimals(weightFee.getFee())
        tvFeeTotal.text = StringUtils3.formatMoney(weightFee.getFee() + insureFee)
        onDataReady()
    }

    /**
     * Shows the weight with a kg suffix and passes the same weight on to the fee request.
     */
    override fun showDeliveryWeightInfo(weightInfo: GetDeliveryWeightInfo) {
        tvCollectionsWeight.text = weightInfo.getWeight().toString() + "kg"
        requestDeliveryWeight(weightInfo.getWeight())
    }

    /**
     * The confirm request was rejected for weight, so the server's message is shown in the
     * over-weight dialog.
     */
    override fun showOverWeight(transportConfirm: TransportConfirm) {
        overWeightDialogHelper.show(transportConfirm.error_msg)
    }

    override fun showDefaultTransportAddress(address: GetDefaultTransportAddress?) {
        // A null response becomes a null address, which shows the create-address prompt.
        showTransportAddress(address?.toTransportAddress())
    }

    /**
     * Insurance is reset because the premium options and the fee rate come from the courier. The
     * total is redrawn without it before the weight and fee are fetched again.
     */
    override fun showExpress(express: GetExpressList.Express) {
        this.express = express
        weightFee = null
        insureAmount = 0
        insureFee = 0.0
        updateFeeTotal()
        refreshCollectionsWeight()
        onDataReady()
    }

    // The expand/collapse footer is only shown when there are more than three collections
    private fun updateExpandView() {
        // For example, with 5 collections the row shows and its label includes the count 5. With 3
        // or fewer the row is hidden, whatever the value of expanded.
        if (collections.getTotalCount() > 3) {
            layoutExpand.visibility = View.VISIBLE
            if (expanded) {
                tvExpand.text = getString(R.string.act_depository_delivery_express_collapse, collections.getTotalCount())
                ivExpand.setImageResource(R.drawable.xiala_2b)
            } else {
                tvExpand.text = getString(R.string.act_depository_delivery_express_expand, collections.getTotalCount())
                ivExpand.setImageResource(R.drawable.xiala_2)
            }
        } else {
            layoutExpand.visibility = View.GONE
        }
    }

    /**
     * The insure label shows the amount with the currency unit, or the no-insurance text when it
     * is 0. The total is the weight fee, taken as 0 while unknown, plus insureFee; with no fee and
     * an insure fee of 2.0 it shows 2.00.
     */
    private fun updateFeeTotal() {
        val insureTextColor: Int
        if (insureAmount > 0) {
            tvInsure.text = insureAmount.toString() + this.getString(R.string.money_unit)
            ivInsureFee.setImageResource(R.drawable.icon_money_b)
            insureTextColor = UiHelper.titleColor
        } else {
            tvInsure.setText(R.string.act_depository_delivery_express_insure_no)
            ivInsureFee.setImageResource(R.drawable.icon_money_g)
            insureTextColor = UiHelper.mainTextColor
        }
        tvInsureFee.setTextColor(insureTextColor)
        tvInsureFee.text = StringUtils3.formatTwoDecimals(insureFee)
        tvFeeTotal.text = StringUtils3.formatTwoDecimals((weightFee?.getFee() ?: 0.0) + insureFee)
    }

    /**
     * This does nothing unless the fee is unknown. For a non-empty list, the first two entries of
     * the unit summary go to the weight request. For an empty list, the placeholder and a redrawn
     * total are shown. The button state is rechecked either way.
     */
    private fun refreshCollectionsWeight() {
        if (weightFee == null) {
            if (!collections.isEmpty()) {
                val unitSummary = collections.getUnitSummary()
                (getPresenter() as DeliveryPresenter).getDeliveryWeightInfo(unitSummary[0], unitSummary[1])
            } else {
                tvCollectionsWeight.setText(R.string.default_num_value)
                updateFeeTotal()
            }
        }
        onDataReady()
    }

    override fun initListeners() {
        ivContacts.setOnClickListener(this)
        tvCreateAddress.setOnClickListener(this)
        tvAppendCollectionRight.setOnClickListener(this)
        tvAppendCollection.setOnClickListener(this)
        // A tapped item is removed at the reported position. The old fee is cleared to the
        // placeholder, and the expand row and weight are recomputed for the smaller list.
        adapter.setOnItemClickListener(object : WrapRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                collections.removeCollection(position)
                adapter.notifyDataChanged()
                weightFee = null
                tvFee.setText(R.string.default_num_value)
                updateExpandView()
                refreshCollectionsWeight()
            }
        })
        layoutExpand.setOnClickListener(this)
        tvInsure.setOnClickListener(this)
        btnNextStep.setOnClickListener(this)
    }

    /**
     * The large append prompt shows only for an empty list; otherwise the smaller append link on
     * the right is shown.
     */
    override fun onDataReady() {
        if (collections.isEmpty()) {
            layoutAppendCollection.visibility = View.VISIBLE
            tvAppendCollectionRight.visibility = View.GONE
        } else {
            layoutAppendCollection.visibility = View.GONE
            tvAppendCollectionRight.visibility = View.VISIBLE
        }
        btnNextStep.isEnabled = transportAddress != null && express != null && weightFee != null
    }

    /**
     * After the create-address screen, the default address is fetched again whatever the result
     * code. The other two screens are used only on RESULT_OK. A returned collection list replaces
     * the current one and clears the fee, so the weight and fee are recomputed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == createAddressRequestCode) {
            (getPresenter() as DeliveryPresenter).getDefaultTransportAddress()
        } else if (requestCode == addressRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                val address = data?.getSerializableExtra("com.fintech.receipt.extra.TRANSPORT_ADDRESS") as TransportAddress
                showTransportAddress(address)
            }
        } else if (requestCode == collectionsRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                val collections = data?.getSerializableExtra("com.fintech.receipt.extra.COLLECTIONS") as GetCommonCollectionsList
                this.collections = collections
                adapter.setCollectionList(this.collections)
                weightFee = null
                updateExpandView()
                refreshCollectionsWeight()
            }
        }
    }

    /**
     * The address picker gets the current address. The append links hand over the current list so
     * the category screen can start from it. The next button sends the part ids, the address, the
     * courier id and the insured amount, and the reply arrives in showTransportConfirm or
     * showOverWeight.
     */
    override fun onClick(v: View?) {
        if (v != null && v.id == R.id.iv_contacts) {
            val intent = Intent(this, DepositoryDeliveryExpressAddressActivity::class.java)
            intent.putExtra("com.fintech.receipt.extra.ADDRESS", transportAddress)
            startActivityForResult(intent, addressRequestCode)
        } else if (v != null && v.id == R.id.tv_create_transport_address) {
            val intent = Intent(this, UserSettingAddressEditActivity::class.java)
            startActivityForResult(intent, createAddressRequestCode)
        } else if (v != null && v.id == R.id.tv_insure) {
            // The insurance picker opens only once a courier with a premium fund list is loaded,
            // and it preselects the current amount.
            val funds = express?.getPremiumFund()
            if (funds != null) {
                insurePricePopupHelper.showFundPicker(insureAmount, funds, object : FundPicker.OnFundSelectedListener {
                    override fun onFundSelected(fund: Int) {
                        insureAmount = fund
                        // For example, a fund of 1000 with a fee rate of 0.005 gives an insure fee
                        // of 5.0. With no courier the rate is 0.
                        insureFee = fund.toDouble() * (express?.getFeeRate() ?: 0.0)
                        updateFeeTotal()
                    }
                })
            }
        } else if ((v != null && v.id == R.id.tv_append_collection) ||
                (v != null && v.id == R.id.tv_append_collection_right)) {
            val intent = Intent(this, DepositoryCollectionsCategoryActivity::class.java)
            intent.putExtra("com.fintech.receipt.extra.TYPE", DepositoryCollectionsCategoryActivity.getTypeTransfer())
            intent.putExtra("com.fintech.receipt.extra.COLLECTIONS", collections)
            startActivityForResult(intent, collectionsRequestCode)
        } else if (v != null && v.id == R.id.container_expand) {
            // The adapter and the footer label are updated together so the list and the text stay
            // in step.
            expanded = !expanded
            adapter.setExpanded(expanded)
            updateExpandView()
        } else if (v != null && v.id == R.id.btn_next_step) {
            val address = transportAddress
            val expressId = express?.getExpressId()
            if (address != null && expressId != null) {
                (getPresenter() as DeliveryPresenter).transportConfirm(collections.getPartIds(),
                        "",
                        address,
                        expressId,
                        insureAmount)
            }
        }
    }

    /**
     * Resumes the loading chain at the first missing piece: the address, then the courier, then
     * the fee. The callbacks carry it on from there, so gaps left by a failed request or a child
     * screen are filled again on each return.
     */
    override fun onResume() {
        super.onResume()
        if (transportAddress == null) {
            (getPresenter() as DeliveryPresenter).getDefaultTransportAddress()
        } else if (express == null) {
            (getPresenter() as DeliveryPresenter).getExpressList()
        } else if (weightFee == null) {
            refreshCollectionsWeight()
        }
    }

    /**
     * Factory used by createPresenter; it builds a new DeliveryPresenter each time it is called.
     */
    protected fun createDeliveryPresenter(): DeliveryPresenter {
        return DeliveryPresenter()
    }
}
