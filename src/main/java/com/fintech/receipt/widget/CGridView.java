/*
 * Lays out the views a BaseAdapter supplies in a grid with a fixed column count, equal cell sizes
 * and configurable spacing. setAdapter stores the adapter, registers an observer that posts
 * updateViews on each data change, and then builds the children once. updateViews reuses existing
 * children, trims extra ones and appends new ones. onMeasure sizes every child to the cell width
 * and to the first child's layout height, and onLayout then places the cells left to right,
 * wrapping after each full row. A column count of 0 leaves the children unmeasured and unplaced.
 */
package com.fintech.receipt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import unnamed.Logger;
import com.fintech.receipt.R;

/* 表格布局类的视图类
 * 按列数排列适配器提供的子控件，负责子控件的创建、添加、布局和测量
 */
public final class CGridView extends ViewGroup {

    private BaseAdapter adapter;  //基础控件的适配器
    private int columns;   //列数
    private int horizontalSpacing;  //水平方向间隔
    private int verticalSpacing;    //垂直方向间隔

    public CGridView(Context context) {
        this(context, null);
    }

    public CGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //初始化，读取列数和间隔属性，默认值为0
    public CGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CGridView);
        columns = ta.getInteger(0, 0);
        horizontalSpacing = ta.getDimensionPixelSize(1, 0);
        verticalSpacing = ta.getDimensionPixelSize(2, 0);
        ta.recycle();
    }

    /* 根据适配器的内容刷新界面 */
    public final void updateViews() {
        if (adapter == null) {
            return;
        }
        int childCount = getChildCount();
        int count = adapter.getCount();
        // Recorded before any child changes, so a redraw is posted only when the item count
        // differs from the child count on entry.
        boolean invalidate = count != childCount;
        for (int i = 0; i < childCount; ++i) {
            if (i >= adapter.getCount()) {
                // Once the index reaches the item count, every child from here to the end is
                // dropped in one call; for example, 5 children and 3 items removes indices 3 and
                // 4.
                removeViews(i, childCount - i);
                break;
            }
            // The existing child is passed as the convert view and the returned view is discarded,
            // so only changes the adapter makes to that child take effect.
            adapter.getView(i, getChildAt(i), this);
        }
        if (childCount < adapter.getCount()) {
            // Positions past the old child count have no view to reuse, so the adapter creates
            // them from null and they are appended in order.
            for (int idx = childCount, n = adapter.getCount(); idx < n; ++idx) {
                View newChild = adapter.getView(idx, null, this);
                addView(newChild);
            }
        }
        if (invalidate) {
            postInvalidate();
        }
    }

    /* 给view布局 */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (columns == 0) {
            return;
        }
        Logger.logInfo("CGridView", "l = " + l + " t = " + t + " r = " + r + " b = " + b);
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }
        // The row count rounds up: 7 children in 3 columns gives 2 full rows plus 1 partial row,
        // so 3.
        int rows = (childCount / columns) + ((childCount % columns == 0) ? 0 : 1);
        int wSpec = r - l;
        int hSpec = b - t;
        // The cell width splits the given box evenly after removing the gaps; with 320 px, 3
        // columns and 10 px spacing each cell is (320 - 20) / 3 = 100 px, and integer division
        // drops any remainder.
        int width = (wSpec - (columns - 1) * horizontalSpacing) / columns;
        int height = (hSpec - (rows - 1) * verticalSpacing) / rows;
        Logger.logInfo("CGridView", "width = " + width + " height = " + height);
        int left = 0, top = 0;
        // Positions are relative to this view's own top-left corner, starting at 0,0.
        for (int i = 0; i < childCount;) {
            View child = getChildAt(i);
            child.layout(left, top, left + width, top + height);
            Logger.logInfo("CGridView", "left = " + left + " top = " + top);
            // The index is advanced before the wrap test, so the test sees how many children have
            // been placed; after the third child in a 3-column grid i is 3, and the next child
            // starts a new row at left 0.
            ++i;
            if (i % columns == 0) {
                top += height + verticalSpacing;
                left = 0;
            } else {
                left += width + horizontalSpacing;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpec = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = 0;
        int count = getChildCount();
        // Like onLayout, a column count of 0 measures no rows rather than divide by zero.
        if (count > 0 && columns != 0) {
            int width = (widthSpec - (columns - 1) * horizontalSpacing) / columns;
            int rows = (count / columns) + ((count % columns == 0) ? 0 : 1);
            View firstChild = getChildAt(0);
            int height = firstChild.getLayoutParams().height;  //以第一个子控件的布局高度作为行高
            for (int i = 0; i < count;) {
                // Every child is measured exactly at the shared cell width and this row height, so
                // all rows are uniform whatever size the other children request.
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                ++i;
            }
            // The total height is the rows plus gaps only between rows; for example, 3 rows of 100
            // px with 10 px spacing gives 320 px.
            measureHeight = height * rows + verticalSpacing * (rows - 1);
            Logger.logInfo("CGridView", "width = " + widthSpec);
            Logger.logInfo("CGridView", "measureHeight = " + measureHeight);
        }
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(widthSpec, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY));
    }

    /* 根据适配器的内容刷新视图 */
    public final void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        // 注册：监听一个数据是否有变化
        adapter.registerDataSetObserver(new DataSetObserver() {
            // DataSetObserver并重写onChanged
            @Override
            public void onChanged() {
                // The refresh is posted to the view's message queue instead of running inside the
                // notification, so updateViews runs later on the UI thread.
                post(new Runnable() {
                    @Override
                    public final void run() {
                        /* 进行屏幕刷新*/
                        updateViews();
                    }
                });
            }
        });
        // Builds the children right away, since the observer only fires on later data changes.
        updateViews();
    }
}
