/*
 * Shows the details of one depository transfer order: a header filled at once from the order
 * passed in the intent, then a list of collections filled in later. The presenter delivers the
 * list through onTransferOrderDetailLoaded, and the stored result is what keeps onResume from
 * asking for it again. The intent extra must hold a DeliveryOrder before initData runs.
 */
package com.fintech.receipt.depository.transfer.detail

import android.os.Bundle
import android.widget.TextView
import com.fintech.receipt.BaseActivity
import com.fintech.receipt.R
import com.fintech.receipt.depository.delivery.order.GetDepositoryDeliveryList
import com.fintech.receipt.mode.LinkAddress
import com.fintech.receipt.widget.CWrapRecyclerView
import unnamed.BasePresenter
import unnamed.CommonCollectionsAdapter
import unnamed.StringUtils
import unnamed.TransferDetailPresenter
import unnamed.TransferOrderDetailView

class DepositoryTransferDetailActivity : BaseActivity<TransferDetailPresenter>(), TransferOrderDetailView {

    private lateinit var adapter: CommonCollectionsAdapter

    /**
     * Stays null until the presenter delivers the detail, so onResume also uses it as a flag for
     * whether the load has finished.
     */
    private var orderDetail: GetTransferOrderDetail? = null

    override fun createPresenter(): TransferDetailPresenter = buildPresenter()

    override fun initData(savedInstanceState: Bundle?) {
        // The non-null cast throws if the extra is missing or holds another type, so the caller
        // must always pass a DeliveryOrder.
        val order = intent.getSerializableExtra("com.fintech.receipt.extra.VALUE") as GetDepositoryDeliveryList.DeliveryOrder

        showTitleById(R.string.act_depository_transfer_detail_title)
        // The content view must be set before any findViewById call below, or those lookups would
        // find nothing.
        setContentView(R.layout.activity_depository_transfer_detail)

        val recyclerView = findViewById<CWrapRecyclerView>(R.id.recycler_view)
        adapter = CommonCollectionsAdapter(this, false)
        recyclerView.setAdapter(adapter)

        // Inflating with the RecyclerView as parent but attachToRoot false lets the header's
        // layout params resolve while the adapter alone decides where it is attached.
        val headerView = layoutInflater.inflate(
                R.layout.activity_depository_transfer_detail_header_view, recyclerView, false)
        adapter.addHeaderView(headerView)
        headerView.findViewById<TextView>(R.id.tv_receiver)!!.text = order.toName
        // The raw chain address is wrapped in LinkAddress so it appears in its formatted form
        // rather than as stored.
        headerView.findViewById<TextView>(R.id.tv_link_address)!!.text = LinkAddress(order.toChainAddr).getFormattedNumber()
        headerView.findViewById<TextView>(R.id.tv_amount)!!.text = order.amount.toString()
        headerView.findViewById<TextView>(R.id.tv_no)!!.text = order.sendPno
        headerView.findViewById<TextView>(R.id.tv_date)!!.text = StringUtils.formatDateTime(order.createTime)
    }

    override fun onTransferOrderDetailLoaded(orderDetail: GetTransferOrderDetail) {
        this.orderDetail = orderDetail
        // Only the rows under the header are replaced; the header keeps the values set in
        // initData.
        adapter.setCollectionList(orderDetail.toCommonCollectionsList())
    }

    protected fun buildPresenter(): TransferDetailPresenter = TransferDetailPresenter()

    override fun onResume() {
        super.onResume()
        // Load the detail only once
        if (orderDetail == null) {
            (presenter as TransferDetailPresenter).loadTransferDetail()
        }
    }

}
