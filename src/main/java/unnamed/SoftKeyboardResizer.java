/*
 * Resizes an activity's content root to match the visible window area while the soft keyboard is
 * shown. assistActivity builds an instance whose global-layout listener runs adjustForKeyboard on
 * each layout pass, and the listener keeps the instance alive. fullHeight holds the unobstructed
 * height and previousHeight the last bottom seen. skipNextAdjust flips between the shown and
 * hidden branches to decide whether fullHeight is rebased.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 键盘弹出或隐藏引起layout高度调整的函数
 */
public class SoftKeyboardResizer {
    private View contentView;//Activity内容区域的根View
    private int fullHeight;//底部没有遮挡的layout（不考虑键盘所在的空白）高度，关键参数
    private int previousHeight;//刚刚上一次看到的layout高度，关键参数
    private FrameLayout.LayoutParams contentParams;//用于我们调整layout高度
    private boolean skipNextAdjust=true;//交替切换的标志，决定本次是否更新fullHeight

    private SoftKeyboardResizer(Activity activity) {
        // Must be called after setContentView; otherwise content has no child and contentView is
        // null.
        FrameLayout content = activity.findViewById(android.R.id.content);//获得根节点
        View view = content.getChildAt(0);//获取根节点的第一个节点
        this.contentView = view;

        //键盘会改变屏幕状态，即layout变化，所以我们要注册一个全局的layout状态监听器来调整layout
        //在键盘状态改变的时候，就会触发监听回调
        ViewTreeObserver viewTreeObserver = contentView.getViewTreeObserver();//监听contentView
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustForKeyboard();
            }
        });
        this.contentParams=((FrameLayout.LayoutParams) contentView.getLayoutParams());//得到contentView的布局参数
    }


    private void adjustForKeyboard() {
        int usableHeight=getUsableHeight();//获取contentView当前的可用高度
        if(usableHeight!=previousHeight){
            int usableHeightSansKeyboard = contentView.getRootView().getHeight();//获取包括键盘的布局的高度
            Logger.logInfo("AndroidBug5497Workaround", "usableHeightSansKeyboard = " + usableHeightSansKeyboard);
            int heightDifference=fullHeight-usableHeight;//fullHeight与当前usableHeight的差值，相当于键盘的高度
            // Counts the keyboard as shown when the height lost exceeds a quarter of the root
            // height. Example: root 1920, fullHeight 1920, bottom 1100 gives 820 > 480, so with
            // the flag cleared the height becomes 1920 - 820 = 1100.
            if(heightDifference>(usableHeightSansKeyboard/4)){//软键盘弹出
                if(skipNextAdjust) {
                    fullHeight = fullHeight + (usableHeight - previousHeight);
                }else{
                    skipNextAdjust=true;
                }
                contentParams.height = fullHeight - heightDifference;
            }else{
                // For the hidden case, fullHeight is rebased to the current bottom only when the
                // flag is cleared; when the flag is set, it is cleared instead.
                if(!skipNextAdjust){
                    fullHeight = usableHeight;
                }else{
                    skipNextAdjust=false;
                }
                contentParams.height = fullHeight;//重新设置contentparams的高度
            }
            // requestLayout applies the new height. Recording previousHeight means the layout pass
            // this triggers sees an unchanged bottom and returns early.
            contentView.requestLayout();
            previousHeight = usableHeight;
        }
    }

    public static void assistActivity(Activity activity) {
        new SoftKeyboardResizer(activity);
    }

    //getWindowVisibleDisplayFrame获取Window中真正用来显示内容的区域，返回其底部坐标
    //第一次调用时，fullHeight是0，所以fullHeight= r.bottom
    private int getUsableHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // Seeds fullHeight from the first bottom measured.
        if(fullHeight==0){
            fullHeight=r.bottom;
        }
        Logger.logInfo("AndroidBug5497Workaround", "r.bottom = " + r.bottom + ", r.top = " + r.top);
        return r.bottom;
    }
}
