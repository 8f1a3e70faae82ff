/*
 * Drives a paged list on a wrapping RecyclerView. Subclasses supply the adapter and fetch data in
 * loadData for the first page or loadMore for the next one, then report back through onDataLoaded
 * or finishLoading. A shared refreshing flag decides whether a result replaces or appends the
 * items and whether the page number resets or advances. onRefresh sets the flag, onLoadMore clears
 * it, and both report methods set it back to true. updateEmptyState then switches between the list
 * and the empty view according to the adapter's data count.
 */
package unnamed;

import android.view.View;

import com.fintech.receipt.widget.CEmptyNoteView;
import com.fintech.receipt.widget.CWrapRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 无限滚动列表控制器
 * <p>
 * 需要填充数据的方法有：{@link #onDataLoaded(List)} 或 {@link #finishLoading()}
 * <p>
 * 需要点击事件，则实现方法 {@link #onItemClick(int)}
 * <p>
 * </br>
 * </br>
 * {@link BaseRefreshList#BaseRefreshList(CWrapRecyclerView)}：不支持下拉刷新和上拉加载更多</br>
 * {@link BaseRefreshList#BaseRefreshList(CWrapRecyclerView, CEmptyNoteView)}：不支持下拉刷新和上拉加载更多</br>
 * {@link BaseRefreshList#BaseRefreshList(CWrapRecyclerView, CEmptyNoteView, boolean, boolean)}：支持下拉刷新和上拉加载更多</br>
 * </br>
 * Loading、Empty、Refresh 和 Loading More 的 View 还可以定制，重写方法 {@link #createRefreshCreator()}、{@link #createRefreshViewCreator(View)} 和 {@link #createLoadCreator()}</br>
 *
 * @param <T> 数据类型
 */
public abstract class BaseRefreshList<T> implements LoadCreator.LoadMoreListener, RefreshCreator.RefreshListener, WrapRecyclerAdapter.OnItemClickListener {
    /**
     * Backing list kept across loads: a refresh clears it before adding, a load-more appends to
     * it, and the same instance is handed to the adapter after each change.
     */
    private List<T> items = new ArrayList<>();
    private WrapRecyclerAdapter<T> adapter;
    protected CWrapRecyclerView recyclerView;
    protected CEmptyNoteView emptyView;

    /**
     * Number of the last loaded page. onDataLoaded resets it to 1 after a refresh and adds one
     * after each load-more. finishLoading leaves it unchanged, so a failed page can be requested
     * again with the same number.
     */
    protected int page = 1;

    /**
     * 加载更多时以列表最后一项回调
     */
    public void loadMore(T item) {
    }

    /**
     * 列表 item 点击
     *
     * @param position 列表item的位置
     */
    @Override
    public void onItemClick(int position) {
    }

    /**
     * 这会加载该列表指定页数的数据，子类继承此方法并实现网络请求即可<br/>
     * 如加载其中一页失败，调用{@link #finishLoading()}，从而还原列表，允许再次加载此页
     */
    public void loadData() {
    }

    /**
     * 下拉刷新监听，子类可以重写实现
     */
    protected RefreshCreator createRefreshCreator() {
        return new DefaultRefreshCreator(this);
    }

    /**
     * 上拉加载更多监听，子类可以重写实现
     */
    protected LoadCreator createLoadCreator() {
        return new DefaultLoadCreator(this);
    }

    /**
     * Mode for the next onDataLoaded or finishLoading call: true means replace and reset, false
     * means append and advance. Both report methods set it back to true, so any loadData call not
     * preceded by onLoadMore is handled as a refresh.
     */
    private boolean refreshing = true;

    public WrapRecyclerAdapter<T> getAdapter() {
        return adapter;
    }

    /**
     * Pull-to-refresh entry: marks the next result as a refresh, then asks the subclass to fetch
     * the first page.
     */
    @Override
    public void onRefresh() {
        refreshing = true;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // With no data items there is no last item to page from, so the request is ignored and the
        // mode flag is left as it was.
        if (adapter.getDataCount() > 0) {
            refreshing = false;
            loadMore(adapter.getDataItem(adapter.getDataCount() - 1));
        }
    }

    /**
     * Reports a fetched page; a null or empty list counts as zero items. Fewer than 10 items is
     * taken as the last page. For example, a load-more that returns 7 items turns loading more
     * off, while one that returns 10 keeps it on and moves page from 1 to 2.
     */
    public void onDataLoaded(List<T> list) {
        if (refreshing) {
            items.clear();
        }
        int count = 0;
        if (!StringUtils.isEmpty(list)) {
            items.addAll(list);
            count = list.size();
        }
        adapter.setDataList(items);
        if (refreshing) {
            page = 1;
            recyclerView.setRefreshEnabled(loadMoreEnabled && count >= 10);
            if (emptyView != null) {
                emptyView.refresh();
            }
        } else {
            page++;
            recyclerView.setLoadMoreEnabled(loadMoreEnabled && count >= 10);
        }
        refreshing = true;
        updateEmptyState();
    }

    /**
     * Guard for loadOnce; nothing in this class clears it, so loadOnce starts loadData at most
     * once per instance.
     */
    private boolean loading = false;

    /**
     * 只加载一次数据，之后的调用不会理睬
     */
    public void loadOnce() {
        if (!loading) {
            loading = true;
            loadData();
        }
    }

    public BaseRefreshList(CWrapRecyclerView recyclerView) {
        this(recyclerView, null);
    }

    public BaseRefreshList(CWrapRecyclerView recyclerView, CEmptyNoteView emptyView) {
        this(recyclerView, emptyView, false, false);
    }

    public BaseRefreshList(CWrapRecyclerView recyclerView,
                           CEmptyNoteView emptyView,
                           boolean refreshOrNot,
                           boolean loadMoreOrNot) {
        this(recyclerView, emptyView, null, refreshOrNot, loadMoreOrNot);
    }

    public BaseRefreshList(CWrapRecyclerView recyclerView,
                           CEmptyNoteView emptyView,
                           View headerView) {
        this(recyclerView, emptyView, headerView, false, false);
    }

    /**
     * 初始化列表
     *
     * @param recyclerView       列表主体
     * @param emptyView          空白页面或者加载页面
     * @param headerView         会在空视图时被隐藏
     * @param refreshOrNot       支持下拉刷新
     * @param loadMoreOrNot      支持上拉加载更多
     */
    public BaseRefreshList(CWrapRecyclerView recyclerView,
                           CEmptyNoteView emptyView,
                           View headerView,
                           boolean refreshOrNot,
                           boolean loadMoreOrNot) {
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.headerView = headerView;

        // createAdapter and the creator factory methods run inside this constructor, before a
        // subclass's own field initializers have run, so their overrides must not rely on subclass
        // fields.
        adapter = createAdapter();
        adapter.setOnItemClickListener(this);

        if (refreshOrNot) {
            RefreshCreator refreshCreator = createRefreshCreator();
            // The refresh view becomes an adapter header. When an empty view exists, it gets its
            // own creator so the empty page can also drive a refresh.
            View refreshView = refreshCreator.createView(recyclerView.getContext(), recyclerView);
            refreshCreator.init();

            this.recyclerView.setRefreshViewCreator(refreshCreator);
            adapter.setHeaderView(refreshView);

            if (emptyView != null) {
                emptyView.setRefreshViewCreator(createRefreshViewCreator(emptyView));
            }
        }

        if (loadMoreOrNot) {
            LoadCreator loadCreator = createLoadCreator();
            View loadMoreView = loadCreator.createView(recyclerView.getContext(), recyclerView);
            loadCreator.init();

            this.recyclerView.setLoadViewCreator(loadCreator);
            // loadMoreEnabled is assigned only here. With load-more off it stays false, so the
            // later page-size checks never switch loading more on.
            this.loadMoreEnabled = (loadCreator != null);

            if (loadMoreView != null) {
                adapter.setFooterView(loadMoreView);
            }
        }

        recyclerView.setAdapter(adapter);
    }

    protected T getItem(int pos) {
        return getAdapter().getDataItem(pos);
    }

    private boolean loadMoreEnabled;

    /**
     * 空白页面或者加载页面的 Refresh View
     */
    protected RefreshCreator createRefreshViewCreator(View refreshView) {
        // Keeps the default refresh behaviour but returns the supplied view, here the empty view,
        // as the refresh view.
        return new DefaultRefreshCreator(this) {
            @Override
            protected View getView() {
                return refreshView;
            }
        };
    }

    protected abstract WrapRecyclerAdapter<T> createAdapter();

    /**
     * 完成加载，之后调用此方法，用以刷新空白页面或者加载页面
     */
    public void finishLoading() {
        // Meant for a failed load: items and page stay as they were, only the recycler's refresh
        // or load-more switch is set from loadMoreEnabled, and the mode flag is reset.
        if (refreshing) {
            recyclerView.setRefreshEnabled(loadMoreEnabled);
            if (emptyView != null) {
                emptyView.refresh();
            }
        } else {
            recyclerView.setLoadMoreEnabled(loadMoreEnabled);
        }
        refreshing = true;
        updateEmptyState();
    }

    public int getItemCount() {
        return adapter.getDataCount();
    }

    public boolean isEmpty() {
        return adapter.isEmpty();
    }

    protected View headerView;

    /**
     * 根据列表数量更新{@link #emptyView}和{@link #recyclerView}的显示状态
     */
    public void updateEmptyState() {
        // Does nothing unless both views exist. With an empty adapter the header and list are
        // hidden and the empty view is shown; otherwise the reverse.
        if (recyclerView != null && emptyView != null) {
            boolean displayEmptyPage = isEmpty();
            if (displayEmptyPage) {
                if (this.headerView != null) {
                    this.headerView.setVisibility(View.GONE);
                }
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                if (this.headerView != null) {
                    this.headerView.setVisibility(View.VISIBLE);
                }
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
    }
}
