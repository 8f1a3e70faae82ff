/*
 * Builds and shows a dialog with a swipeable pager of ad images and a tab bar, one page and one
 * tab per ad. showHomeAds fills the pager adapter and the tab bar in the same loop, so tab i
 * always matches page i. PageChangeListener keeps the selected tab following the pager. The close
 * button goes through DismissClickListener, which dismisses the dialog before notifying the
 * caller's CloseListener.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.fintech.receipt.R
import com.fintech.receipt.product.login.prepare.GetHomeAdList
import com.fintech.receipt.tool.WebTool
import com.fintech.receipt.widget.CTabBar
import unnamed.StringUtils3.isBlank

/**
 * 首页广告弹框
 */
class HomeAdDialog(private val context: Context) {

    fun showHomeAds(homeAdList: List<GetHomeAdList.Ad>, listener: CloseListener) {
        val dialog = UiUtils.createDialog(context, R.layout.dialog_home_ad)
        dialog.findViewById<View>(R.id.iv_close).setOnClickListener(DismissClickListener(dialog, listener))

        val vPager = dialog.findViewById<ViewPager>(R.id.view_pager)
        val tabBarAd = dialog.findViewById<CTabBar>(R.id.tab_bar_ad)
        val pagerAdapter = ViewPagerAdapter<View>(context)
        val inflater = LayoutInflater.from(context)
        // Each ad adds a page and a tab together. An ad without both a link and a title still gets
        // a page, but tapping it does nothing.
        for (ad in homeAdList) {
            val imageView = inflater.inflate(R.layout.list_item_home_ad, vPager, false) as ImageView
            ImageLoader.loadImageInto(context, ad.adId, imageView)
            pagerAdapter.addView(imageView)
            tabBarAd.addTab()

            if (!isBlank(ad.adConnect) && !isBlank(ad.title)) {
                imageView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        WebTool.openWeb(context, ad.title, ad.adConnect)
                    }

                })
            }
        }
        // The tab bar is resized and shown only for two or more ads. Its width is the
        // margin_dpi_19 dimension times the page count, so 3 ads give three times that pixel size.
        if (pagerAdapter.count >= 2) {
            val layoutParams = tabBarAd.layoutParams
            layoutParams.width = UiUtils.getDimenPx(R.dimen.margin_dpi_19) * pagerAdapter.count
            tabBarAd.layoutParams = layoutParams
            tabBarAd.visibility = View.VISIBLE
            tabBarAd.setSelection(0)
        }
        vPager.addOnPageChangeListener(PageChangeListener(tabBarAd))
        vPager.adapter = pagerAdapter
        dialog.show()
    }

    interface CloseListener {
        fun onClose()
    }

    class DismissClickListener(private val dialog: Dialog, private val closeListener: CloseListener) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
            closeListener.onClose()
        }
    }

    class PageChangeListener(private val tabBar: CTabBar) : SimplePageChangeListener() {
        override fun onPageSelected(position: Int) {
            tabBar.setSelection(position)
        }
    }
}
