/*
 * Shows one category's collections in a multi-select list and hands the chosen items back to the
 * caller. The intent supplies the collections list, the category and a query parameter. The list
 * helper asks for pages through loadDetails, and the presenter answers in onCategoryDetailLoaded.
 * Both the filter panel and the sort panel draw into one content container and use one find note,
 * which is fetched on the first click. Opening either panel hides the other, and confirming either
 * one reloads from page 1. The confirm button stores the selection in the collections list and
 * finishes with RESULT_OK.
 */
package com.fintech.receipt.depository.collections.check

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.fintech.receipt.BaseActivity
import com.fintech.receipt.R
import com.fintech.receipt.depository.DepositoryCategory
import com.fintech.receipt.depository.collections.category.DepositoryCollectionsCategoryActivity
import com.fintech.receipt.depository.common.collections.GetCommonCollectionsList
import com.fintech.receipt.depository.goods.DepositoryCollections
import com.fintech.receipt.depository.goods.GetDepositoryCategoryDetailList
import com.fintech.receipt.depository.goods.GetDepositoryFindNote
import com.fintech.receipt.widget.CEmptyNoteView
import com.fintech.receipt.widget.CWrapRecyclerView
import java.io.Serializable
import unnamed.BasePresenter
import unnamed.BaseRefreshList
import unnamed.CategoryDetailPresenter
import unnamed.CategoryDetailView
import unnamed.CollectionCheckAdapter
import unnamed.GoodsFilterPanel
import unnamed.GoodsSortPanel
import unnamed.MultiChoiceAdapter
import unnamed.WrapRecyclerAdapter

class DepositoryCollectionsCheckActivity : BaseActivity<CategoryDetailPresenter>(),
    CategoryDetailView {

    private lateinit var layoutTitle: View

    private lateinit var layoutFilter: View
    private lateinit var tvFilter: TextView
    private lateinit var ivFilter: ImageView

    private lateinit var layoutSort: View
    private lateinit var tvSort: TextView
    private lateinit var ivSort: ImageView

    /**
     * Drives paging and the empty view; adapter below is this helper's adapter, kept under its
     * concrete type.
     */
    private lateinit var adapterHelper: BaseRefreshList<DepositoryCollections>
    private lateinit var adapter: CollectionCheckAdapter

    private lateinit var layoutFilterAndSortContent: ViewGroup
    private var filterPanel: GoodsFilterPanel? = null
    private var sortPanel: GoodsSortPanel? = null

    private lateinit var confirmButton: Button

    /**
     * Starts false and afterwards follows the adapter's own all-checked report, so onRightClick
     * toggles from the adapter's real state.
     */
    private var allChecked = false
    /**
     * Starts as category.num for the header text, then holds the current selected count, which
     * gates the confirm button.
     */
    private var holdCount = 0
    private var type=0

    private lateinit var collectionsList: GetCommonCollectionsList
    private lateinit var category: DepositoryCategory
    private lateinit var parameter: GetDepositoryCategoryDetailList.Parameter

    /**
     * Fetched at most once, on the first filter or sort click, then reused by both panels without
     * being refreshed.
     */
    private var findNote: GetDepositoryFindNote? = null
    /**
     * Keeps the title container visible after a filter leaves the list empty, so the user can
     * still change the filter.
     */
    private var filterApplied = false
    /**
     * Both showing flags become true when a panel opens and go back to false only in that panel's
     * onDismiss callback.
     */
    private var filterShowing = false
    private var sortShowing = false

    /**
     * Passed to searchNotes and echoed back in onFindNoteLoaded to decide which panel opens once
     * the note arrives.
     */
    private val filterRequestCode = 1
    private val sortRequestCode = 2

    private val defaultSort = "1"

    // 选中的排序id
    private var sortId = defaultSort

    override fun createPresenter(): CategoryDetailPresenter {
        return newPresenter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The casts throw if the caller omits any of these three extras or passes another type.
        collectionsList =
            intent.getSerializableExtra("com.fintech.receipt.extra.COLLECTIONS") as GetCommonCollectionsList
        category = intent.getSerializableExtra("com.fintech.receipt.extra.CATEGORY") as DepositoryCategory

        parameter =
            intent.getSerializableExtra("com.fintech.receipt.extra.PARAM") as GetDepositoryCategoryDetailList.Parameter
        parameter.lockMsg = "2"

        // Until the first selection change, this count drives the header text and the confirm
        // button state.
        holdCount = category.num

        type=intent.getIntExtra("com.fintech.receipt.extra.TYPE",0);
        showTitle(category.displayName, true)
        setContentView(R.layout.activity_depository_collections_check)

        layoutTitle =
            findViewById(R.id.container_title)
        val tvHold = findViewById<TextView>(R.id.tv_hold)
        // Picks one of three hold texts by type; any other type leaves tv_hold with its layout
        // text.
        if(type==DepositoryCollectionsCategoryActivity.getTypeTransfer() ){
            tvHold.setText(getString(R.string.act_depository_collections_check_transfer_hold, holdCount))
        }else if(type==DepositoryCollectionsCategoryActivity.getTypeDelivery() ){
            tvHold.setText(getString(R.string.act_depository_collections_check_delivery_hold, holdCount))
        }else if(type==DepositoryCollectionsCategoryActivity.getTypeAuction() ){
            tvHold.setText(getString(R.string.act_depository_collections_check_auction_hold, holdCount))
        }
        layoutFilter =
            findViewById(R.id.container_filter)
        tvFilter = findViewById(R.id.tv_filter)
        ivFilter = findViewById(R.id.iv_filter)
        layoutSort =
            findViewById(R.id.container_sort)
        tvSort = findViewById(R.id.tv_sort)
        ivSort = findViewById(R.id.iv_sort)

        val recyclerView =
            findViewById<CWrapRecyclerView>(R.id.recycler_view)
        val viewEmptyNote =
            findViewById<CEmptyNoteView>(R.id.view_empty_note)
        layoutFilterAndSortContent = findViewById(
            R.id.container_filter_and_sort_content
        )
        // 拦截触摸事件，避免穿透到下层列表
        layoutFilterAndSortContent.setOnTouchListener { _, _ -> true }
        adapterHelper = CheckCollectionsHelper(
            recyclerView, viewEmptyNote
        )
        // This cast holds only because CheckCollectionsHelper.createAdapter returns a
        // CollectionCheckAdapter.
        adapter = adapterHelper.adapter as CollectionCheckAdapter
        // Passes this category's entries from collectionsList to the adapter before any page is
        // loaded.
        adapter.addCollections(collectionsList.getCollectionsByCategory(category))

        confirmButton = findViewById(R.id.btn_next_step)
        confirmButton.setText(R.string.act_depository_collections_check_btn_confirm)

        // For these class types the filter and sort headers are hidden, so neither panel can be
        // opened.
        if (parameter.classType == 2
            || parameter.classType == 6
            || parameter.classType == 5
        ) {
            layoutFilter.visibility = View.GONE
            layoutSort.visibility = View.GONE
        }
    }

    /**
     * A null page only ends the loading state; no rows are added.
     */
    override fun onCategoryDetailLoaded(page: GetDepositoryCategoryDetailList?) {
        if (page != null) {
            adapterHelper.onDataLoaded(page.records)
        } else {
            adapterHelper.finishLoading()
        }

        // 筛选过 或 有最新数据时显示
        if (filterApplied || !adapterHelper.isEmpty) {
            layoutTitle.visibility = View.VISIBLE
        } else {
            layoutTitle.visibility = View.GONE
        }
    }

    /**
     * Caches the note so later clicks open panels directly, then opens whichever panel asked for
     * it.
     */
    override fun onFindNoteLoaded(note: GetDepositoryFindNote, requestCode: Int) {
        findNote = note
        if (requestCode == filterRequestCode) {
            showFilterPanel()
        } else if (requestCode == sortRequestCode) {
            showSortPanel()
        }
    }

    override fun initListeners() {
        layoutFilter.setOnClickListener(this)
        layoutSort.setOnClickListener(this)
        confirmButton.setOnClickListener(this)

        // Each selection change flips the right title between select-all and unselect-all, stores
        // the count and refreshes the confirm button.
        adapter.setSelectionListener(object : MultiChoiceAdapter.SelectionListener {
            override fun onSelectionChanged(count: Int, isAllChecked: Boolean) {
                allChecked = isAllChecked
                titleBar.setRightTitle(
                    if (allChecked) {
                        R.string.operation_not_total_choice
                    } else {
                        R.string.operation_total_choice
                    }
                )
                holdCount = count
                onDataReady()
            }
        })
    }

    override fun onDataReady() {
        // For example, one checked item enables confirm and zero disables it.
        confirmButton.setEnabled(holdCount > 0)
    }

    protected fun newPresenter(): CategoryDetailPresenter {
        return CategoryDetailPresenter()
    }

    override fun onClick(v: View?) {
        if (v != null) {
            // A header click closes its panel when open; otherwise it opens it, first fetching the
            // note if none is cached.
            if (v.id == R.id.container_filter) {
                if (filterShowing) {
                    filterPanel?.hide()
                } else {
                    // With no note yet, the panel opens later from onFindNoteLoaded rather than
                    // here.
                    if (findNote != null) {
                        showFilterPanel()
                    } else {
                        (getPresenter() as CategoryDetailPresenter).searchNotes(
                            parameter.groupTypeId,
                            filterRequestCode
                        )
                    }
                }
            } else if (v.id == R.id.container_sort) {
                if (sortShowing) {
                    sortPanel?.hide()
                } else {
                    if (findNote != null) {
                        showSortPanel()
                    } else {
                        (getPresenter() as CategoryDetailPresenter).searchNotes(parameter.groupTypeId, sortRequestCode)
                    }
                }
            } else if (v.id == R.id.btn_next_step) {
                // Copies the selection into a new list before storing it, so later adapter changes
                // don't alter what is returned.
                val items: MutableList<DepositoryCollections> =
                    ArrayList()
                items.addAll(adapter.selectedItems)
                // Stores the selection under this category, then returns the whole collections
                // list so other categories' picks travel back too.
                collectionsList.putCollections(category, items)

                val data = Intent()
                data.putExtra(
                    "com.fintech.receipt.extra.COLLECTIONS",
                    collectionsList as Serializable
                )
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; whether a request actually goes out is decided inside the helper.
        adapterHelper.loadOnce()
    }

    override fun onRightClick(v: View?) {
        // Flips from the adapter-reported state; selectAll then fires the selection listener,
        // which updates the label and count.
        allChecked = !allChecked
        adapter.selectAll(allChecked)
    }

    /**
     * 请求分类详情列表
     */
    private fun loadDetails(loaded: Int, itemId: String) {
        // Page, last id and the current sort are written into the shared parameter, while filter
        // fields set in onConfirm stay, so every page uses the same filter and sort.
        parameter.setPage(loaded)
        parameter.setLastId(itemId)
        parameter.setSortMsg(sortId)
        (getPresenter() as CategoryDetailPresenter).loadCategoryDetails(parameter)
    }

    /**
     * 筛选面板
     */
    private fun showFilterPanel() {
        // Both panels share layoutFilterAndSortContent, so the sort panel is hidden before the
        // filter panel is shown.
        if (sortShowing) {
            sortPanel?.hide()
        }
        if (findNote != null) {
            // Built once and reused; its listener keeps the arrow icon and filterShowing in step
            // with the panel.
            if (filterPanel == null) {
                filterPanel = GoodsFilterPanel(this,
                    layoutFilterAndSortContent,
                    object : GoodsFilterPanel.FilterListener {
                        override fun onDismiss() {
                            ivFilter.setImageResource(R.drawable.icon_tab_expand)
                            filterShowing = false
                        }

                        override fun onConfirm(
                            lock: String,
                            score: String,
                            sn: String,
                            serial: String,
                            tailNo: String,
                            customMsg: String,
                            hasData: Boolean
                        ) {
                            // 更新筛选参数
                            parameter.scoreMsg = score
                            parameter.snpreMsg = sn
                            parameter.bianhaofourMsg = serial
                            parameter.bianhaoMsg = tailNo
                            parameter.customMsg = customMsg
                            // The header shows as selected only while the panel reports that some
                            // filter data is set.
                            layoutFilter.setSelected(hasData)
                            filterApplied = hasData
                            // Restarts from page 1 with lastId "0", the same values loadData uses,
                            // so filtered results replace the old list.
                            loadDetails(1, "0")
                        }
                    })
            }
            filterShowing = true
            ivFilter.setImageResource(R.drawable.icon_tab_shrink)
            // findNote was checked non-null above; the third argument is passed as false here.
            filterPanel?.show(findNote!!, parameter, false)
        }
    }

    /**
     * 排序面板
     */
    private fun showSortPanel() {
        // Hides the filter panel first for the same shared-container reason as in showFilterPanel.
        if (filterShowing) {
            if (filterPanel != null) {
                filterPanel!!.hide()
            }
        }
        if (findNote != null) {
            if (sortPanel == null) {
                sortPanel = GoodsSortPanel(this@DepositoryCollectionsCheckActivity,
                    layoutFilterAndSortContent, object : GoodsSortPanel.SortListener {
                        override fun onDismiss() {
                            ivSort.setImageResource(R.drawable.icon_tab_expand)
                            sortShowing = false
                        }

                        override fun onSortSelected(sortId: String) {
                            // The qualified this is needed because the callback parameter has the
                            // same name as the field.
                            this@DepositoryCollectionsCheckActivity.sortId = sortId
                            // The header is highlighted whenever the chosen id differs from "1";
                            // picking "1" again clears it.
                            layoutSort.setSelected(defaultSortId() != sortId)

                            // A new sort restarts paging from page 1, so rows in the old order are
                            // not mixed with the new.
                            loadDetails(1, "0")
                        }
                    })
            }
            sortShowing = true
            ivSort.setImageResource(R.drawable.icon_tab_shrink)
            if (sortPanel != null) {
                sortPanel!!.show(findNote!!, sortId)
            }
        }
    }

    /**
     * Returns the constant that showSortPanel compares against to decide the sort header's
     * selected state.
     */
    fun defaultSortId(): String {
        return defaultSort
    }

    /**
     * 检查收藏列表
     */
    private inner class CheckCollectionsHelper(
        recyclerView: CWrapRecyclerView,
        viewEmptyNote: CEmptyNoteView
    ) :
        BaseRefreshList<DepositoryCollections>(
            recyclerView,
            viewEmptyNote,
            true,
            true
        ) {
        /**
         * initData casts the adapter back to CollectionCheckAdapter, so this must keep returning
         * that type.
         */
        override fun createAdapter(): WrapRecyclerAdapter<DepositoryCollections> {
            // Must stay a CollectionCheckAdapter, because initData casts it back.
            return CollectionCheckAdapter(this@DepositoryCollectionsCheckActivity)
        }

        override fun loadData() {
            // A first load or refresh always asks for page 1 with lastId "0".
            loadDetails(1, "0")
        }

        override fun loadMore(item: DepositoryCollections?) {
            // Uses the last item's part_id as the cursor for the next page.
            val id: String? = if (item != null) {
                item.part_id
            } else {
                null
            }
            // With no item or a null part_id no request is sent, so paging stops there.
            if (id != null) {
                loadDetails(page + 1, id)
            }
        }
    }
}
