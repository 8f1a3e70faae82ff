/*
 * Shows a paged list of one depository category's collections, with a filter panel and a sort
 * panel that open in the same overlay container. The category and a query parameter come from the
 * intent. The inner list helper calls requestList, which writes the page, last id and sort onto
 * that shared parameter and asks the presenter to load; results return through showCategoryDetail.
 * Both panels need the find note first: a tab tap with no note asks the presenter for it, tagged
 * FILTER or SORT, and showFindNote then opens the matching panel. Confirming a filter or picking a
 * sort rewrites the parameter and reloads from page 1.
 */
package com.fintech.receipt.depository.goods

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.fintech.receipt.BaseActivity
import com.fintech.receipt.R
import com.fintech.receipt.depository.DepositoryCategory
import com.fintech.receipt.widget.CEmptyNoteView
import com.fintech.receipt.widget.CWrapRecyclerView
import unnamed.ApiEndpoint
import unnamed.BaseRefreshList
import unnamed.DepositoryCollectionsAdapter
import unnamed.DepositoryGoodsFilterPresenter
import unnamed.GoodsFilterPanel
import unnamed.GoodsFilterView
import unnamed.GoodsSortPanel
import unnamed.UrlRouter
import unnamed.WrapRecyclerAdapter

/**
 * 货品列表
 */
class DepositoryGoodsActivity : BaseActivity<DepositoryGoodsFilterPresenter>(),
    GoodsFilterView {

    /** 标题 */
    private lateinit var mLayoutTitle: View
    /** 下拉筛选View */
    private lateinit var mLayoutFilter: View
    private lateinit var tvFilter: TextView
    private lateinit var mIvFilter: ImageView
    /** 下拉排序View */
    private lateinit var mLayoutSort: View
    private lateinit var tvSort: TextView
    private lateinit var mIvSort: ImageView
    /** 列表 + 数据 */
    private lateinit var mAdapterHelper: BaseRefreshList<DepositoryCollections>
    /** 筛选 + 排序弹出面板 */
    private lateinit var mLayoutFilterAndSortContent: ViewGroup
    /**
     * Each panel is built on first open and then reused, so it keeps its own state between
     * openings.
     */
    private var filterPopup: GoodsFilterPanel? = null
    private var sortPopup: GoodsSortPanel? = null
    /** 查询请求 */
    private lateinit var mCategory: DepositoryCategory
    private lateinit var mParameter: GetDepositoryCategoryDetailList.Parameter
    /**
     * Fetched on the first tab tap only, since onClick loads it just while this is null; after
     * that both panels reuse it.
     */
    private var findNote: GetDepositoryFindNote? = null
    /**
     * True when the last confirmed filter is marked applied; it keeps the title row visible even
     * when the filtered list is empty.
     */
    private var filterApplied = false
    /**
     * Set when a panel opens and cleared in its onDismiss callback; onClick reads these to decide
     * between opening and hiding.
     */
    private var filterShowing = false
    private var sortShowing = false
    /** 筛选、排序 点击标识 */
    private val FILTER = 1
    private val SORT = 2
    /** 默认排序 */
    val SORT_INIT = "1"
    /**
     * Holds the current sort id. Any value other than SORT_INIT marks the sort tab as selected.
     */
    private var sortId: String = SORT_INIT

    override fun createPresenter(): DepositoryGoodsFilterPresenter = DepositoryGoodsFilterPresenter()

    override fun initData(savedInstanceState: Bundle?) {
        // Both extras must be present and of these types, or the casts throw.
        mCategory = intent.getSerializableExtra("com.fintech.receipt.extra.CATEGORY") as DepositoryCategory
        mParameter = intent.getSerializableExtra("com.fintech.receipt.extra.PARAM") as GetDepositoryCategoryDetailList.Parameter
        showTitle(mCategory.displayName, true)
        setContentView(R.layout.activity_depository_goods)

        mLayoutTitle = findViewById(R.id.container_title)

        val tvHold: TextView = findViewById(R.id.tv_hold)
        tvHold.text = getString(R.string.act_depository_goods_hold, mCategory.num)

        mLayoutFilter = findViewById(R.id.container_filter)
        tvFilter = findViewById(R.id.tv_filter)
        mIvFilter = findViewById(R.id.iv_filter)
        mLayoutSort = findViewById(R.id.container_sort)
        tvSort = findViewById(R.id.tv_sort)
        mIvSort = findViewById(R.id.iv_sort)

        val recyclerView: CWrapRecyclerView = findViewById(R.id.recycler_view)
        val emptyNoteView: CEmptyNoteView = findViewById(R.id.view_empty_note)
        mLayoutFilterAndSortContent = findViewById(R.id.container_filter_and_sort_content)
        // The blocker returns true for each touch, so touches reaching the overlay container are
        // consumed there instead of going on to the views behind it.
        mLayoutFilterAndSortContent.setOnTouchListener(TouchBlocker)
        mAdapterHelper = CollectionListAdapter(recyclerView, emptyNoteView)
        // These class types offer neither filter nor sort
        if (mParameter.classType == 2 ||
            mParameter.classType == 6 ||
            mParameter.classType == 5) {
            mLayoutFilter.visibility = View.GONE
            mLayoutSort.visibility = View.GONE
        }
    }

    override fun showCategoryDetail(category: GetDepositoryCategoryDetailList?) {
        if (null != category) {
            mAdapterHelper.onDataLoaded(category.records)
        } else {
            mAdapterHelper.finishLoading()
        }
        // Hides the title row only when the list is empty and no filter is applied. For example, a
        // confirmed filter that returns no rows still leaves the title row visible.
        if (!filterApplied && mAdapterHelper.isEmpty()) {
            mLayoutTitle.visibility = View.GONE
        } else {
            mLayoutTitle.visibility = View.VISIBLE
        }
    }

    /**
     * A tag other than FILTER or SORT only stores the note and opens nothing.
     */
    override fun showFindNote(findNote: GetDepositoryFindNote, tag: Int) {
        this.findNote = findNote
        if (tag == FILTER) {
            showFilterPopup()
        } else if (tag == SORT) {
            showSortPopup()
        }
    }

    override fun initListeners() {
        mLayoutFilter.setOnClickListener(this)
        mLayoutSort.setOnClickListener(this)
    }

    /**
     * The page and lastId pair controls paging: page 1 with lastId "0" starts a fresh list, and
     * loadMore passes the next page with the last item's part_id. The sort id is written on every
     * call, so each request uses the current sort.
     */
    private fun requestList(page: Int, lastId: String) {
        mParameter.setPage(page)
        mParameter.setLastId(lastId)
        mParameter.setSortMsg(sortId)
        (presenter as DepositoryGoodsFilterPresenter).loadCategoryDetail(mParameter)
    }

    private fun showFilterPopup() {
        // Closes the sort panel first so the two panels never share the container at the same
        // time.
        if (sortShowing) {
            sortPopup?.hide()
        }
        // Opens nothing while the find note is still null.
        findNote?.apply {
            if (filterPopup == null) {
                filterPopup = GoodsFilterPanel(this@DepositoryGoodsActivity, mLayoutFilterAndSortContent,
                    object : GoodsFilterPanel.FilterListener {
                        override fun onDismiss() {
                            mIvFilter.setImageResource(R.drawable.icon_tab_expand)
                            filterShowing = false
                        }

                        override fun onConfirm(
                            lock: String,
                            score: String,
                            sn: String,
                            serial: String,
                            tailNo: String,
                            customMsg: String,
                            filterApplied: Boolean
                        ) {
                            mParameter.let {
                                it.setLockMsg(lock)
                                it.setScoreMsg(score)
                                it.setSnpreMsg(sn)
                                it.setBianhaofourMsg(serial)
                                it.setBianhaoMsg(tailNo)
                                it.setCustomMsg(customMsg)
                            }
                            // The filter tab's selected state follows the flag the panel reports,
                            // and that flag is also kept for the title-row rule in
                            // showCategoryDetail.
                            mLayoutFilter.isSelected = filterApplied
                            this@DepositoryGoodsActivity.filterApplied = filterApplied
                            // A changed filter invalidates the loaded pages, so the list restarts
                            // at page 1.
                            requestList(1, "0")
                        }

                    })
            }
            filterShowing = true
            mIvFilter.setImageResource(R.drawable.icon_tab_shrink)
            filterPopup?.show(this, mParameter, true)
        }
    }

    private fun showSortPopup() {
        // Hides the open filter panel before the sort panel is shown.
        if (filterShowing) {
            filterPopup?.hide()
        }
        findNote?.apply {
            if (sortPopup == null) {
                sortPopup = GoodsSortPanel(this@DepositoryGoodsActivity, mLayoutFilterAndSortContent,
                    object : GoodsSortPanel.SortListener {
                        override fun onSortSelected(sortId: String) {
                            this@DepositoryGoodsActivity.sortId = sortId
                            // For example, sortId "1" equals SORT_INIT and clears the selection;
                            // any other id selects the sort tab.
                            this@DepositoryGoodsActivity.mLayoutSort.isSelected = SORT_INIT != this@DepositoryGoodsActivity.sortId
                            requestList(1, "0")
                        }

                        override fun onDismiss() {
                            mIvSort.setImageResource(R.drawable.icon_tab_expand)
                            sortShowing = false
                        }
                    })
            }
            sortShowing = true
            mIvSort.setImageResource(R.drawable.icon_tab_shrink)
            sortPopup?.show(this, sortId)
        }
    }

    /**
     * Each tab acts as a toggle. If its panel is closed, the tap opens it, first fetching the find
     * note when none is held. If the panel is open, the tap hides it.
     */
    override fun onClick(v: View?) {
        if (null == v) {
            return
        }
        when(v.id) {
            R.id.container_filter -> {
                if (!filterShowing) {
                    if (null == findNote) {
                        (presenter as DepositoryGoodsFilterPresenter).loadFindNote(mParameter.groupTypeId, FILTER)
                    } else {
                        showFilterPopup()
                    }
                } else {
                    filterPopup?.hide()
                }
            }
            R.id.container_sort -> {
                if (!sortShowing) {
                    if (null == findNote) {
                        (presenter as DepositoryGoodsFilterPresenter).loadFindNote(mParameter.groupTypeId, SORT)
                    } else {
                        showSortPopup()
                    }
                } else {
                    sortPopup?.hide()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Calls the helper's loadOnce on every resume; the helper's loadData and loadMore are what
        // send requests through requestList.
        mAdapterHelper.loadOnce()
    }

    /** 列表适配器 */
    private inner class CollectionListAdapter(recyclerView: CWrapRecyclerView, viewEmptyNote: CEmptyNoteView):
        BaseRefreshList<DepositoryCollections>(recyclerView, viewEmptyNote,true,true) {

        override fun createAdapter(): WrapRecyclerAdapter<DepositoryCollections> =
            DepositoryCollectionsAdapter(this@DepositoryGoodsActivity)

        override fun onItemClick(position: Int) {
            // Opens the collection detail web page, passing the tapped item's part_id as the id
            // parameter.
            val details = getItem(position)
            val param = UrlRouter.WebParamBuilder()
                .setUrlByCode(ApiEndpoint.COLLECTION_DETAIL)
                .appendParam("id", details.part_id)
                .build()
            param.start(this@DepositoryGoodsActivity)
        }

        override fun loadMore(lastData: DepositoryCollections?) {
            // Asks for the page after the helper's current one. If lastData or its part_id is
            // null, no request is sent.
            val page = this.page + 1
            val lastId: String? = lastData?.part_id
            lastId?.apply { requestList(page, lastId) }
        }

        override fun loadData() {
            requestList(1, "0")
        }

    }

    /** 屏蔽面板点击事件 */
    private object TouchBlocker: View.OnTouchListener {
        /**
         * Reports every event as handled, whatever the view or event.
         */
        override fun onTouch(v: View?, event: MotionEvent?): Boolean = true
    }

}
