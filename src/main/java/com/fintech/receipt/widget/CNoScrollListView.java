/*
 * Adds one child per adapter item to a LinearLayout, so all items are laid out at once instead of
 * being recycled. setAdapter clears the children, moves the data observer from any previous
 * adapter to the new one and calls refresh. Later data changes post refresh to the UI thread.
 * refresh reuses existing children as convert views, trims surplus ones, appends new ones and then
 * posts a redraw.
 */
package com.fintech.receipt.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/* 无滑动的View，按适配器的内容逐项添加子控件
 */
public final class CNoScrollListView extends LinearLayout {

    private BaseAdapter adapter;

    /**
     * Kept so the observer can be unregistered from the old adapter when a new one is set.
     */
    private DataSetObserver observer;

    public CNoScrollListView(Context context) {
        this(context, null);
    }

    public CNoScrollListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CNoScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /* 刷新View
     * */
    public final void refresh() {
        int count;
        if (adapter != null) {
            count = adapter.getCount();
        } else {
            count = 0;
        }
        // A null adapter counts as zero items, so it clears every child.
        if (count == 0) {
            removeAllViews();
        } else {
            int childCount = this.getChildCount();
            int index = 0;
            View child;
            for (int end = childCount; index < end; ++index) {
                if (index >= count) {
                    // Removes the surplus tail in one call once the index passes the item count.
                    removeViews(index, childCount - index);
                    break;
                }
                if (this.adapter != null) {
                    // The return value is discarded, so only changes the adapter makes to the
                    // passed child take effect.
                    this.adapter.getView(index, getChildAt(index), this);
                }
            }
            if (this.getChildCount() < count) {
                index = this.getChildCount();
                for (int end = count; index < end; ++index) {
                    child = null;
                    if (this.adapter != null) {
                        child = this.adapter.getView(index, null, this);
                    }
                    this.addView(child);
                }
            }
        }
        this.postInvalidate();
    }

    /* 设置适配器监听，监听中的DataSetObserver中重写onChanged在屏幕上刷新View
    *
    * */
    public final void setAdapter(BaseAdapter adapter) {
        // Existing children are dropped first, so the new adapter creates all its views from null.
        this.removeAllViews();
        if (this.adapter != null && this.observer != null) {
            this.adapter.unregisterDataSetObserver(this.observer);
            this.observer = null;
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            // The observer is stored in the field as it is registered, so the next setAdapter call
            // can remove it.
            this.adapter.registerDataSetObserver(this.observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    CNoScrollListView.this.post(new Runnable() {
                        @Override
                        public final void run() {
                            CNoScrollListView.this.refresh();
                        }
                    });
                }
            });
        }
        this.refresh();
    }
}
