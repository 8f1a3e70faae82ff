/*
 * Runs the delivery appointment screen: the user picks a date and an address, chooses collections
 * in another screen, sees the fee and then confirms. The appointment config is fetched through the
 * presenter on the first date or address tap and cached in appointmentConfig; the request code
 * sent with it decides which popup showAppointmentConfig opens. The fee comes in two steps:
 * showWeightInfo stores the weight and asks for its fee, then showWeightFee shows it and reruns
 * onDataReady. Each change to the collection list clears the cached weight and fee and asks for
 * them again, and a confirmed transport opens the payment screen.
 */
package com.fintech.receipt.depository.delivery.appointment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.fintech.receipt.BaseActivity
import com.fintech.receipt.R
import com.fintech.receipt.depository.DepositoryActivity
import com.fintech.receipt.depository.collections.category.DepositoryCollectionsCategoryActivity
import com.fintech.receipt.depository.common.appointment.GetAppointmentConfig
import com.fintech.receipt.depository.common.collections.GetCommonCollectionsList
import com.fintech.receipt.depository.delivery.GetDeliveryWeightFee
import com.fintech.receipt.depository.delivery.GetDeliveryWeightInfo
import com.fintech.receipt.depository.delivery.TransportConfirm
import com.fintech.receipt.product.pay.ProductPayActivity
import com.fintech.receipt.widget.CWrapRecyclerView
import unnamed.BasePresenter
import unnamed.CommonCollectionsAdapter
import unnamed.AddressPickerPopupHelper
import unnamed.DatePickerPopup
import unnamed.DeliveryWeightPresenter
import unnamed.DeliveryWeightView
import unnamed.StringUtils3
import unnamed.OverWeightDialog
import unnamed.WrapRecyclerAdapter

/**
 * Serves as its own DeliveryWeightView, so presenter results come back through the show callbacks,
 * and as the click listener for the header, footer and button views, all handled in onClick.
 */
class DepositoryDeliveryAppointmentActivity : BaseActivity<DeliveryWeightPresenter>(), DeliveryWeightView {
    // Unique request code for picking collections, taken once per class from the shared counter
    private companion object {
        val requestCode = ++BASE_REQUEST_CODE
    }

    private lateinit var addressText: TextView
    private lateinit var dateText: TextView

    private lateinit var appendCollectionRightText: TextView
    private lateinit var appendCollectionLayout: View
    private lateinit var appendCollectionText: TextView

    private lateinit var recyclerView: CWrapRecyclerView
    private lateinit var adapter: CommonCollectionsAdapter

    /**
     * Whether the list shows all items; onClick toggles it and passes it to the adapter, and
     * refreshExpand shows it in the footer label.
     */
    private var expanded: Boolean = false
    private lateinit var expandLayout: View
    private lateinit var expandText: TextView
    private lateinit var expandIcon: ImageView

    private lateinit var nextStepButton: Button

    private lateinit var addressPopupHelper: AddressPickerPopupHelper
    private lateinit var datePopupHelper: DatePickerPopup
    private lateinit var overWeightDialogHelper: OverWeightDialog

    /**
     * Replaced as a whole by the list returned from the category screen; only item removal changes
     * it in place.
     */
    private var commonCollections = GetCommonCollectionsList()
    private var appointmentConfig: GetAppointmentConfig? = null
    private var weightInfo: GetDeliveryWeightInfo? = null
    private var weightFee: GetDeliveryWeightFee? = null
    private lateinit var feeText: TextView
    /**
     * Set in initData, so it must be loaded before any date popup formats a picked time.
     */
    private lateinit var dateFormat: String
    /**
     * Time from the date picker, sent to confirmTransport; it stays 0 until a date is picked, and
     * the button stays disabled until then.
     */
    private var appointmentDate: Long = 0
    private var addressId: String? = null

    /**
     * -1 means nothing picked yet; onDataReady tests for >= 0, and the popups receive these as the
     * preselected position.
     */
    private var dateIndex: Int = -1
    private var addressIndex: Int = -1
    /**
     * Sent with requestAppointmentConfig and echoed back, so the config response opens the popup
     * that was tapped; the two values only need to differ.
     */
    private val dateRequestCode = 1
    private val addressRequestCode = 2

    override fun createPresenter(): DeliveryWeightPresenter {
        return newPresenter()
    }


    override fun initData(bundle: Bundle?) {
        showTitleById(R.string.act_depository_delivery_appointment_title)
        setContentView(R.layout.activity_depository_delivery_appointment)

        recyclerView = findViewById(R.id.recycler_view)
        adapter = CommonCollectionsAdapter(this)
        adapter.setCollectionList(commonCollections)
        recyclerView.adapter = adapter
        // Starts collapsed to match expanded = false.
        adapter.setExpanded(false)

        val inflater = layoutInflater
        // Inflated against recyclerView for its layout params but not attached, because the
        // adapter adds it as a header.
        val headerView = inflater.inflate(R.layout.activity_depository_delivery_appointment_header_view, recyclerView, false)
        adapter.addHeaderView(headerView)
        headerView.findViewById<View>(R.id.container_date).setOnClickListener(this)
        headerView.findViewById<View>(R.id.container_address).setOnClickListener(this)
        addressText = headerView.findViewById(R.id.tv_address)
        dateText = headerView.findViewById(R.id.tv_date)
        appendCollectionRightText = headerView.findViewById(R.id.tv_append_collection_right)
        appendCollectionLayout = headerView.findViewById(R.id.container_append_collection)
        appendCollectionText = headerView.findViewById(R.id.tv_append_collection)

        //编写header


        val footerView = inflater.inflate(R.layout.activity_depository_delivery_appointment_footer_view, recyclerView, false)
        adapter.addFooterView(footerView)

        expandLayout = footerView.findViewById(R.id.container_expand)
        expandText = footerView.findViewById(R.id.tv_expand)
        expandIcon = footerView.findViewById(R.id.iv_expand)
        feeText = footerView.findViewById(R.id.tv_fee)
        //编写footer

        nextStepButton = findViewById(R.id.btn_next_step)
        nextStepButton.setText(R.string.act_depository_delivery_appointment_btn_confirm)


        datePopupHelper = DatePickerPopup(this)
        addressPopupHelper = AddressPickerPopupHelper(this)
        overWeightDialogHelper = OverWeightDialog(this)

        //最后构造一些帮助类


        dateFormat = getString(R.string.act_depository_delivery_appointment_date_format)

        // Sets the footer toggle for the current list; with no collections yet it is hidden.
        refreshExpand()

    }

    override fun showAppointmentConfig(appointmentConfig: GetAppointmentConfig, code: Int) {
        this.appointmentConfig = appointmentConfig
        // Any other code only caches the config without opening a popup.
        if (code == dateRequestCode) {
            showDatePopup(appointmentConfig)
        } else if (code == addressRequestCode) {
            showAddressPopup(appointmentConfig)
        }

    }

    override fun showWeightFee(weightFee: GetDeliveryWeightFee) {
        this.weightFee = weightFee
        // The fee is shown with two decimals; onDataReady then can enable the button, since
        // weightFee is now set.
        feeText.text = StringUtils3.formatTwoDecimals(weightFee.fee)
        onDataReady()
    }

    override fun showWeightInfo(weightInfo: GetDeliveryWeightInfo) {
        // Chains the second fetch step: the fee for this weight arrives later in showWeightFee.
        this.weightInfo = weightInfo
        (presenter as DeliveryWeightPresenter).requestWeightFee(weightInfo.weight)

    }

    override fun showTransportConfirm(transportConfirm: TransportConfirm) {
        // The fee is the one from the last showWeightFee and the order id comes from the confirm
        // response.
        val intent = Intent(this, ProductPayActivity::class.java)
            .putExtra("com.fintech.receipt.extra.FEE", weightFee?.fee)
            .putExtra("com.fintech.receipt.extra.CLASS", DepositoryActivity::class.java)
            .putExtra("com.fintech.receipt.extra.ID", transportConfirm.orderId)
            .putExtra("com.fintech.receipt.extra.TYPE", 4)
        startActivity(intent)
    }

    override fun showOverWeight(transportConfirm: TransportConfirm) {
        // Instead of going to payment, the dialog shows the message from the confirm response.
        overWeightDialogHelper.show(transportConfirm.error_msg)
    }

    override fun initListeners() {
        appendCollectionRightText.setOnClickListener(this)
        appendCollectionText.setOnClickListener(this)

        adapter.setOnItemClickListener(object : WrapRecyclerAdapter.OnItemClickListener {
            // Removing an item makes the weight and fee stale, so both are cleared and fetched
            // again; the onDataReady call inside requestWeight then sees weightFee as null and
            // disables the button until the new fee arrives.
            override fun onItemClick(position: Int) {
                commonCollections.removeCollection(position)
                adapter.notifyDataChanged()
                onDataReady()
                refreshExpand()

                weightInfo = null
                weightFee = null
                feeText.setText(R.string.default_num_value)

                requestWeight()
            }
        })

        expandLayout.setOnClickListener(this)

        nextStepButton.setOnClickListener(this)

    }

    override fun onDataReady() {
        // An empty list shows the large append layout; otherwise only the small link beside the
        // list is shown.
        if (commonCollections.isEmpty) {
            appendCollectionLayout.visibility = View.VISIBLE
            appendCollectionRightText.visibility = View.GONE
        } else {
            appendCollectionLayout.visibility = View.GONE
            appendCollectionRightText.visibility = View.VISIBLE
        }

        // Example: date and address picked but fee still loading gives false, so the button stays
        // disabled.
        nextStepButton.isEnabled = dateIndex >= 0 && addressIndex >= 0 && weightFee != null


    }


    protected fun newPresenter(): DeliveryWeightPresenter {
        return DeliveryWeightPresenter()
    }

    override fun onActivityResult(code: Int, resultCode: Int, data: Intent?) {
        // Only a successful result from the collection picker is handled; a cancel leaves the
        // current list unchanged.
        if (Activity.RESULT_OK == resultCode && code == requestCode) {
            // The picker was given the current list, and the list it returns replaces it rather
            // than being merged.
            commonCollections = data?.getSerializableExtra("com.fintech.receipt.extra.COLLECTIONS") as GetCommonCollectionsList
            adapter.setCollectionList(commonCollections)

            weightInfo = null
            weightFee = null
            feeText.setText(R.string.default_num_value)
            refreshExpand()

            requestWeight()

        }
    }

    override fun onClick(v: View?) {
        // Once the config is cached, later taps open the popup at once without another request.
        if (v != null && v.id == R.id.container_date) {
            if (appointmentConfig != null) {
                showDatePopup(appointmentConfig as GetAppointmentConfig)
            } else {
                (presenter as DeliveryWeightPresenter).requestAppointmentConfig(dateRequestCode)
            }
        } else if (v != null && v.id == R.id.container_address) {
            if (appointmentConfig != null) {
                showAddressPopup(appointmentConfig as GetAppointmentConfig)
            } else {
                (presenter as DeliveryWeightPresenter).requestAppointmentConfig(addressRequestCode)
            }
        } else if ((v != null && v.id == R.id.tv_append_collection) || (v != null && v.id == R.id.tv_append_collection_right)) {
            val intent = Intent(this, DepositoryCollectionsCategoryActivity::class.java)
                .putExtra("com.fintech.receipt.extra.TYPE", DepositoryCollectionsCategoryActivity.getTypeDelivery())
                .putExtra("com.fintech.receipt.extra.COLLECTIONS", commonCollections)
            // Uses the class-wide requestCode that onActivityResult checks.
            startActivityForResult(intent, requestCode)
        } else if (v != null && v.id == R.id.container_expand) {
            expanded = !expanded
            adapter.setExpanded(expanded)
            refreshExpand()
        } else if (v != null && v.id == R.id.btn_next_step) {
            // Repeats the fee condition from the button's enabled state before confirming.
            if (weightFee != null) {
                (presenter as DeliveryWeightPresenter).confirmTransport(
                    commonCollections.partIds,
                    "",
                    appointmentDate,
                    addressId
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Retries the weight and fee fetch when the screen comes back with items but no fee.
        if (weightFee == null && !commonCollections.isEmpty) {
            requestWeight()

        }
    }

    private fun showDatePopup(appointmentConfig: GetAppointmentConfig) {
        // Anchored to the next-step button; dateIndex preselects the last picked entry.
        datePopupHelper.showDatePopup(nextStepButton, appointmentConfig, R.string.act_depository_delivery_appointment_popup_window_date_title, dateIndex, object : DatePickerPopup.OnDatePickedListener {
            override fun onDatePicked(position: Int, time: Long, text: String?) {
                dateIndex = position

                appointmentDate = time
                // The label uses the format string loaded in initData, while the raw time is kept
                // for the confirm call.
                dateText.text = StringUtils3.formatDate(time, dateFormat)
                onDataReady()
            }
        })

    }

    private fun showAddressPopup(appointmentConfig: GetAppointmentConfig) {
        addressPopupHelper.showAddressPopup(nextStepButton, appointmentConfig, R.string.act_depository_delivery_appointment_popup_window_address_title, addressIndex, object : AddressPickerPopupHelper.OnAddressPickedListener {
            override fun onAddressPicked(position: Int, address: GetAppointmentConfig.Address) {
                addressIndex = position
                addressText.setText(address.name)
                // The shown name is for display; addr is what confirmTransport receives as the
                // address id.
                addressId = address.addr
                onDataReady()
            }
        })

    }

    private fun refreshExpand() {
        // The toggle appears only above 3 items: with totalCount 4 it shows the expand text with
        // 4, and with 3 it is hidden.
        if (commonCollections.totalCount > 3) {
            expandLayout.visibility = View.VISIBLE
            if (expanded) {
                expandText.text = getString(R.string.act_depository_delivery_appointment_collapse, commonCollections.totalCount)
                expandIcon.setImageResource(R.drawable.xiala_2b)
            } else {
                expandText.text = getString(R.string.act_depository_delivery_appointment_expand, commonCollections.totalCount)
                expandIcon.setImageResource(R.drawable.xiala_2)
            }
        } else {
            expandLayout.visibility = View.GONE
        }
    }

    private fun requestWeight() {
        // Fetching is two-step: weight info first, then the fee for that weight through
        // showWeightInfo. If the weight is still cached, only the fee is asked for.
        // unitSummary holds the units and the counts.
        if (weightInfo == null) {
            val params = commonCollections.unitSummary
            (presenter as DeliveryWeightPresenter).requestWeightInfo(params[0], params[1])
        } else {
            (presenter as DeliveryWeightPresenter).requestWeightFee(weightInfo?.weight ?: 0)
        }
        // Recomputes the button state after the caller has cleared the fee, so it stays disabled
        // until showWeightFee runs.
        onDataReady()
    }
}
