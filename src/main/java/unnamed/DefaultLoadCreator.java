/*
 * Builds a footer holding a centred spinner. init hides the spinner, and loadMore shows it and
 * asks the listener for the next page.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Default load-more footer: a spinner shown while the next page loads.
 */
public class DefaultLoadCreator extends LoadCreator {
    private final LoadMoreListener listener;
    private View progressView;

    public DefaultLoadCreator(LoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        // 48dp converted to pixels by screen density, for example 96 px at density 2.0.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        FrameLayout layout = new FrameLayout(context);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        progressView = new ProgressBar(context);
        layout.addView(progressView, new FrameLayout.LayoutParams(size, size,
                Gravity.CENTER_HORIZONTAL));
        return layout;
    }

    @Override
    public void init() {
        // INVISIBLE rather than GONE keeps the footer's height while idle. createView must have
        // run first, or progressView is still null.
        progressView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void loadMore() {
        progressView.setVisibility(View.VISIBLE);
        // The spinner stays visible until init is called again, which CWrapRecyclerView does in
        // setLoadMoreEnabled.
        listener.onLoadMore();
    }
}
