/*
 * Lets the user choose collections from a pledge order, pay for them, and then poll until the
 * payment is confirmed. The order comes in as an intent extra. The nested list helper asks the
 * presenter for order details using requestParams, and showOrderDetail passes the records back to
 * the list and recounts the unpaid items. Each change in the selection recomputes the total price
 * and enables or disables the next-step button. The chosen channel is sent with the comma-joined
 * part ids to confirmBackApply, and showBackResult then opens a web page, opens the bank screen,
 * or starts a timer whose ticks request the pay state until showPayState reports paid.
 */
package com.fintech.receipt.product.pledge.order.back

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.fintech.receipt.R
import com.fintech.receipt.product.pledge.ChoiceActivity
import com.fintech.receipt.product.pledge.Collections
import com.fintech.receipt.product.pledge.append.folder.GetPledgeFindNote
import com.fintech.receipt.product.pledge.order.bank.ProductPledgeOrderBankActivity
import com.fintech.receipt.product.pledge.order.detail.ProductPledgeOrderDetailActivity
import com.fintech.receipt.product.pledge.order.manager.PledgeOrder
import com.fintech.receipt.tool.WebTool
import com.fintech.receipt.user.setting.pay.GetPayBalance
import com.fintech.receipt.widget.CEmptyNoteView
import com.fintech.receipt.widget.CWrapRecyclerView

import unnamed.WrapRecyclerAdapter
import unnamed.BasePresenter
import unnamed.BaseRefreshList
import unnamed.ImageLoader
import unnamed.StringUtils3
import unnamed.UiUtils
import unnamed.PayChoicePopup
import unnamed.PayPopup
import unnamed.PledgeBackView
import unnamed.PledgeCollectionAdapter
import unnamed.PledgeFolderFilterPopup
import unnamed.PledgeBackPresenter
import unnamed.RepeatingTimer
import unnamed.SortPopup

/**
 * Serves as its own PledgeBackView, so presenter callbacks land here, and as the click listener
 * for the filter, sort and next-step views.
 */
class ProductPledgeOrderBackActivity : ChoiceActivity<PledgeBackPresenter, PledgeBackView, GetPledgeOrderDetail.PledgeOrderCollections>(), PledgeBackView {

    /**
     * Set only in initData from the intent extra; later code reads buyPrice, state and the display
     * fields from it.
     */
    private lateinit var order: PledgeOrder

    private lateinit var adapterHelper: AdapterHelper
    private lateinit var adapter: PledgeCollectionAdapter
    /**
     * Recomputed on each showOrderDetail and returned by getTotalCount.
     */
    private var unpaidCount = 0

    private lateinit var layoutFilter: View
    private lateinit var layoutSort: View

    private lateinit var totalPriceText: TextView
    private lateinit var layoutNextStep: View
    private lateinit var orderPayPopupWindowHelper: PayChoicePopup
    private lateinit var payPopupWindowHelper: PayPopup

    /**
     * Stays null until the first find-note fetch; after that, clicks on filter or sort reuse it
     * without a new request.
     */
    private var findNote: GetPledgeFindNote? = null
    private val amountLimit = 10000

    private var filterSelected = false
    private lateinit var filterPopupWindowHelper: PledgeFolderFilterPopup
    private lateinit var sortPopupWindowHelper: SortPopup

    /**
     * Takes the next value of the shared counter once per class, so the code is distinct from
     * others drawn from it and a recreated instance still matches it.
     */
    private companion object {
        val bankRequestCode = ++BASE_REQUEST_CODE
    }
    /**
     * These values are passed to requestFindNote and come back as option in showFindNotes, which
     * uses them to pick the popup to open.
     */
    private val filterRequestType = 1
    private val sortRequestType = 2

    // 默认排序
    private val defaultSortId = "1"
    /**
     * When it differs from defaultSortId, the sort container is marked selected.
     */
    private var sortId = defaultSortId

    /**
     * One shared object: the filter popup writes sn and serial into it, refreshDetail writes the
     * sort into it, and every detail request sends it.
     */
    private val requestParams = GetPledgeOrderDetail.Parameter()
    private lateinit var timeTimer: RepeatingTimer

    override fun createPresenter(): PledgeBackPresenter = PledgeBackPresenter()

    override fun initData(savedInstanceState: Bundle?) {
        // Throws if the extra is absent or is not a PledgeOrder, so callers must always supply it.
        order = intent.getSerializableExtra("com.fintech.receipt.extra.VALUE") as PledgeOrder

        // 标题
        showTitleById(R.string.act_product_pledge_order_back_title)
        titleBar.setRightTitle(R.string.act_product_pledge_order_back_right_title)
        // 内容
        setContentView(R.layout.activity_product_pledge_order_back)

        // 订单信息
        ImageLoader.loadImageInto(this,order.showImg,findViewById(R.id.iv_collections))
        findViewById<TextView>(R.id.tv_name).text = order.goodsName
        findViewById<TextView>(R.id.tv_cert_level).text = order.certName

        // 初始化多选编辑界面
        setMLayoutTitle(findViewById(R.id.container_edit_title))
        setCountView(findViewById(R.id.tv_amount))
        setSummaryView(findViewById(R.id.tv_total))
        setSelectAllView(findViewById(R.id.tv_total_choice))

        adapterHelper = AdapterHelper(findViewById(R.id.recycler_view), findViewById(R.id.view_empty_note))
        // 初始化适配器
        adapter = adapterHelper.adapter as PledgeCollectionAdapter
        // Items can be selected only when the order state is not 0.
        adapter.setSelectable(order.state != 0)
        setSelector(adapter)

        // 筛选
        layoutFilter = findViewById(R.id.container_filter)
        layoutSort = findViewById(R.id.container_sort)

        setMLayoutTail(findViewById(R.id.container_edit_tail))
        // 底部提示
        findViewById<TextView>(R.id.tv_bottom_tips).text =
                getString(R.string.act_product_pledge_order_back_bottom_tips,
                        order.sendDay + 2 - order.lastDayNum)

        totalPriceText = findViewById(R.id.tv_total_price)

        layoutNextStep = findViewById(R.id.container_next_step)

        orderPayPopupWindowHelper = PayChoicePopup(this)
        payPopupWindowHelper = PayPopup(this)
        filterPopupWindowHelper = PledgeFolderFilterPopup(this)
        sortPopupWindowHelper = SortPopup(this)
        // Each fire asks the presenter for the pay state; the timer runs only after showBackResult
        // starts it.
        timeTimer = RepeatingTimer().apply {
            setListener(object : RepeatingTimer.Listener {
                override fun onFire() {
                    (presenter as PledgeBackPresenter).requestPayState()
                }
            })
        }
    }

    // option: 1=筛选，2=排序
    override fun showFindNotes(result: GetPledgeFindNote?, option: Int) {
        // Stored before the popup opens, because both show methods read findNote.
        findNote = result
        if (option == filterRequestType) {
            showFilterPopup()
        } else if (option == sortRequestType) {
            showSortPopup()
        }
    }

    private fun showFilterPopup() {
        // Does nothing while findNote is null.
        findNote?.run {
            filterPopupWindowHelper.show(layoutFilter, this,
                    requestParams, object : PledgeFolderFilterPopup.FilterListener {
                override fun onConfirm(sn: String, serial: String, selected: Boolean) {
                    filterSelected = selected
                    layoutFilter.isSelected = selected
                    requestParams.snpreMsg = sn
                    requestParams.bianhaofourMsg = serial

                    // Reloads with the updated filter fields and shows a dialog.
                    refreshDetail(true)
                }
            })
        }
    }

    private fun showSortPopup() {
        findNote?.run {
            sortPopupWindowHelper.show(layoutSort, this,
                    sortId, object : SortPopup.SortListener {
                override fun onSortSelected(sortId: String) {
                    this@ProductPledgeOrderBackActivity.sortId = sortId
                    // Marks the sort container as active whenever a sort other than the default is
                    // chosen.
                    layoutSort.isSelected = sortId != defaultSortId

                    refreshDetail(true)
                }
            })
        }
    }

    override fun initListeners() {
        super.initListeners()
        layoutFilter.setOnClickListener(this)
        layoutSort.setOnClickListener(this)
        layoutNextStep.setOnClickListener(this)
    }

    override fun showOrderDetail(detail: GetPledgeOrderDetail?) {
        detail?.run {
            // Reset before counting so repeated loads do not add up; records with futuresendState
            // 0, 1, 0 give 2.
            unpaidCount = 0
            this.records?.forEach {
                if (it.futuresendState == 0) {
                    unpaidCount++
                }
            }

            // 刷新订单数据
            adapterHelper.onDataLoaded(this.records)
            // 更新头部合计数量
            summaryView?.setText(getTotalCount().toString())

            // Reloading the list could lose a select-all made in the open panel, so everything is
            // selected again.
            if (isPanelShown && isAllChosen) {
                // 确保在面板打开且检测到为全选时继续全选
                adapter.selectAll(true)
            }
        } ?: run {
            // A null detail still ends the list's loading state.
            adapterHelper.finishLoading()
        }
    }

    override fun showPayState(paid: Boolean) {
        // A false result does nothing, so the timer keeps polling until it sees paid.
        if (paid) {
            timeTimer.stop()
            UiUtils.showSuccessToastById(this, R.string.act_product_pledge_order_back_success_tip)
            // Closes the selection panel and reloads, so the list reflects the payment.
            setPanelShown(false, null)
            refreshDetail(true)
        }
    }

    override fun showBackResult(success: Boolean, result: ConfirmPledgeBackApply) {
        if (success) {
            // The redirect URL takes priority over the bank account; when both are blank, polling
            // starts instead.
            if (!StringUtils3.isBlank(result.redirectUrl)) {
                WebTool.openWebForResult(this, result.redirectUrl, bankRequestCode)
            } else if (!StringUtils3.isBlank(result.bankAccount)) {
                val intent = Intent(this, ProductPledgeOrderBankActivity::class.java)
                intent.putExtra("com.fintech.receipt.extra.VALUE", result)
                startActivityForResult(intent, bankRequestCode)
            } else {
                // Starts polling the pay state through the timer listener set in initData.
                timeTimer.startAfter(1)
            }
        }
    }

    override fun showBalance(sinaPayOpened: Boolean, result: GetPayBalance?) {
        if (sinaPayOpened) {
            // The amount shown is buyPrice times the chosen count, the same figure that
            // submitPayment sends.
            payPopupWindowHelper.show(layoutNextStep,
                    order.buyPrice * getChoiceCount(),
                    result, object : PayPopup.PayListener {
                override fun onClose() {
                    payPopupWindowHelper.dismiss()
                }

                override fun onNext(paymentChannel: Int) {
                    // Channel 5 is capped at amountLimit. With buyPrice 2500 and getChoiceCount 5
                    // the amount is 12500, which is over 10000, so only the limit message shows
                    // and the popup stays open.
                    if (paymentChannel == 5
                            && order.buyPrice * getChoiceCount() > amountLimit) {
                        showMessageResource(R.string.act_product_pledge_order_back_limit_tip)
                    } else {
                        submitPayment(paymentChannel)
                        payPopupWindowHelper.dismiss()
                    }
                }
            })
        } else {
            // Sina pay not opened: the open-Sina-pay dialog shows rather than the pay popup.
            showOpenSinaPayDialog(false)
        }
    }

    override fun refreshState() {
        // Recomputes the price and the button state after each selection change.
        super.refreshState()

        // The total is getChoiceCount times buyPrice, e.g. 3 × 100 shows 300.
        totalPriceText.text = StringUtils3.formatMoney(getChoiceCount() * order.buyPrice)

        onDataReady()
    }

    // 有选中项时才激活下一步按钮
    override fun onDataReady() {
        // The next-step button is usable only while at least one item is chosen.
        layoutNextStep.isEnabled = getChoiceCount() > 0
    }

    /**
     * The header total counts only unpaid records, not every record.
     */
    override fun getTotalCount() = unpaidCount

    override fun onClick(v: View?) {
        // Filter and sort either reuse the cached find note or fetch it first; in that case
        // showFindNotes opens the popup.
        if (v?.id == R.id.container_filter) {
            // 显示筛选弹窗
            findNote?.run {
                showFilterPopup()
            } ?: run {
                (presenter as PledgeBackPresenter).requestFindNote(filterRequestType)
            }
        } else if (v?.id == R.id.container_sort) {
            // 显示排序弹窗
            findNote?.run {
                showSortPopup()
            } ?: run {
                (presenter as PledgeBackPresenter).requestFindNote(sortRequestType)
            }
        } else if (v?.id == R.id.container_next_step) {
            // 选择支付方式
            orderPayPopupWindowHelper.show(v, object : PayChoicePopup.PayChoiceListener {
                override fun onSinaPay() {
                    (presenter as PledgeBackPresenter).requestPayBalance()
                }

                override fun onBankPay() {
                    // Channel 7 skips both the balance request and the amountLimit check.
                    submitPayment(7)
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, but the helper decides whether a load actually runs.
        adapterHelper.loadOnce()
    }

    override fun onDestroy() {
        // Stopped here so that polling does not keep calling the presenter once the activity is
        // gone.
        timeTimer.stop()
        super.onDestroy()
    }

    override fun onRightClick(v: View?) {
        // Passes the same order object on to the detail screen.
        val intent = Intent(this, ProductPledgeOrderDetailActivity::class.java)
        intent.putExtra("com.fintech.receipt.extra.VALUE", order)
        startActivity(intent)
    }

    // 刷新订单数据
    private fun refreshDetail(isShowDialog: Boolean) {
        // Writes the current sortId into requestParams before each request, so filter and sort
        // changes are sent together.
        requestParams.setSortMsg(sortId)
        (presenter as PledgeBackPresenter).requestOrderDetail(isShowDialog, requestParams)
    }

    // 提交付款请求
    private fun submitPayment(paymentChannel: Int) {
        // Joins the part ids with commas and no trailing comma, so ids a, b and c become "a,b,c".
        val items = ArrayList<Collections>()
        items.addAll(adapter.selectedItems)
        val partIds = StringBuffer()
        items.forEach {
            if (partIds.isNotEmpty()) {
                partIds.append(",")
            }
            partIds.append(it.partId)
        }
        (presenter as PledgeBackPresenter).confirmBackApply(partIds.toString(), order.buyPrice * getChoiceCount(), paymentChannel)
    }

    // 列表适配器助手
    private inner class AdapterHelper(recyclerView: CWrapRecyclerView, emptyNoteView: CEmptyNoteView?)
        : BaseRefreshList<GetPledgeOrderDetail.PledgeOrderCollections>(recyclerView, emptyNoteView) {
        override fun createAdapter(): WrapRecyclerAdapter<GetPledgeOrderDetail.PledgeOrderCollections> {
            return PledgeCollectionAdapter(this@ProductPledgeOrderBackActivity)
        }

        /**
         * Opening an item shows the edit panel with that item as the first one chosen.
         */
        override fun onItemClick(position: Int) {
            // 进入编辑模式，且默认选中当前自己
            setPanelShown(true, getItem(position))
        }

        override fun loadData() {
            // Background loads go through the same request as filter and sort changes, but without
            // the dialog.
            refreshDetail(false)
        }
    }
}
