/*
 * Shows one depository change: a header built from the serialized change passed in the intent,
 * followed by a list of collections loaded through the presenter. initData fills the fixed header
 * fields and creates the refresh helper. onResume asks the helper to load, and the helper's
 * loadData calls the presenter. When showChangeDetail receives a detail, it fills the apply number
 * and remark and passes the list to the helper. The lateinit fields are set in initData, so they
 * must exist before onResume or showChangeDetail use them.
 */
package com.fintech.receipt.depository.change.detail

import android.os.Bundle
import android.widget.TextView
import com.fintech.receipt.BaseActivity
import com.fintech.receipt.R
import com.fintech.receipt.depository.change.GetDepositoryChangeList
import com.fintech.receipt.depository.goods.DepositoryCollections
import com.fintech.receipt.widget.CWrapRecyclerView
import unnamed.BasePresenter
import unnamed.BaseRefreshList
import unnamed.ChangeDetailView
import unnamed.CollectionsListAdapter
import unnamed.DepositoryChangePresenter
import unnamed.StringUtils
import unnamed.WrapRecyclerAdapter

class DepositoryChangeDetailActivity : BaseActivity<DepositoryChangePresenter>(), ChangeDetailView {

    private lateinit var tvApplyNo: TextView
    private lateinit var tvRemark: TextView

    private lateinit var helper: BaseRefreshList<DepositoryCollections>

    override fun createPresenter(): DepositoryChangePresenter = newPresenter()

    override fun initData(bundle: Bundle?) {
        // The non-null cast throws if the extra is missing or holds another type.
        val change = intent.getSerializableExtra("com.fintech.receipt.extra.VALUE") as GetDepositoryChangeList.Change
        showTitleById(R.string.act_depository_change_detail_title)
        setContentView(R.layout.activity_depository_change_detail)
        val recyclerView = findViewById<CWrapRecyclerView>(R.id.recycler_view)

        val headerView = layoutInflater.inflate(R.layout.activity_depository_change_detail_header, recyclerView, false)
        headerView.findViewById<TextView>(R.id.tv_category).text = change.className
        headerView.findViewById<TextView>(R.id.tv_collections).text = change.indexDisplayName
        // A filtered trade type marks an increase: a count of 3 shows "+3", otherwise "-3".
        headerView.findViewById<TextView>(R.id.tv_amount).text = (if (change.isTradeTypeFiltered) "+" else "-") + change.count
        // These two views are kept as fields because only the later detail response fills them.
        tvApplyNo = headerView.findViewById(R.id.tv_apply_no)
        headerView.findViewById<TextView>(R.id.tv_time).text = StringUtils.formatDateTime(change.applyTime)
        headerView.findViewById<TextView>(R.id.tv_type).text = change.typeName
        tvRemark = headerView.findViewById(R.id.tv_remark)

        helper = ChangeDetailHelper(recyclerView)
        // The header goes into the adapter so it scrolls together with the list items.
        helper.adapter.addHeaderView(headerView)
    }

    override fun onResume() {
        super.onResume()
        helper.loadOnce()
    }

    override fun showChangeDetail(detail: GetChangeDetail?) {
        // A null detail only ends loading and leaves the header text and list unchanged.
        if (detail == null) {
            helper.finishLoading()
        } else {
            tvApplyNo.text = detail.applyNo
            tvRemark.text = detail.desc
            helper.onDataLoaded(detail.list)
        }
    }

    protected fun newPresenter() = DepositoryChangePresenter()

    /**
     * The class is inner so it can reach the activity's presenter and pass the activity to the
     * adapter.
     */
    private inner class ChangeDetailHelper(recyclerView: CWrapRecyclerView) : BaseRefreshList<DepositoryCollections>(recyclerView) {

        override fun createAdapter(): WrapRecyclerAdapter<DepositoryCollections> = CollectionsListAdapter(this@DepositoryChangeDetailActivity)

        override fun loadData() {
            (presenter as DepositoryChangePresenter).loadChangeDetail()
        }
    }
}
