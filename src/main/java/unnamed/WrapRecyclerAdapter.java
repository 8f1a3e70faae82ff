/*
 * RecyclerView adapter that lays out header views, then data items, then footer views in one
 * position range. getItemViewType gives headers types from 100 and footers types from 200.
 * createHolder turns those types back into fixed holders for the stored views, and bindHolder
 * passes each holder its index within its own section. Data changes are reported only to an
 * OnDataChangedListener through notifyDataChanged, not through RecyclerView's notify methods.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class WrapRecyclerAdapter<T> extends RecyclerView.Adapter {
    private static final String TAG = "WrapRecyclerAdapter";
    /**
     * Data view types from getDataItemViewType must stay below 100, or createHolder treats them as
     * header or footer types; header types reach the footer range once there are 100 headers.
     */
    private static final int HEADER_VIEW_TYPE = 100;
    private static final int FOOTER_VIEW_TYPE = HEADER_VIEW_TYPE * 2;
    protected Context context;
    protected LayoutInflater inflater;
    private List<T> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnDataChangedListener onDataChangedListener;

    private View headerView;
    private View footerView;
    private List<View> headerViews;
    private List<View> footerViews;

    public WrapRecyclerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        setHasStableIds(false);
        headerViews = new ArrayList<>();
        footerViews = new ArrayList<>();
    }

    /**
     * Takes an adapter position despite the parameter name; positions below the header count are
     * headers.
     */
    private boolean isHeaderPosition(int viewType) {
        return viewType < getHeaderCount();
    }

    private boolean isFooterPosition(int viewType) {
        return viewType >= getHeaderCount() + getDataCount();
    }

    protected int getDataItemViewType(int position) {
        return 0;
    }

    protected abstract RecyclerItemHolder createViewHolder(View view);

    /**
     * Example with headerView set, one entry in headerViews, three items and one footer view: type
     * 100 gives headerView, 101 gives headerViews[0] and 200 gives footerViews[0]. A footer type
     * beyond the footerViews entries gives footerView.
     */
    public final RecyclerItemHolder createHolder(ViewGroup parent, int viewType) {
        Logger.logInfo(TAG, "onCreateViewHolder viewType = " + viewType);
        if (viewType >= FOOTER_VIEW_TYPE) {
            int footerViewHolder = viewType - FOOTER_VIEW_TYPE;
            if (footerViewHolder < footerViews.size()) {
                return new FixedViewHolder(footerViews.get(footerViewHolder));
            }
            return new FixedViewHolder(footerView);
        } else if (viewType >= HEADER_VIEW_TYPE) {
            if (headerView != null) {
                if (viewType == HEADER_VIEW_TYPE) {
                    return new FixedViewHolder(headerView);
                } else {
                    // When headerView is present it takes type 100, so the headerViews entries
                    // start at 101.
                    return new FixedViewHolder(headerViews.get(viewType - HEADER_VIEW_TYPE - 1));
                }
            } else {
                return new FixedViewHolder(headerViews.get(viewType - HEADER_VIEW_TYPE));
            }
        }
        return createDataHolder(parent, viewType);
    }

    protected RecyclerItemHolder createDataHolder(ViewGroup parent, int viewType) {
        return createViewHolder(getInflater().inflate(getLayoutId(), parent, false));
    }

    protected LayoutInflater getInflater() {
        return inflater;
    }

    protected abstract int getLayoutId();

    protected void bindItemClick(final int position, View holderView) {
        if (holderView != null) {
            holderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position);
                }
            });
        }
    }

    public void setDataList(List<T> dataList) {
        // Copies the elements into its own list, so later changes to the caller's list do not show
        // here; when StringUtils.isEmpty reports the list empty, no data remains.
        this.dataList.clear();
        if (!StringUtils.isEmpty(dataList)) {
            this.dataList.addAll(dataList);
        }
        notifyDataChanged();
    }

    public void setOnDataChangedListener(OnDataChangedListener onDataChangedListener) {
        this.onDataChangedListener = onDataChangedListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Called from onViewAttachedToWindow. When isFullSpan is overridden to return true, headers
     * and footers span every column of a StaggeredGridLayoutManager.
     */
    public void attachFullSpan(RecyclerItemHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (isFullSpan()) {
            int position = holder.getLayoutPosition();
            if (isHeaderPosition(position) || isFooterPosition(position)) {
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
                }
            }
        }
    }

    /**
     * Example with two headers and three items: position 3 binds data index 1, and position 5
     * binds footer index 0.
     */
    public void bindHolder(RecyclerItemHolder holder, int position) {
        Logger.logInfo(TAG, "onBindViewHolder position = " + position);
        if (isHeaderPosition(position)) {
            holder.bind(position);
        } else if (isFooterPosition(position)) {
            holder.bind(position - getHeaderCount() - getDataCount());
        } else {
            holder.bind(position - getHeaderCount());
        }
    }

    public boolean isFullSpan() {
        return false;
    }

    public void removeDataItem(int position) {
        dataList.remove(position);
        notifyDataChanged();
    }

    /**
     * Ignores a view that was already added and, unlike addFooterView, does not call
     * notifyDataChanged.
     */
    public void addHeaderView(View headerView) {
        if (!headerViews.contains(headerView)) {
            headerViews.add(headerView);
        }
    }

    public void removeOnDataChangedListener(OnDataChangedListener onDataChangedListener) {
        if (this.onDataChangedListener == onDataChangedListener) {
            this.onDataChangedListener = null;
        }
    }

    public int getHeaderCount() {
        // headerView counts as one extra header placed before every headerViews entry.
        return headerViews.size() + (headerView != null ? 1 : 0);
    }

    public T getDataItem(int position) {
        if (position < 0 || position >= dataList.size()) {
            return null;
        }
        return dataList.get(position);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public int getFooterCount() {
        // footerView counts as one extra footer placed after every footerViews entry.
        return footerViews.size() + (footerView != null ? 1 : 0);
    }

    protected void onItemClick(int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position);
        }
    }

    public void addFooterView(View view) {
        if (!footerViews.contains(view)) {
            footerViews.add(view);
            notifyDataChanged();
        }
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public boolean isEmpty() {
        return getDataCount() == 0;
    }

    public int getDataCount() {
        return dataList.size();
    }

    @Override
    public final int getItemCount() {
        return getHeaderCount() + getDataCount() + getFooterCount();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position; stable ids are turned off in the constructor.
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        Logger.logInfo(TAG, "getItemViewType position = " + position);
        if (isHeaderPosition(position)) {
            return HEADER_VIEW_TYPE + position;
        } else if (isFooterPosition(position)) {
            // Subtracts the header and data counts so that the first footer gets exactly 200.
            return FOOTER_VIEW_TYPE + position - getHeaderCount() - getDataCount();
        }
        return getDataItemViewType(position - getHeaderCount());
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onDataChanged(this);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RecyclerItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        attachFullSpan((RecyclerItemHolder) holder);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnDataChangedListener {
        void onDataChanged(WrapRecyclerAdapter adapter);
    }

    /**
     * Holder for header and footer views; bind does nothing, so those views show as given.
     */
    class FixedViewHolder extends RecyclerItemHolder {
        public FixedViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bind(int position) {
        }
    }
}
