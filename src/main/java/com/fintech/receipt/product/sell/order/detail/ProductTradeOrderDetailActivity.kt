/*
 * Shows the detail screen for one trade order, using the TradeOrder passed in the launching
 * intent. It then adds the item and certificate fields when the presenter delivers extra detail
 * through showOrderDetail. initData must run first: it sets the title, status and order category
 * from whether the order is a buy or a sell. It also fills the image, title, amount and deal time,
 * and binds the views that showOrderDetail later writes. The stored order also decides which order
 * number that later call shows.
 */
package com.fintech.receipt.product.sell.order.detail

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.fintech.receipt.BaseActivity
import com.fintech.receipt.R
import com.fintech.receipt.product.sell.order.GetTradeOrderList
import com.fintech.receipt.widget.CItemBar
import unnamed.BasePresenter
import unnamed.StringUtils
import unnamed.ImageLoader
import unnamed.StringUtils3
import unnamed.TradeOrderDetailView
import unnamed.TradeOrderInfoPresenter

class ProductTradeOrderDetailActivity : BaseActivity<TradeOrderInfoPresenter>(), TradeOrderDetailView {
  private lateinit var tvCategory: TextView
  private lateinit var tvCollections: TextView
  private lateinit var tvFeature: TextView
  private lateinit var tvCertLevel: TextView
  private lateinit var tvCertNo: TextView
  private lateinit var itemBarOrderNo: CItemBar
  private lateinit var tradeOrder: GetTradeOrderList.TradeOrder

  override fun createPresenter(): TradeOrderInfoPresenter = buildPresenter()

  override fun initData(bundle: Bundle?) {
    // The launching intent must carry the order under this key; without it, the cast to a non-null
    // TradeOrder throws.
    tradeOrder = intent.getSerializableExtra("com.fintech.receipt.extra.VALUE") as GetTradeOrderList.TradeOrder
    // Buy is tested before sell, so an order flagged as both gets the buy title, and one flagged
    // as neither gets no title set here.
    when {
      tradeOrder.isBuy -> showTitleById(R.string.act_product_sell_order_detail_buy_title)
      tradeOrder.isSell -> showTitleById(R.string.act_product_sell_order_detail_sell_title)
    }

    // The layout must be set before any findViewById below, or the lookups fail.
    setContentView(R.layout.activity_product_trade_order_detail)
    val tvStatus = findViewById<TextView>(R.id.tv_status)
    val ivCollections = findViewById<ImageView>(R.id.iv_collections)
    ImageLoader.loadImageInto(this, tradeOrder.firstImg, ivCollections)

    val tvTitle = findViewById<TextView>(R.id.tv_title)
    tvTitle.text = tradeOrder.title
    tvCategory = findViewById(R.id.tv_category)
    tvCollections = findViewById(R.id.tv_collections)
    tvFeature = findViewById(R.id.tv_feature)
    tvCertLevel = findViewById(R.id.tv_cert_level)
    tvCertNo = findViewById(R.id.tv_cert_no)

    val itemBarOrderCategory = findViewById<CItemBar>(R.id.item_bar_order_category)
    when {
      tradeOrder.isBuy -> {
        tvStatus.setText(R.string.act_product_sell_order_detail_buy_status)
        itemBarOrderCategory.setDetail(getString(R.string.act_product_sell_order_detail_order_category_buy))
      }
      tradeOrder.isSell -> {
        tvStatus.setText(R.string.act_product_sell_order_detail_sell_status)
        itemBarOrderCategory.setDetail(getString(R.string.act_product_sell_order_detail_order_category_sell))
      }
    }
    val tvFund = findViewById<TextView>(R.id.tv_order_fund)
    // The stored fund is converted to Double before it is formatted as money.
    tvFund.text = StringUtils3.formatMoney(tradeOrder.sellFund.toDouble())
    itemBarOrderNo = findViewById(R.id.item_bar_order_no)
    val itemBarOrderDealTime = findViewById<CItemBar>(R.id.item_bar_order_deal_time)
    itemBarOrderDealTime.setDetail(StringUtils.formatDateTime(tradeOrder.dealTime))
  }

  override fun showOrderDetail(info: GetTradeOrderInfo.TradeOrderInfo?) {
    // With no detail or an empty list, the fields stay unfilled; otherwise only the first entry of
    // the list is shown.
    if (info?.list == null || info.list.isEmpty()) return
    val list = info.list[0]
    tvCategory.text = list.className
    tvCollections.text = list.fullIndexName
    tvFeature.text = list.tz
    tvCertLevel.text = list.cert_name + " | " + list.score
    tvCertNo.text = list.certNo
    // The same buy-before-sell order picks the number; an order that is neither returns before the
    // order number bar is touched.
    val pNo = when {
      tradeOrder.isBuy -> info?.orderPno
      tradeOrder.isSell -> info?.sellPno
      else -> return
    }
    itemBarOrderNo.setDetail(pNo)
  }

  protected fun buildPresenter() = TradeOrderInfoPresenter()
}
