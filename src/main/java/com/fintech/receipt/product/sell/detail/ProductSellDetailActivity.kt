/*
 * Shows one sell listing: a header with title, price and certificate fields, a picture list under
 * it, a buy button, and a share action in the title bar. initData must run before showDetail,
 * because it inflates the header and assigns the lateinit text views that showDetail fills.
 * showDetail stores the received listing in sellDetail, and the buy button, the share action and
 * the enabled state all read that field. The boolean extra named by getFromSellExtra chooses the
 * buyer view or the manager view; the manager view shows the creation date and hides the bottom
 * container.
 */
package com.fintech.receipt.product.sell.detail

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.fintech.receipt.BaseActivity
import com.fintech.receipt.R
import com.fintech.receipt.product.collections.picture.ProductCollectionsPictureActivity
import com.fintech.receipt.product.sell.order.ProductSellOrderActivity
import com.fintech.receipt.tool.WebTool
import com.fintech.receipt.widget.CWrapRecyclerView
import unnamed.ApiEndpoint
import unnamed.BaseRefreshList
import unnamed.ImageLoader
import unnamed.StringUtils3
import unnamed.ProductDialog
import unnamed.SellDetailPictureAdapter
import unnamed.SellDetailPresenter
import unnamed.SellDetailView
import unnamed.SharePopup
import unnamed.StringUtils
import unnamed.UiHelper
import unnamed.WrapRecyclerAdapter

class ProductSellDetailActivity : BaseActivity<SellDetailPresenter>(), SellDetailView {
    private lateinit var titleText: TextView
    private lateinit var priceText: TextView
    private lateinit var categoryText: TextView
    private lateinit var collectionText: TextView
    private lateinit var featureText: TextView
    private lateinit var certLevelText: TextView
    private lateinit var certNoText: TextView
    /**
     * Looked up on first access. initData first touches it after setContentView, so the lookup
     * finds the inflated button.
     */
    private val buyButton by lazy { findViewById<Button>(R.id.btn_next_step) }
    private lateinit var createDateText: TextView

    private var adapterHelper: PictureAdapterHelper? = null
    private var adapter: SellDetailPictureAdapter? = null

    private var shareHelper: SharePopup? = null

    /**
     * Stays null until showDetail receives a non-null listing. While it is null, the buy button
     * reloads instead of buying and the share action does nothing.
     */
    private var sellDetail: GetSellDetailInfo.SellDetailInfo? = null

    /**
     * Appends the listing id as parameter sd to the share page URL, using 0 when no listing is
     * held. The popup is shown only when the title is non-null.
     */
    private fun share(bitmap: Bitmap, imageUrl: String) {
        val sellDetailId = sellDetail?.id ?: 0
        val sellTitle = sellDetail?.title
        var url = ApiEndpoint.COLLECTION_BUY_SHARE.webUrl
        url = WebTool.appendParam(url, "sd", sellDetailId.toString())
        if (sellTitle != null) {
            shareHelper?.show(
                buyButton, url, getString(R.string.act_product_sell_detail_share_title),
                sellTitle, bitmap, imageUrl
            )
        }
    }

    /**
     * buildPresenter only constructs the presenter. It does no title bar work.
     */
    override fun createPresenter() = buildPresenter()

    override fun initData(savedInstanceState: Bundle?) {
        // A missing extra counts as true, so callers that pass nothing get the buyer view; the
        // manager screen passes false.
        val fromSell = intent.getBooleanExtra(getFromSellExtra(), true)
        showTitleById(if (fromSell) R.string.act_product_sell_detail_title else R.string.act_product_sell_detail_manager_title)
        getTitleBar().setRightDrawable(R.drawable.nav_share)
        setContentView(R.layout.activity_product_sell_detail)
        val recyclerView = findViewById<CWrapRecyclerView>(R.id.recycler_view)

        adapterHelper = PictureAdapterHelper(recyclerView)
        // The cast holds because PictureAdapterHelper.createAdapter builds a
        // SellDetailPictureAdapter.
        adapter = adapterHelper!!.adapter as SellDetailPictureAdapter
        val headerView = layoutInflater.inflate(
            R.layout.activity_product_sell_detail_header_view,
            recyclerView, false
        )
        createDateText = headerView.findViewById(R.id.tv_create_date)
        // In the buyer view the date keeps the visibility set by the header layout.
        if (!fromSell) {
            createDateText.visibility = View.VISIBLE
        }
        titleText = headerView.findViewById(R.id.tv_title)
        priceText = headerView.findViewById(R.id.tv_price)
        categoryText = headerView.findViewById(R.id.tv_category)
        collectionText = headerView.findViewById(R.id.tv_collections)
        featureText = headerView.findViewById(R.id.tv_feature)
        certLevelText = headerView.findViewById(R.id.tv_cert_level)
        certNoText = headerView.findViewById(R.id.tv_cert_no)
        // Added as an adapter header, so the detail fields scroll together with the picture rows.
        adapter!!.addHeaderView(headerView)

        if (!fromSell) {
            findViewById<View>(R.id.container_bottom).visibility = View.GONE
        }
        buyButton.setText(R.string.act_product_sell_detail_btn_buy)
        shareHelper = SharePopup(this, null)
    }

    override fun showDetail(sellDetail: GetSellDetailInfo.SellDetailInfo?) {
        // A null result is ignored, which keeps any earlier listing and leaves the buy button
        // state as it was.
        if (sellDetail == null)
            return

        this.sellDetail = sellDetail
        createDateText.text = getString(
            R.string.act_product_sell_detail_date,
            StringUtils.formatDate(sellDetail.createTime)
        )
        titleText.text = sellDetail.title
        priceText.text = StringUtils3.formatInteger(sellDetail.sellFund.toDouble())
        priceText.visibility = View.VISIBLE

        val list = sellDetail.list
        // Only the first record fills the header. For example, cert_name "A" and score 95 show as
        // "A | 95". With an empty or null list, these fields keep their earlier text.
        if (list != null && !list.isEmpty()) {
            val recordDetail = list[0]
            categoryText.text = recordDetail.className
            collectionText.text = recordDetail.fullIndexName
            featureText.text = recordDetail.tz
            certLevelText.text = recordDetail.cert_name + " | " + recordDetail.score
            certNoText.text = recordDetail.certNo
        }
        adapter!!.setBottomTips(sellDetail.camera)
        // The picture list gets every record, including the first one shown in the header.
        adapterHelper!!.onDataLoaded(sellDetail.list)
        onDataReady()
    }

    override fun initListeners() {
        buyButton.setOnClickListener(this)
    }

    override fun onDataReady() {
        // Enabled exactly when a listing is held. showDetail calls this after storing one.
        buyButton.isEnabled = sellDetail != null
    }

    protected fun buildPresenter(): SellDetailPresenter {
        return SellDetailPresenter()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // After the web flow returns, whatever the result code, a finish dialog is shown.
        // Confirming it opens the order screen under this class's request code, and the return
        // from that screen triggers onLeftClick.
        if (requestCode == BaseActivity.WEB_REQUEST_CODE) {
            val listener = object : ProductDialog.DialogListener() {
                override fun shouldDismissOnConfirm(): Boolean {
                    startActivityForResult(
                        Intent(
                            this@ProductSellDetailActivity,
                            ProductSellOrderActivity::class.java
                        ),
                        Companion.requestCode
                    )
                    return super.shouldDismissOnConfirm()
                }
            }
            UiHelper.showSinaPayFinishDialog(this, listener)
        } else if (requestCode == Companion.requestCode) {
            onLeftClick()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // With a listing held, checkSinaPay must return true before requestBuyApply is sent.
            // Without a listing, the tap retries loadDetail instead.
            R.id.btn_next_step -> {
                if (sellDetail != null) {
                    if (presenter.checkSinaPay())
                        presenter.requestBuyApply()
                } else {
                    presenter.loadDetail()
                }
            }
        }
    }

    override fun onRightClick(v: View?) {
        val imageUrl = sellDetail?.lableImg
        // Sharing needs the label image URL. The bitmap loads asynchronously, and the loading
        // indicator is hidden in the success callback just before share runs.
        if (imageUrl != null) {
            showLoading()
            ImageLoader.loadBitmapAsync(this, imageUrl, object : ImageLoader.BitmapCallback {
                override fun onBitmapLoaded(bitmap: Bitmap) {
                    hideLoading()
                    share(bitmap, imageUrl)
                }
            })
        }
    }

    inner class PictureAdapterHelper(recyclerView: CWrapRecyclerView) :
        BaseRefreshList<SellDetailCollections>(recyclerView) {

        override fun createAdapter(): WrapRecyclerAdapter<SellDetailCollections> {
            return SellDetailPictureAdapter(this@ProductSellDetailActivity)
        }

        override fun onItemClick(position: Int) {
            val item = getItem(position) as SellDetailCollections
            // Each tapped row opens the picture viewer with exactly two images, descImg then
            // sideImg, under the VALUE extra.
            val pics = arrayOf(item.descImg, item.sideImg)
            val intent = Intent(
                this@ProductSellDetailActivity,
                ProductCollectionsPictureActivity::class.java
            )
            intent.putExtra("com.fintech.receipt.extra.VALUE", pics)
            startActivity(intent)
        }
    }

    companion object {
        // The class takes the next value of the shared request code counter, so a recreated
        // instance still matches it
        private val requestCode = ++BaseActivity.BASE_REQUEST_CODE

        private val fromSellExtra = "com.fintech.receipt.extra.FROM_SELL"

        /**
         * Exposes the key so the manager screen writes the same extra this screen reads in
         * initData.
         */
        fun getFromSellExtra() = fromSellExtra
    }
}
