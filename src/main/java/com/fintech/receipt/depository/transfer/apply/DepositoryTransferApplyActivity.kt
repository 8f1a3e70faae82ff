/*
 * Builds a transfer-application screen where the user picks a receiving contact and a list of
 * collections, sees the fee, and submits the transfer. Picks come back through onActivityResult
 * and replace linkAddress or collections. Each change to the list clears collectionsFee and asks
 * CollectionsTransferPresenter for a new fee, which returns through onCollectionsFeeLoaded.
 * onDataReady shows or hides the append controls and gates the next-step button on having both a
 * contact and a fee. A successful transfer opens ProductPayActivity.
 */
package com.fintech.receipt.depository.transfer.apply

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
import com.fintech.receipt.depository.common.collections.GetCommonCollectionsList
import com.fintech.receipt.depository.contacts.DepositoryContactsActivity
import com.fintech.receipt.depository.transfer.order.DepositoryTransferOrderActivity
import com.fintech.receipt.mode.LinkAddress
import com.fintech.receipt.product.pay.ProductPayActivity
import com.fintech.receipt.widget.CWrapRecyclerView

import unnamed.CollectionsTransferPresenter
import unnamed.CollectionsTransferView
import unnamed.CommonCollectionsAdapter
import unnamed.StringUtils3
import unnamed.WrapRecyclerAdapter

/**
 * 存管账户 - 转让申请页面
 */
class DepositoryTransferApplyActivity : BaseActivity<CollectionsTransferPresenter>(), CollectionsTransferView {

    private companion object {
        // 请求码，由全局计数器递增分配
        val contactsRequestCode: Int = ++BaseActivity.BASE_REQUEST_CODE
        /**
         * Both codes come from the shared counter once per class, so they are distinct from each
         * other and from other classes' codes, and a recreated instance still matches them.
         * onActivityResult tells the two pickers apart only by these values.
         */
        val collectionsRequestCode: Int = ++BaseActivity.BASE_REQUEST_CODE
    }

    // 列表
    private lateinit var recyclerView: CWrapRecyclerView
    /**
     * Renders the collections list with one header view (contact fields and append controls) and
     * one footer view (expand row and fee), both added in initData.
     */
    private lateinit var adapter: CommonCollectionsAdapter

    // 联系人姓名、地址
    private lateinit var tvContactsName: TextView
    private lateinit var tvContactsAddress: TextView

    // 追加藏品按钮（右侧）
    private lateinit var tvAppendCollectionRight: TextView

    // 当前没有用于转让的数据项的时候，显示追加按钮
    private lateinit var layoutAppendCollection: View
    private lateinit var tvAppendCollection: TextView

    private lateinit var layoutExpand: View
    private lateinit var tvExpand: TextView
    private lateinit var ivExpand: ImageView

    private lateinit var tvFee: TextView

    private lateinit var btnNextStep: Button

    /**
     * Starts empty. An item click removes from this object in place, while a collections pick
     * replaces it entirely, so the adapter must be pointed at the new instance each time.
     */
    private var collections: GetCommonCollectionsList = GetCommonCollectionsList()

    // 费用
    private var collectionsFee: GetCollectionsFee? = null

    // 转让对象
    private var linkAddress: LinkAddress? = null

    // 已展开
    private var expanded: Boolean = false

    override fun createPresenter(): CollectionsTransferPresenter {
        return CollectionsTransferPresenter()
    }

    /**
     * setContentView must run before findViewById. Header and footer views are inflated with
     * recyclerView as parent but not attached, so their layout params resolve before the adapter
     * adds them.
     */
    override fun initData(savedInstanceState: Bundle?) {
        showTitleById(R.string.act_depository_transfer_apply_title)
        titleBar.setRightTitle(R.string.act_depository_transfer_apply_right_title)

        setContentView(R.layout.activity_depository_transfer_apply)

        recyclerView = findViewById(R.id.recycler_view)
        adapter = CommonCollectionsAdapter(this)
        adapter.setCollectionList(collections)
        recyclerView.adapter = adapter

        // Starts collapsed to match expanded = false.
        adapter.setExpanded(false)

        val headerView = layoutInflater.inflate(R.layout.activity_depository_transfer_apply_header_view, recyclerView, false)
        adapter.addHeaderView(headerView)

        headerView.findViewById<View>(R.id.container_contacts_name).setOnClickListener(this)
        headerView.findViewById<View>(R.id.container_contacts_address).setOnClickListener(this)
        tvContactsName = headerView.findViewById(R.id.tv_contacts_name)
        tvContactsAddress = headerView.findViewById(R.id.tv_contacts_address)

        tvAppendCollectionRight = headerView.findViewById(R.id.tv_append_collection_right)
        layoutAppendCollection = headerView.findViewById(R.id.container_append_collection)
        tvAppendCollection = headerView.findViewById(R.id.tv_append_collection)

        val footerView = layoutInflater.inflate(R.layout.activity_depository_transfer_apply_footer_view, recyclerView, false)
        adapter.addFooterView(footerView)

        layoutExpand = footerView.findViewById(R.id.container_expand)
        tvExpand = footerView.findViewById(R.id.tv_expand)
        ivExpand = footerView.findViewById(R.id.iv_expand)

        tvFee = footerView.findViewById(R.id.tv_fee)

        btnNextStep = findViewById(R.id.btn_next_step)
        btnNextStep.setText(R.string.act_depository_transfer_apply_btn_confirm)

        // The list is still empty here, so this hides the expand row.
        onResetExpand()
    }

    /**
     * Shows the fee total with two decimals. Calling onDataReady can then enable the next-step
     * button if a contact is already chosen.
     */
    override fun onCollectionsFeeLoaded(collectionsFee: GetCollectionsFee) {
        this.collectionsFee = collectionsFee
        tvFee.text = StringUtils3.formatTwoDecimals(collectionsFee.total)
        onDataReady()
    }

    override fun onTransferCollectionsSuccess(transferCollectionsToUser: TransferCollectionsToUser) {
        startActivity(Intent(this, ProductPayActivity::class.java).apply {
            // collectionsFee may already be null if the list changed after loading, in which case
            // a null fee is put in the extra.
            putExtra("com.fintech.receipt.extra.FEE", collectionsFee?.total)
            putExtra("com.fintech.receipt.extra.CLASS", DepositoryActivity::class.java)
            putExtra("com.fintech.receipt.extra.ID", transferCollectionsToUser.sendId)
            putExtra("com.fintech.receipt.extra.TYPE", 1)
        })
    }

    /**
     * The contact containers get their listeners in initData, so only the append, expand, item and
     * next-step listeners are wired here.
     */
    override fun initListeners() {
        tvAppendCollectionRight.setOnClickListener(this)
        tvAppendCollection.setOnClickListener(this)

        adapter.setOnItemClickListener(object : WrapRecyclerAdapter.OnItemClickListener {
            // An item click removes that item and refreshes the list. It drops the old fee and
            // requests a new one, so the button stays disabled until the new fee arrives.
            override fun onItemClick(position: Int) {
                collections.removeCollection(position)
                adapter.notifyDataChanged()
                onDataReady()
                onResetExpand()
                // 更新费用
                collectionsFee = null
                tvFee.setText(R.string.default_num_value)
                onRequestFee()
            }
        })
        layoutExpand.setOnClickListener(this)
        btnNextStep.setOnClickListener(this)
    }

    /**
     * Switches between the full-width append row (empty list) and the small right-hand append link
     * (non-empty list).
     */
    override fun onDataReady() {
        if (collections.isEmpty) {
            layoutAppendCollection.visibility = View.VISIBLE
            tvAppendCollectionRight.visibility = View.GONE
        } else {
            layoutAppendCollection.visibility = View.GONE
            tvAppendCollectionRight.visibility = View.VISIBLE
        }
        // For example, with a contact chosen but the fee still loading, the button stays disabled.
        btnNextStep.isEnabled = (linkAddress != null && collectionsFee != null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled or failed pick leaves the current contact and list unchanged.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == contactsRequestCode) {
            // The result is read under the same extra key that onClick sends to the contacts
            // screen.
            linkAddress = data?.getSerializableExtra("com.fintech.receipt.extra.ADDRESS") as LinkAddress
            tvContactsName.text = linkAddress?.realName
            tvContactsAddress.text = linkAddress?.formattedNumber
            onDataReady()
        } else if (requestCode == collectionsRequestCode) {
            // The new list replaces the old one and the adapter is given the new instance.
            collections = data?.getSerializableExtra("com.fintech.receipt.extra.COLLECTIONS") as GetCommonCollectionsList
            adapter.setCollectionList(collections)
            // 藏品列表已变化，重置费用与展开按钮
            collectionsFee = null
            tvFee.setText(R.string.default_num_value)
            onResetExpand()
            onRequestFee()
        }
    }

    /**
     * Dispatches on view id. Both contact containers open the same contacts screen, and both
     * append controls open the same category picker.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.container_contacts_name || v?.id == R.id.container_contacts_address) {
            // 查看、选择联系人
            startActivityForResult(Intent(this, DepositoryContactsActivity::class.java).apply {
                // Sends the current contact's fullNumber, or null when none is chosen yet.
                putExtra("com.fintech.receipt.extra.ADDRESS", linkAddress?.fullNumber)
            }, contactsRequestCode)
        } else if (v?.id == R.id.tv_append_collection ||
            v?.id == R.id.tv_append_collection_right) {
            // 追加藏品
            startActivityForResult(Intent(this, DepositoryCollectionsCategoryActivity::class.java).apply {
                putExtra("com.fintech.receipt.extra.TYPE", DepositoryCollectionsCategoryActivity.getTypeTransfer())
                // Sends the current list under the same key the result is read back from.
                putExtra("com.fintech.receipt.extra.COLLECTIONS", collections)
            }, collectionsRequestCode)
        } else if (v?.id == R.id.container_expand) {
            // Flips the state, then updates both the adapter and the expand row's label and icon.
            expanded = !expanded
            adapter.setExpanded(expanded)
            onResetExpand()
        } else if (v?.id == R.id.btn_next_step) {
            // The transfer is sent only when realName and fullNumber are both present. Otherwise
            // the click does nothing.
            val address = if (linkAddress == null) null else linkAddress?.realName
            val mobile = if (linkAddress == null) null else linkAddress?.fullNumber
            if (address != null && mobile != null) {
                presenter.transferCollectionsToUser(
                    collections.getPartIds(),
                    "",
                    address,
                    mobile
                )
            }
        }
    }

    /**
     * Asks for the fee whenever none is held. With an empty list no request is sent, and only
     * onDataReady runs.
     */
    override fun onResume() {
        super.onResume()
        // 尚未获取到费用时重新请求
        if (this.collectionsFee == null) onRequestFee()
    }

    /**
     * The title bar's right-hand text opens the transfer order list.
     */
    override fun onRightClick(v: View?) {
        // 查看订单
        startActivity(Intent(this, DepositoryTransferOrderActivity::class.java))
    }

    /**
     * 刷新展开/收起按钮
     */
    private fun onResetExpand() {
        // The expand row appears only above three items. For example, with 5 items it shows the
        // expand or collapse text formatted with 5; with 3 or fewer it is hidden.
        if (collections.getTotalCount() > 3) {
            layoutExpand.visibility = View.VISIBLE
            if (expanded) {
                tvExpand.text =
                    getString(R.string.act_depository_transfer_apply_collapse, collections.getTotalCount())
                ivExpand.setImageResource(R.drawable.xiala_2b)
            } else {
                tvExpand.text =
                    getString(R.string.act_depository_transfer_apply_expand, collections.getTotalCount())
                ivExpand.setImageResource(R.drawable.xiala_2)
            }
        } else {
            layoutExpand.visibility = View.GONE
        }
    }

    /**
     * 获取费用
     */
    private fun onRequestFee() {
        // 藏品数量大于0个才去请求费用
        if (!collections.isEmpty) {
            // The fee is requested for the part ids of every listed collection, with an empty
            // string as the second argument.
            presenter.requestCollectionsFee(collections.getPartIds(), "")
        }
        // Runs even when no request is sent, so the button and append controls reflect the cleared
        // fee straight away.
        onDataReady()
    }

}
