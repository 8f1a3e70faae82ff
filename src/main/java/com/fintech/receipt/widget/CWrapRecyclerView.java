package com.fintech.receipt.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import unnamed.LoadCreator;
import unnamed.RefreshCreator;
import unnamed.WrapRecyclerAdapter;

/**
 * RecyclerView for a WrapRecyclerAdapter. Without another layout manager it lists vertically.
 * A downward drag at the top is handed to the RefreshCreator, whose view is the adapter's header,
 * and with load more enabled, bringing the last row of a linear list into view calls the
 * LoadCreator. Positions given to and reported by the listeners are data positions, headers not
 * counted.
 */
public class CWrapRecyclerView extends RecyclerView {
    protected boolean loadMoreEnabled;
    protected LoadCreator loadViewCreator;
    private RefreshCreator refreshViewCreator;
    private OnRecyclerScrollListener onRecyclerScrollListener;
    private boolean loadingMore;
    private boolean pulling;
    private float lastY;

    public CWrapRecyclerView(Context context) {
        this(context, null);
    }

    public CWrapRecyclerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CWrapRecyclerView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onListScrolled();
            }
        });
    }

    public void setOrientation(int orientation) {
        setLayoutManager(new LinearLayoutManager(getContext(), orientation, false));
    }

    public void setRefreshViewCreator(RefreshCreator refreshViewCreator) {
        this.refreshViewCreator = refreshViewCreator;
    }

    public void setLoadViewCreator(LoadCreator loadViewCreator) {
        this.loadViewCreator = loadViewCreator;
    }

    /**
     * A WrapRecyclerAdapter reports data changes only to its OnDataChangedListener; the list
     * redraws on each.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof WrapRecyclerAdapter) {
            ((WrapRecyclerAdapter) adapter).setOnDataChangedListener(changed -> changed.notifyDataSetChanged());
        }
    }

    public void setOnRecyclerScrollListener(OnRecyclerScrollListener onRecyclerScrollListener) {
        this.onRecyclerScrollListener = onRecyclerScrollListener;
    }

    /**
     * Ends a refresh: the header goes back to rest, and loading more is allowed when enabled.
     */
    public void setRefreshEnabled(boolean enabled) {
        if (refreshViewCreator != null) {
            refreshViewCreator.startRefresh();
        }
        setLoadMoreEnabled(enabled);
    }

    /**
     * Ends a load: the footer goes back to rest, and loading more is allowed when enabled.
     */
    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        loadingMore = false;
        if (loadViewCreator != null) {
            loadViewCreator.init();
        }
    }

    /**
     * Puts the item at the given data position at the top of the list.
     */
    public void scrollToItem(int position) {
        position += getHeaderCount();
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            scrollToPosition(position);
        }
    }

    private int getHeaderCount() {
        Adapter adapter = getAdapter();
        return adapter instanceof WrapRecyclerAdapter ? ((WrapRecyclerAdapter) adapter).getHeaderCount() : 0;
    }

    private void onListScrolled() {
        if (getAdapter() == null) {
            return;
        }
        int lastVisible = -1;
        if (getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            if (onRecyclerScrollListener != null) {
                onRecyclerScrollListener.onPositionScrolled(
                        Math.max(0, layoutManager.findFirstVisibleItemPosition() - getHeaderCount()));
            }
            lastVisible = layoutManager.findLastVisibleItemPosition();
        } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            // Grids (such as the market list) end at the lowest of their columns' last items.
            for (int position : ((StaggeredGridLayoutManager) getLayoutManager()).findLastVisibleItemPositions(null)) {
                lastVisible = Math.max(lastVisible, position);
            }
        }
        if (loadMoreEnabled && !loadingMore && loadViewCreator != null
                && lastVisible >= getAdapter().getItemCount() - 1) {
            loadingMore = true;
            loadViewCreator.loadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = motionEvent.getY();
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (refreshViewCreator != null) {
            switch (motionEvent.getActionMasked()) {
                case MotionEvent.ACTION_MOVE: {
                    // Half the finger's move goes to the header. A step too small to count is kept
                    // for the next move while pulling.
                    int step = (int) (motionEvent.getY() - lastY) / 2;
                    if (pulling || (step > 0 && !canScrollVertically(-1))) {
                        if (step != 0) {
                            lastY = motionEvent.getY();
                            pulling = refreshViewCreator.onPull(step) > 0;
                        }
                        return true;
                    }
                    lastY = motionEvent.getY();
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    if (pulling) {
                        pulling = false;
                        refreshViewCreator.onRelease((motionEvent.getY() - lastY) / 2);
                    }
                    break;
                }
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    public interface OnRecyclerScrollListener {
        void onPositionScrolled(int position);
    }

    /**
     * Spacing for a grid: each row or column gets the full space after it along the scroll
     * direction, and the space between spans is shared so that the spans stay equally wide.
     */
    public static class SpaceItemDecoration extends ItemDecoration {
        private final int horizontalSpace;
        private final int verticalSpace;
        private final int spanCount;
        private final int orientation;

        public SpaceItemDecoration(int horizontalSpace, int verticalSpace, int spanCount, int orientation) {
            this.horizontalSpace = horizontalSpace;
            this.verticalSpace = verticalSpace;
            this.spanCount = spanCount;
            this.orientation = orientation;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int span = 0;
            int count = spanCount;
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams gridParams = (StaggeredGridLayoutManager.LayoutParams) params;
                span = gridParams.getSpanIndex();
                if (gridParams.isFullSpan()) {
                    count = 1;
                }
            }
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                outRect.left = span * horizontalSpace / count;
                outRect.right = horizontalSpace - (span + 1) * horizontalSpace / count;
                outRect.bottom = verticalSpace;
            } else {
                outRect.top = span * verticalSpace / count;
                outRect.bottom = verticalSpace - (span + 1) * verticalSpace / count;
                outRect.right = horizontalSpace;
            }
        }
    }
}
