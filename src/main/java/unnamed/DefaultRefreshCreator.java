package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Default pull-to-refresh header: a spinner that the pull reveals by moving the top padding of
 * getView(). A release past the spinner's height starts a refresh, which holds the spinner in view
 * until startRefresh.
 */
public class DefaultRefreshCreator extends RefreshCreator {
    private final RefreshListener listener;
    private View headerView;
    private int height;
    private int pulled;
    private boolean refreshing;

    public DefaultRefreshCreator(RefreshListener listener) {
        this.listener = listener;
    }

    /**
     * The view whose top padding follows the pull; by default the header itself.
     */
    protected View getView() {
        return headerView;
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        height = (int) (48 * context.getResources().getDisplayMetrics().density);
        FrameLayout layout = new FrameLayout(context);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(new ProgressBar(context), new FrameLayout.LayoutParams(height, height,
                Gravity.CENTER_HORIZONTAL));
        headerView = layout;
        return layout;
    }

    @Override
    public void init() {
        refreshing = false;
        pulled = 0;
        update();
    }

    @Override
    public void startRefresh() {
        init();
    }

    @Override
    public int onPull(int distance) {
        pulled = Math.max(0, pulled + distance);
        update();
        return pulled;
    }

    @Override
    public void onRelease(float distance) {
        pulled = Math.max(0, pulled + (int) distance);
        if (refreshing || pulled >= height) {
            pulled = height;
            update();
            if (!refreshing) {
                refreshing = true;
                listener.onRefresh();
            }
        } else {
            init();
        }
    }

    private void update() {
        View view = getView();
        if (view != null) {
            // At rest the padding is -height, which folds the spinner away above the top.
            view.setPadding(view.getPaddingLeft(), pulled - height, view.getPaddingRight(),
                    view.getPaddingBottom());
        }
    }
}
