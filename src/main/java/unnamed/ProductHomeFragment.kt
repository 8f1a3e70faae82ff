/*
 * Hosts the product home screen, with an advertisement banner, a horizontal strip of recently
 * completed deals, and a three-tab pager of ongoing scenes, preview scenes and auction stations.
 * Loads are requested from the activity's presenter, cast to MarketPresenter, which delivers
 * results back through the public show* methods. Each list response is cached and then followed by
 * a detail request built from the non-null uids of its records. The nested fragments read the
 * cached fields when they are shown, to decide whether to reload. A countdown tied to the ongoing
 * list pushes elapsed time to that tab's adapter and reloads the list when it finishes.
 */
package unnamed

import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fintech.receipt.R
import com.fintech.receipt.merchant.auction.GetAuctionRecentlyDealList
import com.fintech.receipt.merchant.auction.GetAuctionStationDetail
import com.fintech.receipt.merchant.auction.GetAuctionStationList
import com.fintech.receipt.merchant.auction.GetPublishSceneDetail
import com.fintech.receipt.merchant.auction.GetPublishSceneList
import com.fintech.receipt.product.GetHomeAdvertisementList
import com.fintech.receipt.product.ProductActivity
import com.fintech.receipt.tool.WebTool
import com.fintech.receipt.widget.CTabBar
import com.fintech.receipt.widget.CWrapRecyclerView

class ProductHomeFragment(
    private val context: ProductActivity
) : TabPage(false), CTabBar.OnTabChangeListener {

    /**
     * These lateinit views, adapters and fragments are assigned only in onViewCreated. A show*
     * callback that arrives before then throws UninitializedPropertyAccessException.
     */
    private lateinit var adAdapter: BannerAdapter<GetHomeAdvertisementList.HomeAdvertisement>
    private lateinit var adPager: ViewPager
    private lateinit var tabBarAd: CTabBar
    private lateinit var recentlyDealAdapter: RecentlyDealAdapter
    private lateinit var auctionPager: ViewPager
    private lateinit var auctionTabBar: CTabBar
    private lateinit var ongoingFragment: OngoingFragment
    private lateinit var previewFragment: PreviewFragment
    private lateinit var stationFragment: StationFragment

    /**
     * These hold the last responses. The nested fragments' onShow checks them for null to decide
     * whether a reload is needed.
     */
    private var ongoingList: GetPublishSceneList? = null
    private var ongoingDetail: GetPublishSceneDetail? = null
    private var previewList: GetPublishSceneList? = null
    private var previewDetail: GetPublishSceneDetail? = null
    /**
     * Stays null until the first ongoing list arrives, so the start and stop calls in onShow and
     * onHide do nothing before then.
     */
    private var countdownTimer: CountDownHelper? = null
    private var auctionStationList: GetAuctionStationList? = null
    private var auctionStationDetail: GetAuctionStationDetail? = null

    private var recentlyDealList: GetAuctionRecentlyDealList? = null

    /**
     * These are request keys that are passed to the presenter and handed back to the show*
     * methods. They are not pager positions: the ongoing page sits at pager position 0.
     */
    private val ongoingTabIndex = 1
    private val previewTabIndex = 2

    /**
     * Owns the three tab pages. Pages are added in the same order as the tabs, so setCurrent(i)
     * and tab i refer to the same page.
     */
    private val pagerManager: TabPageManager<TabPage> = TabPageManager()

    /**
     * Forwards the parent lifecycle so the nested pages receive resume as well.
     */
    override fun onParentResume() {
        super.onParentResume()
        this.pagerManager.onParentResume()
    }

    /**
     * Collects every non-null uid, keeping record order and skipping nulls. A null or empty list,
     * or one where every uid is null, sends no detail request.
     */
    private fun loadStationUids(
        records: List<GetAuctionStationList.AuctionStation>?
    ) {
        val uidList = mutableListOf<String>()
        records?.forEach {
            if (it.uid != null) {
                uidList.add(it.uid)
            }
        }
        if (uidList.isNotEmpty()) {
            val uids = StringUtils3.join(uidList)
            (context.presenter as MarketPresenter).loadAuctionStationDetail(uids)
        }
    }

    /**
     * Works like loadStationUids, but also passes type and tabIndex through, so the detail
     * response can be routed to the right tab by showPublishSceneDetail.
     */
    private fun loadPublishUids(
        records: List<GetPublishSceneList.PublishScene>?,
        type: String,
        tabIndex: Int
    ) {
        val idList = mutableListOf<String>()
        records?.forEach {
            if (it.uid != null) {
                idList.add(it.uid)
            }
        }
        if (idList.isNotEmpty()) {
            val uids = StringUtils3.join(idList)
            (context.presenter as MarketPresenter).loadPublishSceneDetail(
                uids, type, tabIndex
            )
        }
    }

    override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.fragment_product_home, parent, false)
    }

    /**
     * Builds a new helper each time. The caller must stop any previous one first, because this
     * method overwrites the only reference to it.
     */
    private fun startCountdown() {
        // 一天（毫秒）
        countdownTimer = CountDownHelper(86400000).apply {
            start()
            setListener(object : CountDownHelper.CountDownListener {
                // Reloading the ongoing list leads to showPublishScenes, which restarts the
                // countdown. Each finish therefore begins a fresh cycle.
                override fun onFinish() {
                    (context.presenter as MarketPresenter).loadPublishSceneList(ongoingTabIndex)
                }

                // The elapsed count is maxCount minus remaining. For example, maxCount 100 with
                // remaining 40 passes 60 to the ongoing adapter.
                override fun onTick(maxCount: Int, remaining: Int) {
                    ongoingFragment.setElapsedSeconds(maxCount - remaining)
                }
            })
        }
    }

    override fun onViewCreated(container: View) {
        val topTitleView = container.findViewById<View>(R.id.container_top_title)
        UiUtils.addStatusBarTopMargin(context, topTitleView)

        // 广告
        val adLayout = container.findViewById<View>(R.id.container_home_ad)
        // Sets the banner container's height from UiUtils.scaleByScreenWidth using 355 and 148.
        val adParams = adLayout.layoutParams
        adParams.height = UiUtils.scaleByScreenWidth(355, 148)
        adLayout.layoutParams = adParams

        tabBarAd = container.findViewById(R.id.tab_bar_ad)
        adPager = container.findViewById(R.id.view_pager_ad)
        adAdapter = BannerAdapter(context)
        adPager.setAdapter(adAdapter)

        // 最近成交
        val recyclerView: CWrapRecyclerView = container.findViewById(
            R.id.recycler_view_recently_deal
        )
        recyclerView.setOrientation(LinearLayoutManager.HORIZONTAL)
        recentlyDealAdapter = RecentlyDealAdapter(context)
        recyclerView.setAdapter(recentlyDealAdapter)
        // Ignores position, so every item opens the same recently-deal web page.
        recentlyDealAdapter.setOnItemClickListener(
            object : WrapRecyclerAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    WebTool.openWebByType(
                        context,
                        "",
                        ApiEndpoint.AUCTION_RECENTLY_DEAL
                    )
                }
            }
        )

        // 进行中、预展、拍场 viewPager
        auctionTabBar = container.findViewById(R.id.tab_bar_auction)
        auctionPager = container.findViewById(R.id.view_pager_auction)
        auctionTabBar.addTextTab(15, 17, true).setTitleRes(
            R.string.act_product_home_tab_ongoing
        )
        auctionTabBar.addTextTab(15, 17, true).setTitleRes(
            R.string.act_product_home_tab_preview
        )
        auctionTabBar.addTextTab(15, 17, true).setTitleRes(
            R.string.act_product_home_tab_station_header
        )

        // Fragments are registered before onParentCreate and before the PageAdapter is built over
        // the manager. Their order fixes which tab shows which page.
        ongoingFragment = OngoingFragment()
        pagerManager.addFragment(ongoingFragment)

        previewFragment = PreviewFragment()
        pagerManager.addFragment(previewFragment)

        stationFragment = StationFragment()
        pagerManager.addFragment(stationFragment)

        pagerManager.onParentCreate(auctionPager, LayoutInflater.from(context))
        auctionPager.setAdapter(PageAdapter(pagerManager))

        // Setting this listener routes each tab change through shouldSelectTab, which switches the
        // page manager.
        auctionTabBar.setOnTabBarListener(this)
        auctionTabBar.setupViewPager(auctionPager)
        // Selects the ongoing tab first.
        auctionTabBar.setSelection(0)
    }

    /**
     * Stops the countdown while hidden. onShow starts it again.
     */
    override fun onHide(force: Boolean) {
        super.onHide(force)
        pagerManager.onFragmentHide()
        countdownTimer?.stop()
    }

    /**
     * Banners are requested on every show. Recent deals are requested only when forced or when
     * none have arrived yet.
     */
    override fun onShow(force: Boolean) {
        super.onShow(force)
        pagerManager.onFragmentShow()

        // 广告首页Banner
        (context.presenter as MarketPresenter).loadHomeAdvertisements()

        // 最近成交
        if (force || recentlyDealList == null) {
            (context.presenter as MarketPresenter).loadAuctionRecentlyDeal()
        }

        // Restarts the countdown after onHide stopped it. Whether it resumes or restarts from full
        // length depends on CountDownHelper.
        countdownTimer?.start()
    }

    fun showRecentlyDeals(
        recentlyDealList: GetAuctionRecentlyDealList
    ) {
        // Caching the list stops later non-forced shows from requesting it again.
        this.recentlyDealList = recentlyDealList
        recentlyDealAdapter.setDataList(recentlyDealList.records)
    }

    fun showAuctionStationDetail(
        auctionStationDetail: GetAuctionStationDetail
    ) {
        this.auctionStationDetail = auctionStationDetail
        stationFragment.showDetail(auctionStationDetail)
    }

    /**
     * A null response only refreshes the station page and keeps the previous cache. New data
     * clears the stale detail before requesting details for its uids.
     */
    fun showAuctionStations(
        data: GetAuctionStationList?
    ) {
        if (data != null) {
            this.auctionStationList = data
            this.auctionStationDetail = null
            stationFragment.setData(data.records)
            loadStationUids(data.records)
        } else {
            stationFragment.refresh()
        }
    }

    fun showPublishSceneDetail(
        data: GetPublishSceneDetail,
        sceneType: Int
    ) {
        // The sceneType echoes the tabIndex given to loadPublishUids. Any value other than the two
        // keys is ignored.
        if (sceneType == ongoingTabIndex) {
            this.ongoingDetail = data
            ongoingFragment.showDetail(data)
        } else if (sceneType == previewTabIndex) {
            this.previewDetail = data
            previewFragment.showDetail(data)
        }
    }

    fun showPublishScenes(
        data: GetPublishSceneList?,
        tabIndex: Int
    ) {
        // The ongoing tab reads pendingScenes and the preview tab reads completedScenes. A null
        // response just refreshes the matching page. Any other tabIndex does nothing.
        if (tabIndex == ongoingTabIndex) {
            if (data == null) {
                ongoingFragment.refresh()
                return
            }
            this.ongoingList = data
            // Clearing the detail means that until new details arrive, OngoingFragment.onShow will
            // request the list again.
            this.ongoingDetail = null
            ongoingFragment.setData(data.pendingScenes)
            // Stopping first keeps only one countdown driving the adapter, since startCountdown
            // replaces the reference.
            countdownTimer?.stop()
            startCountdown()
            loadPublishUids(data.pendingScenes, "4", tabIndex)
        } else if (tabIndex == previewTabIndex) {
            if (data == null) {
                previewFragment.refresh()
                return
            }
            this.previewList = data
            this.previewDetail = null
            previewFragment.setData(data.completedScenes)
            loadPublishUids(data.completedScenes, "3", tabIndex)
        }
    }

    /**
     * A null response is ignored. The indicator is set up only for more than one banner, so a
     * single banner, or none, leaves it untouched.
     */
    fun showHomeAdvertisements(
        data: GetHomeAdvertisementList?
    ) {
        if (data != null) {
            adAdapter.setBanners(data.records)
            if (adAdapter.count > 1) {
                tabBarAd.setTabCount(adAdapter.count)
                val layoutParams = tabBarAd.layoutParams
                // The indicator width grows by one dimension per banner. For example, 3 banners
                // give 3 × margin_dpi_25 in pixels.
                layoutParams.width = adAdapter.count * UiUtils.getDimenPx(R.dimen.margin_dpi_25)
                tabBarAd.layoutParams = layoutParams
                tabBarAd.setSelection(0)

                tabBarAd.setupViewPager(adPager)
            }
        }
    }

    /**
     * Always allows the change, after switching the page manager to the same index.
     */
    override fun shouldSelectTab(tabIndex: Int): Boolean {
        pagerManager.setCurrent(tabIndex)
        return true
    }

    override fun onParentPause() {
        super.onParentPause()
        pagerManager.onParentPause()
    }

    /**
     * Nulling the timer after stopping it keeps a later onShow from starting it again.
     */
    override fun onParentDestroy() {
        super.onParentDestroy()
        pagerManager.onParentDestroy()
        countdownTimer?.stop()
        countdownTimer = null
    }

    /**
     * This inner base shares the auction list layout and shows an empty-note view in place of the
     * list when there is no data.
     */
    open inner class BaseAuctionListFragment<T> : BaseListFragment<T>() {

        private lateinit var emptyNoteView: View

        override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
            return inflater.inflate(R.layout.fragment_product_home_autction, parent, false)
        }

        override fun onViewCreated(container: View) {
            super.onViewCreated(container)
            emptyNoteView = container.findViewById(R.id.container_empty_note)
        }

        /**
         * INVISIBLE keeps the hidden view's layout space, so switching between the list and the
         * note does not shift the layout.
         */
        override fun updateEmptyState() {
            if (dataSource.isEmpty()) {
                recyclerView.visibility = View.INVISIBLE
                emptyNoteView.visibility = View.VISIBLE
            } else {
                recyclerView.visibility = View.VISIBLE
                emptyNoteView.visibility = View.INVISIBLE
            }
        }
    }

    inner class OngoingFragment : BaseAuctionListFragment<GetPublishSceneList.PublishScene>() {

        private lateinit var ongoingAdapter: OngoingAuctionAdapter

        fun setElapsedSeconds(seconds: Int) {
            ongoingAdapter.setElapsedSeconds(seconds)
        }

        override fun onViewCreated(container: View) {
            super.onViewCreated(container)
            // This replaces the helper set by the superclass. The cast below holds because
            // createAdapter returns an OngoingAuctionAdapter.
            dataSource = OngoingAdapterHelper(recyclerView)
            ongoingAdapter = dataSource.adapter as OngoingAuctionAdapter
        }

        /**
         * The reload test uses the outer ongoingDetail rather than the list. The list is requested
         * again until its detail has arrived.
         */
        override fun onShow(force: Boolean) {
            super.onShow(force)
            if (force || ongoingDetail == null) {
                (context.presenter as MarketPresenter).loadPublishSceneList(ongoingTabIndex)
            }
        }

        fun showDetail(data: GetPublishSceneDetail) {
            ongoingAdapter.setSceneDetail(data)
        }
    }

    inner class PreviewFragment :
        BaseAuctionListFragment<GetPublishSceneList.PublishScene>() {

        private lateinit var previewAdapter: PreviewAuctionAdapter

        override fun onViewCreated(container: View) {
            super.onViewCreated(container)
            // This replaces the helper set by the superclass. The cast below holds because
            // createAdapter returns an PreviewAuctionAdapter.
            dataSource = PreviewAdapterHelper(recyclerView)
            previewAdapter = dataSource.adapter as PreviewAuctionAdapter
        }

        override fun onShow(force: Boolean) {
            super.onShow(force)
            // Follows the same rule as the ongoing tab, using previewDetail and previewTabIndex.
            if (force || previewDetail == null) {
                (context.presenter as MarketPresenter).loadPublishSceneList(previewTabIndex)
            }
        }

        fun showDetail(data: GetPublishSceneDetail) {
            previewAdapter.setSceneDetail(data)
        }
    }

    /**
     * Extends BaseListFragment directly, so it uses its own layout and gets none of the empty-note
     * handling above.
     */
    inner class StationFragment :
        BaseListFragment<GetAuctionStationList.AuctionStation>() {

        private lateinit var stationAdapter: AuctionStationAdapter

        override fun onViewCreated(container: View) {
            super.onViewCreated(container)

            // The two-column staggered grid is set before the helper is created over the same
            // recyclerView.
            val layoutManager = StaggeredGridLayoutManager(
                2, StaggeredGridLayoutManager.VERTICAL
            )
            recyclerView.setLayoutManager(layoutManager)
            dataSource = StationAdapterHelper(recyclerView)
            stationAdapter = dataSource.adapter as AuctionStationAdapter
        }

        override fun onShow(force: Boolean) {
            super.onShow(force)
            // Unlike the scene tabs, this reload test checks the cached list and not its detail.
            if (force || auctionStationList == null) {
                (context.presenter as MarketPresenter).loadAuctionStationList()
            }
        }

        override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
            return inflater.inflate(
                R.layout.fragment_product_home_station, parent, false
            )
        }

        fun showDetail(data: GetAuctionStationDetail) {
            stationAdapter.setStationDetail(data)
        }
    }

    /**
     * Supplies the ongoing adapter that OngoingFragment casts back after replacing its dataSource.
     */
    inner class OngoingAdapterHelper(
        recyclerView: CWrapRecyclerView
    ) : BaseRefreshList<GetPublishSceneList.PublishScene>(recyclerView) {

        override fun createAdapter(): WrapRecyclerAdapter<GetPublishSceneList.PublishScene> {
            return OngoingAuctionAdapter(context)
        }

        /**
         * Opens the station-detail web page with the clicked scene's uid as shop_uid and its id as
         * scene_id, with an empty title.
         */
        override fun onItemClick(position: Int) {
            val item = getItem(position)

            val webParam = UrlRouter.WebParamBuilder().apply {
                setTitle("")
                setUrlByCode(ApiEndpoint.AUCTION_STATION_DETAIL)
                appendParam("shop_uid", item.uid)
                appendParam("scene_id", item.id)
            }.build()

            webParam.start(context)
        }
    }

    inner class PreviewAdapterHelper(
        recyclerView: CWrapRecyclerView
    ) : BaseRefreshList<GetPublishSceneList.PublishScene>(recyclerView) {

        override fun createAdapter(): WrapRecyclerAdapter<GetPublishSceneList.PublishScene> {
            return PreviewAuctionAdapter(context)
        }

        /**
         * Builds the same web parameters as the ongoing helper, using the preview scene's uid and
         * id.
         */
        override fun onItemClick(position: Int) {
            val item = getItem(position)

            val webParam = UrlRouter.WebParamBuilder().apply {
                setTitle("")
                setUrlByCode(ApiEndpoint.AUCTION_STATION_DETAIL)
                appendParam("shop_uid", item.uid)
                appendParam("scene_id", item.id)
            }.build()

            webParam.start(context)
        }
    }

    inner class StationAdapterHelper(
        recyclerView: CWrapRecyclerView
    ) : BaseRefreshList<GetAuctionStationList.AuctionStation>(recyclerView) {

        override fun createAdapter(): WrapRecyclerAdapter<GetAuctionStationList.AuctionStation> {
            return AuctionStationAdapter(context)
        }

        /**
         * Opens the station-detail page with shop_uid only, since station records add no scene_id.
         */
        override fun onItemClick(position: Int) {
            val item = getItem(position)

            val webParam = UrlRouter.WebParamBuilder().apply {
                setTitle("")
                setUrlByCode(ApiEndpoint.AUCTION_STATION_DETAIL)
                appendParam("shop_uid", item.uid)
            }.build()

            webParam.start(context)
        }
    }
}
