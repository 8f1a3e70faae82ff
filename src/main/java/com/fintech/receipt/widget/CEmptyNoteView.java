/*
 * Empty-state view that hands its pull-to-refresh to a RefreshCreator. dispatchTouchEvent records
 * where the finger went down and, on up or cancel, releases any pull in progress. onTouchEvent
 * turns downward moves into pull steps of one third of the finger distance. fingerDownY, touchDown
 * and pullRefreshing carry state across these calls for one gesture, and none of it acts until
 * setRefreshViewCreator attaches a creator.
 */
package com.fintech.receipt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fintech.receipt.R;

import unnamed.Logger;
import unnamed.RefreshCreator;
import unnamed.StringUtils3;

/**
 * Empty-state view with an image and tip text. With a RefreshCreator attached, a downward drag
 * past the touch slop pulls it, and lifting the finger releases it.
 */
public class CEmptyNoteView extends RelativeLayout{
    private ImageView imageView;
    private TextView tipsView;
    private CharSequence tips;
    private int touchSlop;
    private boolean pullRefreshing, touchDown;
    private RefreshCreator refreshViewCreator;
    private boolean refreshEnabled;
    private int fingerDownY;

    public CEmptyNoteView(Context context){
        this(context, null);
    }

    public CEmptyNoteView(Context context, AttributeSet attributeSet){
        this(context, attributeSet, 0);
    }

    public CEmptyNoteView(Context context, AttributeSet attributeSet, int i){
        super(context, attributeSet, i);
        inflate(context, R.layout.widget_view_empty_note, this);
        // The image is read from index 0 and the tip from index 2 of the CEmptyNoteView styleable.
        // A missing image gives resource id 0.
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.CEmptyNoteView);
        int drawable = array.getResourceId(0, 0);
        tips = array.getString(2);
        array.recycle();
        imageView = findViewById(R.id.iv_empty_note);
        tipsView = findViewById(R.id.tv_tips);
        setImageResource(drawable);
        setTips(tips);
        // touchSlop is the platform's scaled minimum drag distance before a move counts as a pull.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Only the first position of a gesture is kept; later calls before the finger lifts change
     * nothing.
     */
    private void recordFingerDown(MotionEvent motionEvent){
        if(refreshEnabled && !touchDown){
            fingerDownY = (int)motionEvent.getY();
            touchDown = true;
        }
    }

    public void refresh(){
        if(refreshViewCreator != null){
            refreshViewCreator.startRefresh();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent){
        switch(motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN:{
                recordFingerDown(motionEvent);
                Logger.logInfo("CEmptyNoteView", "Down mFingerDownY = " + fingerDownY);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:{
                touchDown = false;
                if(pullRefreshing){
                    Logger.logInfo("CEmptyNoteView", "release = " + motionEvent.getY());
                    // The release gets the part of the drag not yet passed to onPull, divided by
                    // 3. If the last step was at 130 and the finger lifts at 139, the value is 3.
                    int y = (int)(motionEvent.getY() - fingerDownY) / 3;
                    refreshViewCreator.onRelease(y);
                    pullRefreshing = false;
                    fingerDownY = 0;
                }
            }
        }
        // The event still goes to super, so child views see down, up and cancel as usual.
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent){
        if(motionEvent.getAction() == MotionEvent.ACTION_MOVE){
            recordFingerDown(motionEvent);
            // yMove is the change since the down or the last step handed to the pull, because
            // fingerDownY is moved on to the current y only then, so that slow moves add up.
            int yMove = (int)(motionEvent.getY() - fingerDownY);
            Logger.logInfo("CEmptyNoteView", "Move mFingerDownY = " + fingerDownY);
            if(refreshEnabled){
                // Example with touchSlop 16: down at 100, then a move to 130 gives yMove 30. The
                // pull starts, onPull receives 10, and fingerDownY becomes 130.
                if(yMove > touchSlop){
                    pullRefreshing = true;
                }
                if(pullRefreshing && yMove / 3 != 0){
                    fingerDownY = (int)motionEvent.getY();
                    int distance = refreshViewCreator.onPull(yMove / 3);
                    Logger.logInfo("CEmptyNoteView", "Move distance = " + distance);
                    // When onPull returns zero, the pull ends: this event is re-dispatched as a
                    // cancel, which runs the release path in dispatchTouchEvent.
                    if(distance == 0){
                        motionEvent.setAction(MotionEvent.ACTION_CANCEL);
                        return dispatchTouchEvent(motionEvent);
                    }
                }
            }
        }
        // Returning refreshEnabled claims the gesture only when a creator is attached, and that is
        // what keeps move events coming to this view.
        return refreshEnabled;
    }

    public void setImageResource(int drawable){
        imageView.setImageResource(drawable);
    }

    /**
     * Only the first creator is kept, and later calls do nothing. The creator's view is added as a
     * child of this view.
     */
    public void setRefreshViewCreator(RefreshCreator creator){
        if(refreshViewCreator == null){
            refreshViewCreator = creator;
            addView(creator.createView(getContext(), this));
            refreshEnabled = creator != null;
        }
    }

    /**
     * A blank value hides the tip view and leaves its old text in place.
     */
    public void setTips(CharSequence charSequence){
        int visible;
        if(!StringUtils3.isBlank(charSequence)){
            tipsView.setText(charSequence);
            visible = View.VISIBLE;
        }else{
            visible = View.GONE;
        }
        tipsView.setVisibility(visible);
    }
}
