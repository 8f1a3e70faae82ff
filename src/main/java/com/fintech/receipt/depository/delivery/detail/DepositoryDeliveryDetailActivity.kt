/*
 * Shows the detail screen for one delivery order passed in the launching intent. initData reads
 * that order, sets up the list with a header view, and fills the header from it: outWay 4 shows an
 * express number, while any other value shows an appointment date. onResume asks the presenter for
 * the full detail until one has arrived. showOrderDetail then stores it, writes the address line
 * and passes the detail rows to the adapter. It relies on mAdapter and tvAddress having already
 * been set by initData.
 */
package com.fintech.receipt.depository.delivery.detail

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.fintech.receipt.BaseActivity
import com.fintech.receipt.R
import com.fintech.receipt.depository.delivery.order.GetDepositoryDeliveryList
import com.fintech.receipt.widget.CWrapRecyclerView
import unnamed.BasePresenter
import unnamed.CommonCollectionsAdapter
import unnamed.StringUtils3
import unnamed.DeliveryDetailPresenter
import unnamed.DeliveryOrderDetailView
import unnamed.StringUtils
import unnamed.UiHelper

class DepositoryDeliveryDetailActivity : BaseActivity<DeliveryDetailPresenter>(), DeliveryOrderDetailView {

    /**
     * Holds the header view plus the rows built from the fetched detail.
     */
    private lateinit var mAdapter: CommonCollectionsAdapter

    /**
     * Kept as a field because the address comes later with the fetched detail, not with the intent
     * extra.
     */
    private lateinit var tvAddress: TextView

    override fun createPresenter(): DeliveryDetailPresenter {
        return buildPresenter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The cast throws if the extra is missing or is of another type, so the screen needs this
        // extra to open.
        val deliveryOrder = intent.getSerializableExtra("com.fintech.receipt.extra.VALUE") as GetDepositoryDeliveryList.DeliveryOrder

        showTitleById(R.string.act_depository_delivery_detail_title)
        setContentView(R.layout.activity_depository_delivery_detail)
        val recycler = findViewById<CWrapRecyclerView>(R.id.recycler_view)
        mAdapter = CommonCollectionsAdapter(this, false)
        recycler.adapter = mAdapter

        // Inflated against the recycler for layout params but not attached, since the adapter adds
        // it as a header.
        val headerView = layoutInflater.inflate(R.layout.activity_depository_delivery_detail_header_view, recycler, false)
        mAdapter.addHeaderView(headerView)

        val tvType = headerView.findViewById<TextView>(R.id.tv_type)
        val tvAddressTitle = headerView.findViewById<TextView>(R.id.tv_address_title)
        tvAddress = headerView.findViewById(R.id.tv_address)
        // 4 is express delivery, anything else is an appointment
        if (deliveryOrder.outWay == 4) {
            tvType.setText(R.string.act_depository_delivery_detail_type_express)
            tvAddressTitle.setText(R.string.act_depository_delivery_detail_express_address)

            val containerExpressNo = headerView.findViewById<View>(R.id.container_express_no)
            containerExpressNo.visibility = View.VISIBLE
            val tvExpressNo = headerView.findViewById<TextView>(R.id.tv_express_no)
            val expressNo = deliveryOrder.expressNo
            // A null or empty express number falls back to a default placeholder string.
            if (expressNo == null || expressNo.isEmpty()) {
                tvExpressNo.setText(R.string.default_num_value)
            } else {
                tvExpressNo.text = expressNo
            }
        } else {
            tvType.setText(R.string.act_depository_delivery_detail_type_appointment)
            tvAddressTitle.setText(R.string.act_depository_delivery_detail_appointment_address)

            val containerAppointmentDate = headerView.findViewById<View>(R.id.container_appointment_date)
            containerAppointmentDate.visibility = View.VISIBLE
            val tvAppointmentDate = headerView.findViewById<TextView>(R.id.tv_appointment_date)
            // The date pattern is read from resources, so it can change without touching this
            // code.
            val format = getString(R.string.act_depository_delivery_detail_appointment_date_format)
            tvAppointmentDate.text = StringUtils3.formatDate(deliveryOrder.startTime, format)
        }

        val tvAmount = headerView.findViewById<TextView>(R.id.tv_amount)
        tvAmount.text = deliveryOrder.applyAmount.toString()
        val tvState = headerView.findViewById<TextView>(R.id.tv_delivery_state)
        tvState.text = deliveryOrder.stateName
        // State 3 gets the title color and every other state gets the tips color.
        tvState.setTextColor(if (deliveryOrder.state == 3) UiHelper.titleColor else UiHelper.tipsColor)
        val tvNo = headerView.findViewById<TextView>(R.id.tv_no)
        tvNo.text = deliveryOrder.applyName
        val tvDate = headerView.findViewById<TextView>(R.id.tv_date)
        tvDate.text = StringUtils.formatDateTime(deliveryOrder.createTime)
    }

    protected fun buildPresenter(): DeliveryDetailPresenter {
        return DeliveryDetailPresenter()
    }

    /**
     * Non-null once showOrderDetail has run, which stops onResume from requesting the detail
     * again.
     */
    private var orderDetail: GetDeliveryOrderDetail? = null

    override fun onResume() {
        super.onResume()
        // For example, coming back to this screen after the detail has loaded skips the request.
        if (orderDetail == null) {
            (presenter as DeliveryDetailPresenter).requestDetail()
        }
    }

    override fun showOrderDetail(orderDetail: GetDeliveryOrderDetail) {
        this.orderDetail = orderDetail
        // For outWay 4, name "A", phone "1" and detail "X" give "A 1 X". For outWay 2, the
        // description and detail are joined. Any other value leaves the address text as it is.
        if (orderDetail.outWay == 4) {
            tvAddress.text = StringBuilder().append(orderDetail.addrName).append(" ").append(orderDetail.addrPhone).append(" ").append(orderDetail.addrDetail).toString()
        } else if (orderDetail.outWay == 2) {
            tvAddress.text = StringBuilder().append(orderDetail.addrDesc).append(" ").append(orderDetail.addrDetail).toString()
        }

        // The rows come from the detail itself, so the list shows nothing until this runs.
        mAdapter.setCollectionList(orderDetail.toCommonCollectionsList())
    }
}
