/*
 * Hosts a three-tab screen (home, sell, user) and passes each presenter result to the fragment
 * that shows it. Every resume either starts a login screen or, once logged in, starts a repeating
 * message-status poll and handles one pending deep link. The link comes from the launch or new
 * intent, or else from an http link on the clipboard, and is parsed in dispatchDeepLink.
 * "wuyipage" links go through the presenter and finish in onQueryUrl, while "wuyitype" links open
 * a screen directly. loginState, currentTab and pendingUri carry the state between these steps.
 */
package com.fintech.receipt.product

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.fintech.receipt.BaseActivity
import com.fintech.receipt.FragmentActivity
import com.fintech.receipt.R
import com.fintech.receipt.exhibition.GetExhibitionExpertList
import com.fintech.receipt.exhibition.GetExhibitionShowList
import com.fintech.receipt.merchant.auction.GetAuctionRecentlyDealList
import com.fintech.receipt.merchant.auction.GetAuctionStationDetail
import com.fintech.receipt.merchant.auction.GetAuctionStationList
import com.fintech.receipt.merchant.auction.GetPublishSceneDetail
import com.fintech.receipt.merchant.auction.GetPublishSceneList
import com.fintech.receipt.mode.UserInfo
import com.fintech.receipt.product.login.prepare.LoginPrepareActivity
import com.fintech.receipt.product.sell.GetProductSellList
import com.fintech.receipt.product.sell.GetSellSearchFindNote
import com.fintech.receipt.product.sell.GetTradeSellType
import com.fintech.receipt.product.sell.detail.ProductSellDetailActivity
import com.fintech.receipt.service.ProductService
import com.fintech.receipt.tool.WebTool
import com.fintech.receipt.user.setting.pay.GetPayBalance
import unnamed.Logger
import unnamed.MarketPresenter
import unnamed.ProductHomeFragment
import unnamed.ProductSellListFragment
import unnamed.ProductSellListView
import unnamed.ProductUserFragment
import unnamed.PushUtils
import unnamed.RepeatingTimer
import unnamed.ServiceUrls
import unnamed.StringUtils3
import unnamed.TabPage
import unnamed.TabPageManager
import unnamed.UiUtils

class ProductActivity : FragmentActivity<MarketPresenter, ProductSellListView>(), ProductSellListView {

    // Action codes passed back through onSinaPayChecked to open the matching page.
    companion object {
        var sellApplyCode = 1
            private set
        var sellManagerCode = 2
            private set
        var sellOrderCode = 3
            private set
        var userInfoCode = 4
            private set
        var userSinaPayCode = 5
            private set
        /**
         * User codes 61–67 stay apart from 1–9, so each code matches at most one branch in
         * onSinaPayChecked.
         */
        var userAuctionManagerCode = 61
            private set
        var userParticipateOngoingCode = 62
            private set
        var userParticipateAttentionCode = 63
            private set
        var userParticipateWaitPayCode = 64
            private set
        var userEntrustApplyCode = 65
            private set
        var userEntrustOngoingCode = 66
            private set
        var userEntrustWaitCode = 67
            private set
        var userCodeSeven = 7
            private set
        var userCodeEight = 8
            private set
        var userCodeNine = 9
            private set

        /**
         * Each code takes the next value of the shared counter, so it does not collide with codes
         * taken by other activities. They belong to the class, so a recreated instance still
         * matches the results of the screens it opened.
         */
        private val loginRequestCode = ++BaseActivity.BASE_REQUEST_CODE
        private val sellRequestCode = ++BaseActivity.BASE_REQUEST_CODE
    }

    /**
     * Delay handed to scheduler.startAfter each time onResume finds the user logged in; the timer
     * then calls presenter.loadMessageStatus, whose answer arrives in onMessageStatus.
     */
    private val refreshInterval = 60L

    private lateinit var tabLayouts: Array<ViewGroup>

    private lateinit var fragmentHome: ProductHomeFragment
    private lateinit var fragmentSell: ProductSellListFragment
    private lateinit var fragmentUser: ProductUserFragment

    /**
     * 0 before any login screen has been started, 1 once LoginPrepareActivity has been launched, 2
     * after it returned; only 2 lets onResume process deep links.
     */
    private var loginState = 0
    /**
     * Stays -1 until the first login result, which then selects tab 0; clicks set it to 0, 1 or 2,
     * matching the tabLayouts order.
     */
    private var currentTab = -1
    /**
     * Link waiting to be handled; set from the launch intent and onNewIntent, and cleared once
     * dispatchDeepLink or onQueryUrl has consumed it, so a later resume does not replay it.
     */
    private var pendingUri: Uri? = null
    /**
     * Stopped in onPause and restarted in onResume, so polling runs only while the screen is in
     * the foreground.
     */
    private val scheduler = RepeatingTimer()

    override fun createPresenter(): MarketPresenter {
        return MarketPresenter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        UiUtils.setStatusBarStyle(this, true)
        setContentView(R.layout.activity_product)
        val contentFrame = findViewById<ViewGroup>(R.id.container_product_content)
        // Order must match the fragment order in initFragments and the indices used in onClick,
        // because selectTab uses one index for both.
        tabLayouts = arrayOf(
            findViewById(R.id.container_tab_home),
            findViewById(R.id.container_tab_sell),
            findViewById(R.id.container_tab_user))
        setupWithParent(contentFrame, null)
        // Every fragment view is attached to the content frame up front and hidden; selectTab
        // picks one only after the first login result.
        for (index in 0 until fragmentCollection.count) {
            val view = fragmentCollection.getView(index)
            contentFrame.addView(view)
            view?.visibility = View.GONE
        }
        // Each fire asks the presenter for the message status, which onMessageStatus shows on the
        // user tab.
        scheduler.setListener(object: RepeatingTimer.Listener {
            override fun onFire() {
                presenter.loadMessageStatus()
            }
        })
        PushUtils.startPush(this)
        // Kept until the user is logged in; onResume reads it only when loginState is 2.
        pendingUri = intent.data
    }

    /**
     * Fragments are added home, sell, user, which gives them indices 0, 1 and 2.
     */
    override fun initFragments(fragmentCollection: TabPageManager<TabPage>) {
        fragmentHome = ProductHomeFragment(this)
        fragmentCollection.addFragment(fragmentHome)
        fragmentSell = ProductSellListFragment(this)
        fragmentCollection.addFragment(fragmentSell)
        fragmentUser = ProductUserFragment(this)
        fragmentCollection.addFragment(fragmentUser)
    }

    override fun initListeners() {
        // Every tab sends its clicks to onClick, which maps the view id to a tab index.
        tabLayouts.forEach { it.setOnClickListener(this) }
    }

    override fun onLinkPasswordChecked() {
        fragmentUser.openDepositoryPage()
    }

    override fun onMineAuctionInfo(auctionInfo: GetMineAuctionInfo) {
        fragmentUser.setAuctionInfo(auctionInfo)
    }

    override fun onHomeAdvertisementList(advertisementList: GetHomeAdvertisementList?) {
        fragmentHome.showHomeAdvertisements(advertisementList)
    }

    override fun onProductSellList(list: GetProductSellList?) {
        fragmentSell.onSellListLoaded(list)
    }

    override fun onPublishSceneList(publishSceneList: GetPublishSceneList?, tabIndex: Int) {
        fragmentHome.showPublishScenes(publishSceneList, tabIndex)
    }

    override fun onLinkPasswordValidity(valid: Boolean) {
        fragmentUser.handleDepositoryEntry(valid)
    }

    override fun onQueryUrl(defaultUrl: GetQueryUrl?) {
        // Read before pendingUri is cleared so the clipboard check below can still compare against
        // it.
        var deepLinkUrl = pendingUri?.query
        pendingUri = null
        // Opens the page only for a non-empty url, joining the web service base with the returned
        // relative path.
        if (defaultUrl?.url?.isNotEmpty() == true) {
            WebTool.openWeb(this, defaultUrl?.title, ServiceUrls.getWebService() + defaultUrl?.url)
        }
        // Clear the clipboard once the copied link has been handled.
        val pastedText = UiUtils.getClipboardText(this)
        if (deepLinkUrl != null && pastedText != null && pastedText.contains(deepLinkUrl)) {
            UiUtils.copyToClipboard(this, "")
        }
    }

    override fun onSellSearchFindNote(findNote: GetSellSearchFindNote, itemType: Int) {
        fragmentSell.onFindNoteLoaded(findNote, itemType)
    }

    override fun onTradeSellType(tradeSellType: GetTradeSellType) {
        fragmentSell.onTradeSellTypeLoaded(tradeSellType)
    }

    override fun onPublishSceneDetail(publishSceneDetail: GetPublishSceneDetail, tabIndex: Int) {
        fragmentHome.showPublishSceneDetail(publishSceneDetail, tabIndex)
    }

    /**
     * Action code 0 only updates the user tab's opened status. Any other code opens its page, but
     * only when opened is true, and a code that matches no branch does nothing. For example,
     * (false, 3) does nothing and (true, 3) calls openOrder.
     */
    override fun onSinaPayChecked(opened: Boolean, actionCode: Int) {
        if (actionCode == 0) {
            fragmentUser.setSinaPayOpened(opened)
        } else if (opened) {
            when (actionCode) {
                sellApplyCode -> fragmentSell.openApply()
                sellManagerCode -> fragmentSell.openManager()
                sellOrderCode -> fragmentSell.openOrder()
                userInfoCode -> fragmentUser.openUserInfo()
                userSinaPayCode -> fragmentUser.openSinaPaySettings()
                userAuctionManagerCode -> fragmentUser.openAuctionManager()
                userParticipateOngoingCode -> fragmentUser.openParticipateOngoing()
                userParticipateAttentionCode -> fragmentUser.openParticipateAttention()
                userParticipateWaitPayCode -> fragmentUser.openParticipateWaitPay()
                userEntrustApplyCode -> fragmentUser.openEntrustApply()
                userEntrustOngoingCode -> fragmentUser.openEntrustOngoing()
                userEntrustWaitCode -> fragmentUser.openEntrustWait()
                userCodeSeven -> fragmentUser.openStage()
                userCodeEight -> fragmentUser.openContactsMine()
                userCodeNine -> fragmentUser.openMessage()
            }
        }
    }

    override fun onUserInfo(userInfo: UserInfo) {
        fragmentUser.setUserInfo(userInfo)
    }

    override fun onPayBalance(payBalance: GetPayBalance) {
        fragmentUser.setPayBalance(payBalance)
    }

    override fun onMineRepositorySummary(repositorySummary: GetMineRepositorySummary) {
        fragmentUser.setRepositorySummary(repositorySummary)
    }

    override fun onUserShowStatus(showStatus: GetUserShowStatus) {
        fragmentUser.setUserShowStatus(showStatus)
    }

    override fun onAuctionStationList(auctionStationList: GetAuctionStationList?) {
        fragmentHome.showAuctionStations(auctionStationList)
    }

    override fun onAuctionStationDetail(auctionStationDetail: GetAuctionStationDetail) {
        fragmentHome.showAuctionStationDetail(auctionStationDetail)
    }

    override fun onRecentlyDealList(recentlyDealList: GetAuctionRecentlyDealList) {
        fragmentHome.showRecentlyDeals(recentlyDealList)
    }

    override fun onExhibitionExpertList(exhibitionExpertList: GetExhibitionExpertList?) {
    }

    override fun onExhibitionShowList(exhibitionShowList: GetExhibitionShowList?) {
    }

    override fun onMessageStatus(hasNew: Boolean) {
        fragmentUser.setMessageNewVisible(hasNew)
    }

    /**
     * A screen started with this code that finishes with RESULT_OK makes onActivityResult refresh
     * the sell list.
     */
    fun getSellRequestCode(): Int {
        return sellRequestCode
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any return from the login screen counts as logged in, whatever resultCode is; Android
        // delivers this before onResume, so the following resume sees loginState 2.
        if (requestCode == loginRequestCode) {
            loginState = 2
            startService(Intent(this, ProductService::class.java))
            // Only the first login result picks a tab; later returns keep the tab the user chose.
            if (currentTab == -1) {
                currentTab = 0
                selectTab(currentTab)
            }
        } else if (requestCode == sellRequestCode && resultCode == Activity.RESULT_OK) {
            fragmentSell.refresh()
        }
    }

    override fun onClick(clickView: View?) {
        // Clicks from any other view return without touching the tab.
        when (clickView?.id) {
            R.id.container_tab_home -> currentTab = 0
            R.id.container_tab_sell -> currentTab = 1
            R.id.container_tab_user -> currentTab = 2
            else -> return
        }
        selectTab(currentTab)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces any unhandled link; it is acted on in the next onResume once loginState is 2.
        pendingUri = intent?.data
    }

    override fun onPause() {
        super.onPause()
        scheduler.stop()
    }

    override fun onResume() {
        super.onResume()
        PushUtils.resumePush(this)
        // Login is started when no login screen has been started yet or when the presenter reports
        // the user info as modified; otherwise the poll starts.
        if (loginState != 0 && presenter.isUserInfoModified().not()) {
            scheduler.startAfter(refreshInterval)
            if (loginState == 2) {
                var deepLinkUrl: String? = null
                val deepLinkUri = pendingUri
                if (deepLinkUri != null) {
                    val deepLinkQuery = deepLinkUri.query
                    deepLinkUrl = deepLinkQuery
                    Logger.logInfo("ProductActivity", deepLinkQuery)
                    // A link without a query is dropped instead of dispatched, so it is not
                    // checked again.
                    if (deepLinkUrl != null) {
                        dispatchDeepLink(deepLinkUrl)
                    } else {
                        pendingUri = null
                    }
                } else {
                    // Fall back to a campaign link copied to the clipboard.
                    val pastedText = UiUtils.getClipboardText(this)
                    if (pastedText != null && StringUtils3.isBlank(pastedText).not()) {
                        // Only an http link whose path is exactly "/campaign/wechatjump"
                        // qualifies; its query becomes the link, and storing the uri in pendingUri
                        // lets onQueryUrl compare it with the clipboard later.
                        if (pastedText.startsWith("http")) {
                            val uri = Uri.parse(pastedText.toString())
                            if (uri.path == "/campaign/wechatjump") {
                                deepLinkUrl = uri.query
                                pendingUri = uri
                                dispatchDeepLink(deepLinkUrl)
                            }
                        }
                    }
                }
            }
        } else {
            // Set to 1 before launching, so the next resume after the login result does not start
            // another login.
            loginState = 1
            val intent = Intent(this, LoginPrepareActivity::class.java)
            startActivityForResult(intent, loginRequestCode)
        }
    }

    private fun dispatchDeepLink(deepLinkUrl: String?) {
        var deepLinkAction = ""
        val deepLinkParams = mutableMapOf<String, String>()
        // For a page link, the text after the first four characters goes to the presenter, so
        // "wuyipage=a" becomes "page=a"; pendingUri is kept so onQueryUrl can clear the clipboard.
        if (deepLinkUrl?.startsWith("wuyipage") == true) {
            presenter.loadQueryUrl(deepLinkUrl.substring(4))
        } else {
            pendingUri = null
            if (deepLinkUrl?.startsWith("wuyitype") == true) {
                // Example "wuyitype=sell&sell_id=12&sell_type=3": substring(9) drops "wuyitype="
                // and leaves action "sell", and the other parts become sell_id=12 and sell_type=3.
                // A part that does not split into exactly two pieces on "=" is skipped, and a
                // repeated key keeps its last value.
                StringUtils3.splitBy(deepLinkUrl, "&").forEach {
                    if (it.startsWith("wuyitype")) {
                        deepLinkAction = it.substring(9)
                    } else {
                        val pair = it.split("=")
                        if (pair.size == 2) {
                            deepLinkParams[pair[0]] = pair[1]
                        }
                    }
                }
                when (deepLinkAction) {
                    "sell" -> {
                        // Missing or non-numeric values fall back to 0, so the detail screen opens
                        // only when both values are positive, e.g. sell_id=12 with sell_type=3.
                        val sellId = deepLinkParams["sell_id"]?.toIntOrNull() ?: 0
                        val sellType = deepLinkParams["sell_type"]?.toIntOrNull() ?: 0
                        if (sellId > 0 && sellType > 0) {
                            val sellIntent = Intent(this, ProductSellDetailActivity::class.java)
                            sellIntent.putExtra("com.fintech.receipt.extra.ID", sellId)
                            sellIntent.putExtra("com.fintech.receipt.extra.TYPE", sellType)
                            startActivity(sellIntent)
                        }
                    }
                }
                // Clears the clipboard only when it holds this link; pendingUri is already null
                // here, so without this the clipboard fallback in onResume would dispatch the same
                // link again.
                val pastedText = UiUtils.getClipboardText(this)
                if (pastedText != null && pastedText.contains(deepLinkUrl)) {
                    UiUtils.copyToClipboard(this, "")
                }
            }
        }
    }

    /**
     * Shows the fragment at the index and marks only its tab as selected, deselecting the others.
     */
    private fun selectTab(index: Int) {
        fragmentCollection.setCurrent(index)
        for (tabIndex in tabLayouts.indices) {
            tabLayouts[tabIndex].isSelected = index == tabIndex
        }
    }

}
