/*
 * Recycler view that asks its load-more creator for the next page as scrolling nears the end. It
 * only works with a StaggeredGridLayoutManager: setting one installs a scroll listener, and every
 * scroll event compares the last visible position with the item count.
 */
package com.fintech.receipt.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import unnamed.Logger;

public class CAutoLoadRecyclerView extends CWrapRecyclerView{
    public CAutoLoadRecyclerView(Context context){
        super(context);
    }

    public CAutoLoadRecyclerView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
    }

    public CAutoLoadRecyclerView(Context context, AttributeSet attributeSet, int defStyle){
        super(context, attributeSet, defStyle);
    }

    private StaggeredGridLayoutManager layoutManager;
    /**
     * Set when a load-more starts and cleared only by setLoadMoreEnabled, so only one load fires
     * per enable.
     */
    private boolean loadingMore;
    /**
     * Receives the last visible position of each span. Only the first span's entry is read, and
     * the array fits at most two spans.
     */
    private int[] lastVisibleItems = new int[2];

    private void canPullRefresh(){
        int lastPosition = -1;
        synchronized(this){
            layoutManager.findLastVisibleItemPositions(lastVisibleItems);
            lastPosition = lastVisibleItems[0];
            Logger.logInfo("RecyclerView", "onScrolled = " + lastPosition);
            if(loadMoreEnabled && !loadingMore){
                // Fires within five items of the end: with 20 items, last position 15 fires and 14
                // does not. A value of -1 means no position is visible.
                if(lastPosition >= 0 && lastPosition >= getAdapter().getItemCount() - 5){
                    loadingMore = true;
                }else{
                    return;
                }
            }else{
                return;
            }
        }
        // loadMore runs outside the lock, after loadingMore has been set, so a later scroll event
        // cannot start a second load.
        loadViewCreator.loadMore();
    }

    @Override
    public void setLoadMoreEnabled(boolean loadMoreEnabled){
        super.setLoadMoreEnabled(loadMoreEnabled);
        loadingMore = false;
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener(){
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int i){
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int i, int i1){
            canPullRefresh();
        }
    };

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager){
        // Any other layout manager is not applied at all, and no scroll listener is added.
        if(layoutManager instanceof StaggeredGridLayoutManager){
            super.setLayoutManager(layoutManager);
            this.layoutManager = (StaggeredGridLayoutManager)layoutManager;
            addOnScrollListener(scrollListener);
        }
    }
}
