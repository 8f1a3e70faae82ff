/*
 * Shows one pledge order as a header above a list of its collection rows, and lets the user expand
 * a detail section in that header. initData reads the PledgeOrder from the intent, fills the
 * header, creates OrderCollectionsHelper to get the adapter, and attaches the header to it. The
 * rows arrive later, when the presenter calls showDoneOrder, which passes the records to the
 * helper. onClick flips expanded and shows or hides the detail section with a matching icon
 * rotation. The lateinit views and animations are set in initData, so it must run before any click
 * is handled.
 */
package com.fintech.receipt.product.pledge.order.detail

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.fintech.receipt.BaseActivity
import com.fintech.receipt.R
import com.fintech.receipt.product.pledge.order.back.GetPledgeOrderDetail
import com.fintech.receipt.product.pledge.order.manager.PledgeOrder
import com.fintech.receipt.widget.CWrapRecyclerView
import unnamed.WrapRecyclerAdapter
import unnamed.BasePresenter
import unnamed.BaseRefreshList
import unnamed.StringUtils
import unnamed.StringUtils3
import unnamed.PledgeOrderCollectionsAdapter
import unnamed.PledgeDoneOrderPresenter
import unnamed.PledgeDoneOrderView

class ProductPledgeOrderDetailActivity : BaseActivity<PledgeDoneOrderPresenter>(), PledgeDoneOrderView {
    /**
     * Declared inner so createAdapter can pass the enclosing activity as the adapter's context.
     */
    inner class OrderCollectionsHelper(recyclerView: CWrapRecyclerView) : BaseRefreshList<GetPledgeOrderDetail.PledgeOrderCollections?>(recyclerView) {
        override fun createAdapter(): WrapRecyclerAdapter<GetPledgeOrderDetail.PledgeOrderCollections?> {
            // The cast gives PledgeOrderCollectionsAdapter the nullable element type that the helper is
            // declared with.
            return PledgeOrderCollectionsAdapter(this@ProductPledgeOrderDetailActivity) as WrapRecyclerAdapter<GetPledgeOrderDetail.PledgeOrderCollections?>
        }
    }

    private lateinit var showLayout: View
    private lateinit var showDetailLayout: View
    private lateinit var showIcon: ImageView

    private lateinit var adapterHelper: OrderCollectionsHelper
    private lateinit var adapter: PledgeOrderCollectionsAdapter
    /**
     * The state starts collapsed, so the first click on container_show expands the detail section.
     */
    private var expanded = false
    private lateinit var showAnim: Animation
    private lateinit var hideAnim: Animation

    override fun createPresenter(): PledgeDoneOrderPresenter {
        return buildPresenter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        val order = intent.getSerializableExtra("com.fintech.receipt.extra.VALUE") as PledgeOrder

        showTitleById(R.string.act_product_pledge_order_detail_title)
        setContentView(R.layout.activity_product_pledge_order_detail)

        val recyclerView = findViewById<View>(R.id.recycler_view) as CWrapRecyclerView

        // The header is inflated against the list as parent without attaching it, so it gets the
        // list's layout params; it is added through the adapter below instead.
        val headView = layoutInflater.inflate(R.layout.activity_product_pledge_order_detail_head, recyclerView, false)
        val tvNo = headView.findViewById<View>(R.id.tv_no) as TextView
        tvNo.text = order.sendPno
        val tvOrderDate = headView.findViewById<View>(R.id.tv_order_date) as TextView
        val orderDate = StringUtils.formatDate(order.createTime)
        tvOrderDate.text = orderDate

        showLayout = headView.findViewById<View>(R.id.container_show) as View
        showIcon = headView.findViewById<View>(R.id.iv_show) as ImageView
        showDetailLayout = headView.findViewById<View>(R.id.container_show_detail) as View

        val name = headView.findViewById<View>(R.id.tv_name) as TextView
        name.text = order.goodsName
        val certLevel = headView.findViewById<View>(R.id.tv_cert_level) as TextView
        certLevel.text = order.certName
        val unit = headView.findViewById<View>(R.id.tv_unit) as TextView
        unit.text = order.unitName
        val feature = headView.findViewById<View>(R.id.tv_feature) as TextView
        feature.text = order.desc2
        val buyer = headView.findViewById<View>(R.id.tv_buyer) as TextView
        buyer.text = order.toName
        val buyPrice = headView.findViewById<View>(R.id.tv_buy_price) as TextView
        buyPrice.text = StringUtils3.formatInteger(order.sellPrice)
        val amount = headView.findViewById<View>(R.id.tv_amount) as TextView
        amount.text = order.amount.toString()
        val totalPrice = headView.findViewById<View>(R.id.tv_total_price) as TextView
        // The total is computed locally as unit price times quantity, for example a sellPrice of
        // 250 and an amount of 4 gives 1000 before formatting.
        totalPrice.text = StringUtils3.formatMoney(order.sellPrice * order.amount)
        val deliveryDuration = headView.findViewById<View>(R.id.tv_delivery_duration) as TextView
        // sendDay fills the placeholder in the duration format string.
        val duration = getString(R.string.act_product_pledge_order_detail_delivery_duration_value, order.sendDay)
        deliveryDuration.text = duration
        val deliveryDate = headView.findViewById<View>(R.id.tv_delivery_date) as TextView
        val date = StringUtils.formatDate(order.endTime)
        deliveryDate.text = date

        adapterHelper = OrderCollectionsHelper(recyclerView)
        // The cast relies on the helper's adapter being the PledgeOrderCollectionsAdapter built in
        // createAdapter.
        adapter = adapterHelper.adapter as PledgeOrderCollectionsAdapter
        // The order's isStateSet flag decides whether the rows offer operations.
        adapter.setOperable(order.isStateSet)
        // The header is added before any data is loaded, so it shows while the list is still
        // empty.
        adapter.addHeaderView(headView)

        // Both rotations are loaded once here and reused on every toggle.
        showAnim = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_show)
        hideAnim = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_hide)
    }

    override fun showDoneOrder(t: GetPledgeDoneOrderDetail?) {
        // A null response passes null on to the helper rather than being skipped here.
        adapterHelper.onDataLoaded(t?.getRecords())
    }

    override fun initListeners() {
        showLayout.setOnClickListener(this)
    }

    protected fun buildPresenter(): PledgeDoneOrderPresenter {
        return PledgeDoneOrderPresenter()
    }

    override fun onClick(v: View?) {
        if (v != null) {
            if (v.id == R.id.container_show) {
                // For example, the first click sets expanded to true, makes the detail visible and
                // plays the show rotation. A second click hides the detail again and plays the
                // hide rotation.
                expanded = !expanded
                if (expanded) {
                    showDetailLayout.visibility = View.VISIBLE
                    showIcon.startAnimation(showAnim)
                } else {
                    showDetailLayout.visibility = View.GONE
                    showIcon.startAnimation(hideAnim)
                }
            }
        }
    }
}
