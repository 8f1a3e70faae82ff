/*
 * Flow layout that places adapter-built children from left to right and starts a new row when the
 * next child would overflow the width. refreshViews keeps the children in step with the adapter.
 * onMeasure adds up the row heights, and onLayout places each child with the same wrap rule. A
 * DataSetObserver, registered while the view is attached, posts refreshViews whenever the adapter
 * reports a change.
 */
package com.fintech.receipt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fintech.receipt.R;

public final class CFlowGridView extends ViewGroup{

    private int horizontalSpacing;
    private int verticalSpacing;

    public CFlowGridView(Context context){
        this(context, null);
    }

    public CFlowGridView(Context context, AttributeSet attr){
        this(context, attr, 0);
    }

    public CFlowGridView(Context context, AttributeSet attr, int defStyleAttr){
        super(context, attr, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.CFlowGridView);
        // Spacing attributes are read by styleable index, 0 for horizontal and 1 for vertical, and
        // default to 0 pixels.
        horizontalSpacing = typedArray.getDimensionPixelSize(0, 0);
        verticalSpacing = typedArray.getDimensionPixelSize(1, 0);
        typedArray.recycle();
    }

    private BaseAdapter adapter;

    /**
     * Existing children are passed to getView to be rebound, and the returned view is not used, so
     * the adapter must bind into the view it is given. Extra children are removed and missing ones
     * appended: 5 children with 3 items removes the last 2, and 2 children with 4 items rebinds 2
     * and adds 2.
     */
    public final void refreshViews(){
        if(this.adapter != null){
            int childCount = getChildCount();
            for(int i = 0; i < childCount; ++i){
                if(i >= this.adapter.getCount()){
                    removeViews(i, childCount - i);
                    break;
                }
                View oldView = getChildAt(i);
                this.adapter.getView(i, oldView, this);
            }
            if(childCount < this.adapter.getCount()){
                for(int i = childCount, count = adapter.getCount(); i < count; ++i){
                    View newOne = adapter.getView(i, null, this);
                    addView(newOne);
                }
            }
            postInvalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom){
        int count = getChildCount();
        int paddingLeft = 0, paddingTop = 0;
        int maxStageWidth = right - left;
        for(int i = 0; i < count; ++i){
            View child = getChildAt(i);
            if(child.getVisibility() != GONE){
                // Horizontal spacing goes before every child except the first in a row, and it
                // counts toward the wrap test.
                if(paddingLeft != 0){
                    paddingLeft += horizontalSpacing;
                }
                // Example with width 300, spacing 10 and three children 120 wide: the first two
                // sit at x 0 and 130, and the third would span 260 to 380, so it wraps to x 0. The
                // new row starts lower by the wrapping child's height plus the vertical spacing.
                if(paddingLeft + child.getMeasuredWidth() > maxStageWidth){
                    paddingTop += child.getMeasuredHeight() + verticalSpacing;
                    paddingLeft = 0;
                }
                child.layout(paddingLeft, paddingTop,
                        paddingLeft + child.getMeasuredWidth(),
                        paddingTop + child.getMeasuredHeight());
                paddingLeft += child.getMeasuredWidth();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // paddingRight tracks the current row's width and paddingTop the total height, which
        // starts at the first visible child's height. With the layout example and heights of 40
        // with spacing 8, the two rows give 40 + 40 + 8 = 88, which matches where onLayout puts
        // the third child.
        int paddingRight = 0, paddingTop = 0;
        int maxStageWidth = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        for(int i = 0; i < count; ++i){
            View child = getChildAt(i);
            if(child.getVisibility() != GONE){
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                if(paddingRight == 0 && paddingTop == 0){
                    paddingTop = child.getMeasuredHeight();
                }
                // Same wrap test as in onLayout, with the spacing added; the first child of a row
                // never wraps.
                if(paddingRight != 0 && paddingRight + child.getMeasuredWidth() + horizontalSpacing > maxStageWidth){
                    paddingTop += child.getMeasuredHeight() + verticalSpacing;
                    paddingRight = 0;
                }
                paddingRight += (paddingRight > 0 ? horizontalSpacing : 0) + child.getMeasuredWidth();
            }
        }
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(paddingTop, MeasureSpec.EXACTLY));
    }

    private boolean observing;

    private final DataSetObserver observer = new DataSetObserver(){

            @Override
            public void onChanged(){
                // Posting defers the rebuild to the view's message queue instead of running it
                // inside the adapter's notify call.
                post(new Runnable(){

                    @Override
                    public final void run(){
                        refreshViews();
                    }
                });
            }
        };

    /**
     * Moves the observer from the old adapter to the new one and rebuilds the children at once.
     */
    public final void setAdapter(BaseAdapter adapter){
        if(this.adapter != null && observing){
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(observer);
        observing = true;
        refreshViews();
    }

    @Override
    protected void onAttachedToWindow(){
        super.onAttachedToWindow();
        // After a detach, the observer is registered again and the children are rebuilt, so
        // changes made while detached are picked up.
        if(adapter != null && !observing){
            adapter.registerDataSetObserver(observer);
            observing = true;
            refreshViews();
        }
    }

    @Override
    protected void onDetachedFromWindow(){
        // Unregistering on detach stops a detached view from being rebuilt when the adapter
        // changes.
        if(adapter != null && observing){
            adapter.unregisterDataSetObserver(observer);
            observing = false;
        }
        super.onDetachedFromWindow();
    }
}
