/*
 * Shows sell listings in a two-column staggered grid that pages through the activity's presenter,
 * with filter and sort popups that narrow one shared request parameter object. Filter and sort
 * choices write into that parameter and reload from the first page, and results arrive through the
 * public onSellListLoaded, onFindNoteLoaded and onTradeSellTypeLoaded methods. Both popups need
 * find-note data before they open, and the filter also needs the trade sell type, so a tab click
 * without that data sends a load whose reply opens the popup. Opening either popup hides the
 * other.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.product.ProductActivity;
import com.fintech.receipt.product.sell.GetProductSellList;
import com.fintech.receipt.product.sell.GetSellSearchFindNote;
import com.fintech.receipt.product.sell.GetTradeSellType;
import com.fintech.receipt.product.sell.apply.ProductSellApplyActivity;
import com.fintech.receipt.product.sell.detail.ProductSellDetailActivity;
import com.fintech.receipt.product.sell.manager.ProductSellManagerActivity;
import com.fintech.receipt.product.sell.order.ProductSellOrderActivity;
import com.fintech.receipt.widget.CEmptyNoteView;
import com.fintech.receipt.widget.CWrapRecyclerView;

public final class ProductSellListFragment extends TabPage implements
        View.OnClickListener {

    private ProductActivity activity;
    /**
     * True while the next list response is the first page of a fresh load; it is passed to the
     * presenter, and in onSellListLoaded it decides whether a null result is handed on as data and
     * whether the grid scrolls to the top.
     */
    private boolean firstPage = true;
    /**
     * One parameter object is reused for every page, so later pages keep the filter and sort
     * criteria written into it; only lastId changes from page to page.
     */
    private GetProductSellList.Parameter parameter = new GetProductSellList.Parameter();

    public ProductSellListFragment(@NonNull ProductActivity context) {
        super(false);
        this.activity = context;
    }

    /**
     * lastId 0 asks for the first page, as loadData does; otherwise it is the id of the last shown
     * item, passed in by loadMore.
     */
    private void loadPage(int lastId) {
        parameter.setLastId(lastId);
        activity.getPresenter().loadProductSellList(parameter, firstPage);
    }

    @Override
    protected View createView(@NonNull ViewGroup parent,
                              @NonNull LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_product_sell, parent, false);
    }

    @Override
    protected void onViewCreated(@NonNull View container) {
        UiUtils.addStatusBarTopMargin(activity,
                container.findViewById(R.id.container_top_title));
        View ivMore = container.findViewById(R.id.iv_more);
        ivMore.setOnClickListener(this);

        layoutFilter = container.findViewById(R.id.container_filter);
        tvFilter = container.findViewById(R.id.tv_filter);
        ivFilter = container.findViewById(R.id.iv_filter);
        layoutSort = container.findViewById(R.id.container_sort);
        ivSort = container.findViewById(R.id.iv_sort);

        recyclerView = container.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL));
        CEmptyNoteView viewEmptyNote = container
                .findViewById(R.id.view_empty_note);
        adapterHelper = new SellListHelper(recyclerView, viewEmptyNote);

        FrameLayout layoutFilterSortContent = container
                .findViewById(R.id.container_filter_and_sort_content);
        // The frame that holds both popups consumes every touch, so touches on it stop there.
        layoutFilterSortContent.setOnTouchListener(TouchBlocker.INSTANCE);
        // This local shadows the ProductActivity field, so the filter listener below reaches the
        // presenter through ProductSellListFragment.this.activity.
        Activity activity = this.activity;
        filterHelper = new FilterHelper(activity, layoutFilterSortContent,
                new FilterHelper.FilterListener() {
                    @Override
                    public void onFilterSubmit(String name, int type, String source,
                                                 String certLevel, String no, String score, String sn,
                                                 String serial, String category, boolean isForward) {
                        // A submitted filter copies each criterion into the shared parameter and
                        // then reloads, and loadData resets firstPage and lastId so the results
                        // start from page one.
                        parameter.setClassType(type);
                        parameter.setType(source);
                        parameter.setCertLevel(certLevel);
                        parameter.setSnNo(no);
                        parameter.setScore(score);
                        parameter.setBuhaoFlag(sn);
                        parameter.setBianhaoFourFlag(serial);
                        parameter.setLableId(category);
                        tvFilter.setText(name);
                        layoutFilter.setSelected(isForward);
                        adapterHelper.loadData();
                    }

                    @Override
                    public void onDismiss() {
                        ivFilter.setImageResource(R.drawable.icon_tab_expand);
                        filterShown = false;
                    }

                    @Override
                    public void onTabSelected(int lableId) {
                        // The request code is the filter code plus the label id, for example 100 +
                        // 7 = 107, and onFindNoteLoaded splits it apart again; the split recovers
                        // the label only when the label is under 100.
                        ProductSellListFragment.this.activity
                                .getPresenter().loadSearchFindNote(lableId, filterRequestCode + lableId);
                    }
                });
        sortHelper = new SortHelper(activity, layoutFilterSortContent,
                new SortHelper.SortListener() {
                    @Override
                    public void onSortSelected(int select) {
                        // Any positive sort choice highlights the sort tab.
                        layoutSort.setSelected(select > 0);
                        parameter.setOrderBy(select);
                        adapterHelper.loadData();
                    }

                    @Override
                    public void onDismiss() {
                        ivSort.setImageResource(R.drawable.icon_tab_expand);
                        sortShown = false;
                    }
                });

        moreMenuHelper = new MoreMenuHelper(activity);
        layoutFilter.setOnClickListener(this);
        layoutSort.setOnClickListener(this);
    }

    @Override
    protected void onShow(boolean refresh) {
        super.onShow(refresh);

        adapterHelper.loadOnce();

        // The trade sell type is requested on every show until a response has been stored.
        if (tradeSellType == null) {
            activity.getPresenter().loadTradeSellType();
        }
    }

    @Override
    public void onParentDestroy() {
        super.onParentDestroy();
        if (filterHelper != null) {
            filterHelper.destroy();
        }
    }

    /**
     * A null result stops loading; on a first page null is also handed to the helper as that
     * page's data. After the first page is handled the grid goes back to the top and firstPage is
     * cleared, so responses from loadMore skip both steps.
     */
    public void onSellListLoaded(GetProductSellList tradeSellList) {
        if (tradeSellList != null) {
            adapterHelper.onDataLoaded(tradeSellList.getRecords());
        } else {
            adapterHelper.finishLoading();
            if (firstPage) {
                adapterHelper.onDataLoaded(null);
            }
        }
        if (firstPage) {
            recyclerView.scrollToPosition(0);
            firstPage = false;
        }
    }

    public void onFindNoteLoaded(GetSellSearchFindNote findNote, int parameter) {
        // parameter carries the request code (hundreds) plus the label id (remainder)
        int lableId = parameter % 100;
        int requestCode = parameter - lableId;
        // Worked cases: 107 gives label 7 and request code 100, and 200 gives label 0 and request
        // code 200. Label 0 is the base load: it caches findNote, feeds both helpers and opens
        // whichever popup the click asked for. A nonzero label only updates the filter's content,
        // and only for filter requests.
        if (lableId == 0) {
            this.findNote = findNote;
            if (filterHelper != null) {
                filterHelper.setFindNote(findNote, lableId);
            }
            if (sortHelper != null) {
                sortHelper.bindSortList(findNote);
            }
            if (requestCode == filterRequestCode) {
                toggleFilter();
            } else if (requestCode == sortRequestCode) {
                toggleSort();
            }
        } else if (requestCode == filterRequestCode) {
            if (filterHelper != null) {
                filterHelper.setFindNote(findNote, lableId);
            }
        }
    }

    /**
     * tradeSellType must be non-null, because getSellType is called on it without a check. When it
     * carries no sell type, the filter is given the fixed list "1,4" instead.
     */
    public void onTradeSellTypeLoaded(GetTradeSellType tradeSellType) {
        this.tradeSellType = tradeSellType;

        String sellType = tradeSellType.getSellType();
        if (sellType != null) {
            if (filterHelper != null) {
                filterHelper.setSellTypes(sellType);
            }
        } else {
            if (filterHelper != null) {
                filterHelper.setSellTypes("1,4");
            }
        }
    }

    public void refresh() {
        adapterHelper.loadData();
    }

    /**
     * Static accessor for the activity field, used by the more-menu listeners below.
     */
    public static final ProductActivity getActivity(
            ProductSellListFragment $this) {
        return $this.activity;
    }

    private MoreMenuHelper moreMenuHelper;
    private FilterHelper filterHelper;
    private SortHelper sortHelper;

    private View layoutFilter;
    private View layoutSort;
    private TextView tvFilter;
    private ImageView ivFilter;
    private ImageView ivSort;

    private CWrapRecyclerView recyclerView;

    /* 列表数据辅助类 */
    private SellListHelper adapterHelper;

    /* 最近一次筛选数据 */
    private GetSellSearchFindNote findNote;
    /* 交易销售类型 */
    private GetTradeSellType tradeSellType;

    private boolean filterShown;
    /**
     * Both request codes are multiples of 100, so a label id under 100 can be added to them and
     * separated again with % 100.
     */
    private final int filterRequestCode = 100;
    private boolean sortShown;
    private final int sortRequestCode = 200;

    /**
     * Sort is hidden first so that only one popup is visible. If the trade sell type is missing,
     * the method only requests it, and onTradeSellTypeLoaded does not open the popup, so a later
     * tap is needed.
     */
    private void toggleFilter() {
        if (sortShown && sortHelper != null) {
            sortHelper.hide();
        }

        if (tradeSellType == null) {
            activity.getPresenter().loadTradeSellType();
        } else {
            filterShown = true;
            ivFilter.setImageResource(R.drawable.icon_tab_shrink);

            if (filterHelper != null) {
                filterHelper.show(parameter);
            }
        }
    }

    private void toggleSort() {
        if (filterShown && filterHelper != null) {
            filterHelper.hide();
        }

        sortShown = true;
        ivSort.setImageResource(R.drawable.icon_tab_shrink);
        if (sortHelper != null) {
            sortHelper.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // The more menu hides both popups before it shows itself.
        if (v.getId() == R.id.iv_more) {
            if (filterHelper != null) {
                filterHelper.hide();
            }
            if (sortHelper != null) {
                sortHelper.hide();
            }

            if (moreMenuHelper != null) {
                moreMenuHelper.show(v,
                        new MoreMenuHelper.SellPopupListener() {
                            @Override
                            public void onPublishSell() {
                                // Each menu action proceeds only when ensureSinaPay returns true for
                                // that action's request code.
                                if (((MarketPresenter) ProductSellListFragment.getActivity(ProductSellListFragment.this)
                                        .getPresenter()).ensureSinaPay(ProductActivity.Companion.getSellApplyCode())) {
                                    openApply();
                                }
                            }

                            @Override
                            public void onSellManager() {
                                if (((MarketPresenter) ProductSellListFragment.getActivity(ProductSellListFragment.this)
                                        .getPresenter()).ensureSinaPay(ProductActivity.Companion.getSellManagerCode())) {
                                    openManager();
                                }
                            }

                            @Override
                            public void onSellOrder() {
                                if (((MarketPresenter) ProductSellListFragment.getActivity(ProductSellListFragment.this)
                                        .getPresenter()).ensureSinaPay(ProductActivity.Companion.getSellOrderCode())) {
                                    openOrder();
                                }
                            }
                        });
            }
        } else if (v.getId() == R.id.container_filter) {
            // A tap on the filter tab closes the popup if it is open. Otherwise it opens the popup
            // at once when findNote is cached, or loads label 0 with code 100; that reply decodes
            // to label 0 and code 100 and then opens the filter.
            if (filterShown) {
                if (filterHelper != null) {
                    filterHelper.hide();
                }
            } else {
                if (findNote != null) {
                    toggleFilter();
                } else {
                    activity.getPresenter()
                            .loadSearchFindNote(0, filterRequestCode);
                }
            }
        } else if (v.getId() == R.id.container_sort) {
            // This works the same way for sort: an uncached tap loads label 0 with code 200, and
            // the reply opens the sort popup.
            if (sortShown) {
                if (sortHelper != null) {
                    sortHelper.hide();
                }
            } else {
                if (findNote != null) {
                    toggleSort();
                } else {
                    activity.getPresenter()
                            .loadSearchFindNote(0, sortRequestCode);
                }
            }
        }
    }

    public void openApply() {
        // Only the apply screen is started for a result, using the activity's sell request code;
        // the manager and order screens are plain starts.
        activity.startActivityForResult(new Intent(activity,
                        ProductSellApplyActivity.class),
                activity.getSellRequestCode());
    }

    public void openManager() {
        activity.startActivity(new Intent(activity,
                ProductSellManagerActivity.class));
    }

    public void openOrder() {
        activity.startActivity(new Intent(activity,
                ProductSellOrderActivity.class));
    }

    /**
     * Connects the BaseRefreshList paging to the fragment: loadData restarts from page one,
     * loadMore continues after the last item, and a tap opens the detail screen.
     */
    final class SellListHelper
            extends BaseRefreshList<GetProductSellList.SellDetail> {
        public SellListHelper(@NonNull CWrapRecyclerView recyclerView,
                              @NonNull CEmptyNoteView viewEmptyNote) {
            super(recyclerView, viewEmptyNote, true, true);
        }

        @NonNull
        @Override
        protected WrapRecyclerAdapter<GetProductSellList.SellDetail> createAdapter() {
            return new ProductSellAdapter(activity);
        }

        @Override
        public void loadMore(@NonNull GetProductSellList.SellDetail value) {
            // Loading more requests the page after the last item's id.
            loadPage(value.getId());
        }

        @Override
        public void loadData() {
            // firstPage is set before the request, so the presenter receives true and the response
            // handler scrolls to the top.
            firstPage = true;
            loadPage(0);
        }

        @Override
        public void onItemClick(int position) {
            // The detail screen receives the tapped item's id and type as extras.
            GetProductSellList.SellDetail value = getItem(position);
            Intent intent = new Intent(activity,
                    ProductSellDetailActivity.class);
            intent.putExtra(
                    "com.fintech.receipt.extra.ID",
                    value.getId());
            intent.putExtra(
                    "com.fintech.receipt.extra.TYPE",
                    value.getType());
            activity.startActivity(intent);
        }
    }
}
