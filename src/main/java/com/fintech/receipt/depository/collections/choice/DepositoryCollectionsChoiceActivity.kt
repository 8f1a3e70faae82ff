/*
 * Shows a paged list of collection records for one depository category, lets the user pick one,
 * and returns that pick with the category to the calling screen. initData reads the category, the
 * query parameter and any earlier pick from the intent, then sets up the list helper. The helper's
 * loadData and loadMore go through loadCollections to the presenter, and the results come back in
 * onCategoryDetailLoaded. The filter and sort panels share one overlay container and both need
 * findNote, which is fetched on the first tap and then reused; opening one panel hides the other.
 */
package com.fintech.receipt.depository.collections.choice

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.fintech.receipt.BaseActivity
import com.fintech.receipt.R
import com.fintech.receipt.depository.DepositoryCategory
import com.fintech.receipt.depository.goods.DepositoryCollections
import com.fintech.receipt.depository.goods.GetDepositoryCategoryDetailList
import com.fintech.receipt.depository.goods.GetDepositoryFindNote
import com.fintech.receipt.widget.CEmptyNoteView
import com.fintech.receipt.widget.CWrapRecyclerView
import unnamed.WrapRecyclerAdapter
import unnamed.BaseRefreshList
import unnamed.CollectionChoiceAdapter
import unnamed.FindNotePresenter
import unnamed.FindNoteView
import unnamed.GoodsFilterPanel
import unnamed.GoodsSortPanel

class DepositoryCollectionsChoiceActivity : BaseActivity<FindNotePresenter>(), FindNoteView {

    private lateinit var titleLayout: View

    private lateinit var filterLayout: View
    private lateinit var filterText: TextView
    private lateinit var filterIcon: ImageView

    private lateinit var sortLayout: View
    private lateinit var sortText: TextView
    /**
     * Set true when the sort panel opens and cleared only by the panel's onDismiss callback, so
     * onClick can use it to toggle the panel.
     */
    private var sortExpanded = false
    private lateinit var sortIcon: ImageView

    private lateinit var adapterHelper: BaseRefreshList<DepositoryCollections>
    private lateinit var adapter: CollectionChoiceAdapter

    private lateinit var filterAndSortContainer: ViewGroup

    /**
     * Built on the first show and reused afterwards, so its listener is created only once.
     */
    private var filterPopup: GoodsFilterPanel? = null

    private var sortPopup: GoodsSortPanel? = null

    /**
     * 选择完成后，进入下一步的按钮
     */
    private lateinit var confirmButton: Button
    private lateinit var category: DepositoryCategory

    /**
     * Starts from the intent extra and is replaced on each item tap; the confirm button stays
     * disabled while this is null.
     */
    private var selectedCollections: DepositoryCollections? = null

    /**
     * One query object serves every load. Filter callbacks write into it, so filter choices
     * persist across pages and reloads.
     */
    private lateinit var parameter: GetDepositoryCategoryDetailList.Parameter
    private var findNote: GetDepositoryFindNote? = null
    /**
     * True when the filter panel reports active criteria; it keeps the title bar visible even when
     * the filtered list comes back empty.
     */
    private var filterSelected: Boolean = false

    /**
     * A reload from the start passes (1, "0"), while loadMore passes the next page and the last
     * item's part_id as the cursor. The current sortId is written on every call, so a new sort
     * takes effect on the next load.
     */
    private fun loadCollections(page: Int, lastId: String) {
        parameter.setPage(page)
        parameter.setLastId(lastId)
        parameter.setSortMsg(sortId)
        presenter.loadCategoryDetails(parameter)
    }

    /**
     * 筛选是否已展开
     */
    private var filterExpanded = false
    /**
     * Tags a searchNotes request so onFindNoteLoaded knows to open the filter panel; sortType 2
     * does the same for the sort panel.
     */
    private val filterType = 1

    /**
     * Does nothing until findNote has been loaded; onClick fetches it first when it is missing.
     */
    private fun showFilterPopup() {
        if (sortExpanded) {
            sortPopup?.hide()
        }
        findNote?.let {
            if (null == filterPopup) {
                filterPopup = GoodsFilterPanel(this, filterAndSortContainer, object :
                        GoodsFilterPanel.FilterListener {
                    override fun onDismiss() {
                        filterIcon.setImageResource(R.drawable.icon_tab_expand)
                        filterExpanded = false
                    }

                    override fun onConfirm(
                            lock: String,
                            score: String,
                            sn: String,
                            serial: String,
                            tailNo: String,
                            customMsg: String,
                            filterSelected: Boolean
                    ) {
                        // The lock argument is not used, so the lock message set in initData stays
                        // in effect.
                        parameter.setScoreMsg(score)
                        parameter.setSnpreMsg(sn)
                        parameter.setBianhaofourMsg(serial)
                        parameter.setBianhaoMsg(tailNo)
                        parameter.setCustomMsg(customMsg)
                        filterLayout.isSelected = filterSelected
                        this@DepositoryCollectionsChoiceActivity.filterSelected = filterSelected
                        // Any filter change restarts paging from the first page.
                        loadCollections(1, "0")
                    }
                })
            }
            filterExpanded = true
            filterIcon.setImageResource(R.drawable.icon_tab_shrink)
            filterPopup?.show(it, parameter, false)
        }
    }

    private fun showSortPopup() {
        if (filterExpanded) {
            filterPopup?.hide()
        }
        findNote?.let {
            if (null == sortPopup) {
                sortPopup = GoodsSortPanel(this, filterAndSortContainer, object :
                        GoodsSortPanel.SortListener {
                    override fun onDismiss() {
                        sortIcon.setImageResource(R.drawable.icon_tab_expand)
                        sortExpanded = false
                    }

                    override fun onSortSelected(sortId: String) {
                        this@DepositoryCollectionsChoiceActivity.sortId = sortId
                        // The sort tab is marked selected only while the chosen sort differs from
                        // the default ID that getDefaultSortId returns, so picking "1" again clears
                        // the mark.
                        sortLayout.isSelected = getDefaultSortId() != this@DepositoryCollectionsChoiceActivity.sortId
                        loadCollections(1, "0")
                    }
                })
            }
            sortExpanded = true
            sortIcon.setImageResource(R.drawable.icon_tab_shrink)
            sortPopup?.show(it, sortId)
        }
    }

    override fun createPresenter() = FindNotePresenter()

    override fun initData(bundle: Bundle?) {
        // Both casts are to non-null types, so a missing extra throws here; the collections extra
        // may be absent because its cast is nullable.
        category = intent.getSerializableExtra("com.fintech.receipt.extra.CATEGORY") as DepositoryCategory
        parameter = intent.getSerializableExtra("com.fintech.receipt.extra.PARAM") as GetDepositoryCategoryDetailList.Parameter
        selectedCollections = intent.getSerializableExtra("com.fintech.receipt.extra.COLLECTIONS") as DepositoryCollections?
        parameter.setLockMsg("2")

        showTitle(category.displayName, true)
        setContentView(R.layout.activity_depository_collections_check)

        titleLayout = findViewById(R.id.container_title)
        val holdBoxNum = category.num
        findViewById<TextView>(R.id.tv_hold).text = getString(R.string.act_depository_collections_choice_sell_hold, holdBoxNum)

        filterLayout = findViewById(R.id.container_filter)
        filterText = findViewById(R.id.tv_filter)
        filterIcon = findViewById(R.id.iv_filter)

        sortLayout = findViewById(R.id.container_sort)
        sortText = findViewById(R.id.tv_sort)
        sortIcon = findViewById(R.id.iv_sort)

        val recyclerView = findViewById<CWrapRecyclerView>(R.id.recycler_view)
        val emptyNoteView = findViewById<CEmptyNoteView>(R.id.view_empty_note)
        filterAndSortContainer = findViewById(R.id.container_filter_and_sort_content)
        //消费遮罩层上的全部触摸事件，不再向下传递
        filterAndSortContainer.setOnTouchListener(ConsumeTouchListener)
        adapterHelper = ChoiceCollectionsHelper(recyclerView, emptyNoteView)
        // createAdapter in the helper builds a CollectionChoiceAdapter, and this cast relies on
        // that.
        adapter = adapterHelper.adapter as CollectionChoiceAdapter
        // Highlights the earlier pick, if any, when the screen opens.
        adapter.setSelectedPartId(selectedCollections?.part_id)
        confirmButton = findViewById(R.id.btn_next_step)
        confirmButton.setText(R.string.act_depository_collections_check_btn_confirm)
        // For class types 2, 5 and 6 both tabs are hidden, so neither panel can be opened.
        if (parameter.classType == 2
            || parameter.classType == 6
            || parameter.classType == 5
        ) {
            filterLayout.visibility = View.GONE
            sortLayout.visibility = View.GONE
        }
    }

    override fun onCategoryDetailLoaded(vo: GetDepositoryCategoryDetailList?) {
        // A null result only ends the loading state and leaves the list as it was.
        vo?.let {
            adapterHelper.onDataLoaded(it.records)
        } ?: adapterHelper.finishLoading()

        // Hidden only when the list is empty and no filter is active, so a filter that empties the
        // list can still be cleared.
        titleLayout.visibility = if (filterSelected || !adapterHelper.isEmpty) View.VISIBLE else View.GONE
    }

    override fun onFindNoteLoaded(findNote: GetDepositoryFindNote, type: Int) {
        // Cached so that later taps on either tab open a panel without fetching again.
        this.findNote = findNote
        if (filterType == type) {
            showFilterPopup()
        } else if (sortType == type) {
            showSortPopup()
        }
    }

    override fun initListeners() {
        filterLayout.setOnClickListener(this)
        sortLayout.setOnClickListener(this)
        confirmButton.setOnClickListener(this)
    }

    override fun onDataReady() {
        // Called at the start and after each item tap. For example, the button is disabled until
        // the first tap sets selectedCollections.
        confirmButton.isEnabled = selectedCollections != null
    }

    /**
     * 默认的排序方式
     */
    private val defaultSortId = "1"

    /**
     * 返回默认排序方式的ID
     */
    fun getDefaultSortId(): String {
        return defaultSortId
    }

    /**
     * 已选排序方式的ID
     */
    private var sortId: String = defaultSortId
    private val sortType = 2
    /**
     * Each tab works as a toggle. An open panel is hidden; a closed one is shown if findNote is
     * already loaded. Otherwise searchNotes is requested, and the panel opens later in
     * onFindNoteLoaded.
     */
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }

        if (v.id == R.id.container_filter) {
            if (filterExpanded) {
                filterPopup?.hide()
            } else if (findNote != null) {
                showFilterPopup()
            } else {
                presenter.searchNotes(parameter.groupTypeId, filterType)
            }
            return
        }

        if (v.id == R.id.container_sort) {
            if (sortExpanded) {
                sortPopup?.hide()
            } else if (findNote != null) {
                showSortPopup()
            } else {
                presenter.searchNotes(parameter.groupTypeId, sortType)
            }
            return
        }

        if (v.id == R.id.btn_next_step) {
            val data = Intent()
            // The pick may be null here only if the button was enabled without one, which
            // onDataReady prevents.
            data.putExtra("com.fintech.receipt.extra.VALUE", selectedCollections)
            data.putExtra("com.fintech.receipt.extra.CATEGORY", category)
            setResult(RESULT_OK, data)
            finish()
            return
        }
    }

    override fun onResume() {
        super.onResume()
        adapterHelper.loadOnce()
    }

    private object ConsumeTouchListener : View.OnTouchListener {

        /**
         * Returning true consumes every touch on the overlay, so the list underneath never
         * receives it.
         */
        override fun onTouch(v: View?, event: MotionEvent?) = true
    }

    /**
     * Connects the list's callbacks to activity state. Item taps update the selection and the
     * adapter's highlight, and every load goes through loadCollections.
     */
    private inner class ChoiceCollectionsHelper internal constructor(
            recyclerView: CWrapRecyclerView,
            viewEmptyNote: CEmptyNoteView
    ) : BaseRefreshList<DepositoryCollections>(recyclerView, viewEmptyNote, true, true) {

        override fun onItemClick(position: Int) {
            selectedCollections = getItem(position)
            this@DepositoryCollectionsChoiceActivity.adapter.setSelectedPartId(selectedCollections?.part_id)
            onDataReady()
        }

        override fun createAdapter(): WrapRecyclerAdapter<DepositoryCollections> = CollectionChoiceAdapter(this@DepositoryCollectionsChoiceActivity)

        override fun loadData() {
            loadCollections(1, "0")
        }

        override fun loadMore(vo: DepositoryCollections?) {
            // An item without a part_id gives no cursor, so no further page is requested.
            vo?.part_id?.let {
                // For example, on page 2 with a last part_id of "88", this requests page 3 after
                // "88".
                loadCollections(page + 1, it)
            }
        }
    }
}
