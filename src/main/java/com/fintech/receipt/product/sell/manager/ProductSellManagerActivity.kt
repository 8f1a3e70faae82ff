/*
 * Loads sell orders in pages through SellListHelper, starting from id 0 and continuing from the id
 * of the last row, and calls loadOnce on every onResume. Row actions first record their target in
 * fields, then call the presenter. Later, onOrderCancelled, onOrderModified and onActivityResult
 * use those fields to change the adapter data in place rather than reload the list. A tapped row
 * opens the detail screen in manager mode and waits for a result under this class's request code.
 */
package com.fintech.receipt.product.sell.manager

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.fintech.receipt.BaseActivity
import com.fintech.receipt.R
import com.fintech.receipt.product.sell.GetProductSellList
import com.fintech.receipt.product.sell.GetProductSellList.SellDetail
import com.fintech.receipt.product.sell.detail.ProductSellDetailActivity
import com.fintech.receipt.widget.CEmptyNoteView
import com.fintech.receipt.widget.CWrapRecyclerView
import unnamed.BaseRefreshList
import unnamed.ModifyPricePopup
import unnamed.ProductDialog
import unnamed.SellListView
import unnamed.SellManagerAdapter
import unnamed.SellListPresenter
import unnamed.WrapRecyclerAdapter

/**
 * Lists the user's sell orders and lets each row be cancelled, re-priced or opened. Cancel and
 * price results come back asynchronously and are applied to the row that was confirmed.
 */
class ProductSellManagerActivity : BaseActivity<SellListPresenter>(), SellListView {
    /**
     * Assigned in initData. It also serves as the anchor view for the price popup.
     */
    private lateinit var recyclerView: CWrapRecyclerView

    // The class takes the next value of the shared request code counter, so a recreated
    // instance still matches it
    private companion object {
        val requestCode = ++BaseActivity.BASE_REQUEST_CODE
    }
    private var listHelper: SellListHelper? = null
    private var adapter: SellManagerAdapter? = null
    private var optionMenu: ModifyPricePopup? = null
    /**
     * Stays -1 until a row is acted on. onCancel, onEdit and onItemClick overwrite it, and the
     * dialogs and onActivityResult read it. A second action before a detail result arrives
     * retargets that result to the newer row.
     */
    private var selectedPosition = -1
    // Rows whose cancel or price change was last confirmed; the async results are applied to them.
    private var cancelPosition = -1
    /**
     * Holds the row object rather than its position, so the price result updates that object even
     * if rows have shifted in the meantime.
     */
    private var modifiedItem: SellDetail? = null

    private fun showCancelDialog(sellDetail: SellDetail) {
        val context = activityContext
        // Captured when the dialog is built, so a later change to selectedPosition does not move
        // this dialog's cancel to another row.
        val position = selectedPosition
        val dialog = ProductDialog.Builder(context, R.layout.dialog_tips)
            .setCancelTextResource(R.string.dialog_btn_cancel)
            .setConfirmTextResource(R.string.act_product_sell_manager_cancel_dialog_btn)
            .setListener(object : ProductDialog.DialogListener() {
                override fun shouldDismissOnConfirm(): Boolean {
                    cancelPosition = position
                    // The order id is sent as a string. The row is removed only when
                    // onOrderCancelled reports success.
                    presenter.cancelOrder(sellDetail.id.toString())
                    return super.shouldDismissOnConfirm()
                }
            })
            .build()
        val tipsText = dialog.findContentView(R.id.tv_dialog_tips) as TextView
        tipsText.setText(R.string.act_product_sell_manager_cancel_dialog_tips)
        dialog.show()
    }

    private fun showOptionMenu(sellDetail: SellDetail) {
        // The popup opens with the row's current price. On confirm, the row is recorded before the
        // request so that onOrderModified can update it.
        optionMenu?.showPopup(
            recyclerView, sellDetail.sellFund, object : ModifyPricePopup.PriceConfirmListener {
                override fun onPriceConfirm(price: Int) {
                    modifiedItem = sellDetail
                    presenter.modifyOrder(sellDetail.id, price)
                }
            })
    }

    private fun requestSellList(lastId: Int) {
        presenter.loadList(lastId)
    }

    override fun createPresenter(): SellListPresenter {
        return buildPresenter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        showTitleById(R.string.act_product_sell_manager_title)
        setContentView(R.layout.activity_product_sell_manager)
        recyclerView = findViewById(R.id.recycler_view)
        val emptyNoteView = findViewById<CEmptyNoteView>(R.id.view_empty_note)
        listHelper = SellListHelper(recyclerView, emptyNoteView)
        adapter = listHelper?.adapter as SellManagerAdapter
        optionMenu = ModifyPricePopup(this)
    }

    override fun showSellList(sellList: GetProductSellList?) {
        if (sellList != null) {
            // A null result only ends the loading state and leaves the current rows untouched.
            listHelper?.onDataLoaded(sellList.records)
        } else {
            listHelper?.finishLoading()
        }
    }

    override fun onOrderModified(fund: Int) {
        showMessageResource(R.string.act_product_sell_manager_modify_success_tips)
        val dataItem = modifiedItem
        if (dataItem != null) {
            // When no row was recorded, the success message still shows and the list is only
            // redrawn.
            dataItem.sellFund = fund
        }
        adapter?.notifyDataChanged()
    }

    override fun initListeners() {
        // If initData has not yet created the adapter, no listener is attached.
        adapter?.setListener(object : SellManagerAdapter.OnSellActionListener {
            override fun onCancel(position: Int) {
                selectedPosition = position
                // A position with no data item opens no dialog, but selectedPosition is still
                // overwritten.
                val data = adapter?.getDataItem(position) as SellDetail?
                if (data != null) {
                    showCancelDialog(data)
                }
            }

            override fun onEdit(position: Int) {
                selectedPosition = position
                val item = adapter?.getDataItem(position) as SellDetail?
                if (item != null) {
                    showOptionMenu(item)
                }
            }
        })
    }

    override fun onOrderCancelled() {
        showMessageResource(R.string.act_product_sell_manager_cancel_success_tips)
        // Removes the row recorded when the cancel dialog was confirmed.
        adapter?.removeDataItem(cancelPosition)
    }

    protected fun buildPresenter(): SellListPresenter {
        return SellListPresenter()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result for this class's own request code is handled. No data removes the
        // selected row. A positive VALUE extra, for example 500, sets that row's sellFund to 500
        // and redraws. A value of 0 or a missing value changes nothing.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == Companion.requestCode)) {
            if (data == null) {
                adapter?.removeDataItem(selectedPosition)
            } else {
                val price = data.getIntExtra("com.fintech.receipt.extra.VALUE", 0)
                if (price > 0) {
                    val dataItem = adapter?.getDataItem(selectedPosition) as SellDetail?
                    if (dataItem != null) {
                        dataItem.sellFund = price
                    }
                    adapter?.notifyDataChanged()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, so what happens when returning to this screen depends on
        // loadOnce.
        listHelper?.loadOnce()
    }

    inner class SellListHelper(listView: CWrapRecyclerView, emptyView: CEmptyNoteView) :
        BaseRefreshList<SellDetail>(listView, emptyView, true, true) {

        override fun createAdapter(): WrapRecyclerAdapter<SellDetail> {
            return SellManagerAdapter(this@ProductSellManagerActivity)
        }

        /**
         * The last item's id is passed as the last id.
         */
        override fun loadMore(item: SellDetail) {
            requestSellList(item.id)
        }

        override fun onItemClick(position: Int) {
            // Recorded so that onActivityResult can apply the detail screen's result to this row.
            selectedPosition = position
            val detail = getItem(position) as SellDetail
            val intent = Intent(
                this@ProductSellManagerActivity, ProductSellDetailActivity::class.java
            )
            intent.putExtra("com.fintech.receipt.extra.ID", detail.id)
            intent.putExtra("com.fintech.receipt.extra.TYPE", detail.type)
            // False selects the detail screen's manager view, which shows the creation date and
            // hides its bottom container.
            intent.putExtra(ProductSellDetailActivity.getFromSellExtra(), false)
            startActivityForResult(intent, Companion.requestCode)
        }

        override fun loadData() {
            // The default load requests from last id 0.
            requestSellList(0)
        }
    }
}
