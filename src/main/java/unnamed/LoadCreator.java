package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Load-more footer of a CWrapRecyclerView. The list calls loadMore when the end comes into view,
 * and init again once that load has finished.
 */
public abstract class LoadCreator {

    /**
     * Makes the footer view; the caller adds it to the adapter.
     */
    public abstract View createView(Context context, ViewGroup parent);

    /**
     * Puts the footer at rest.
     */
    public abstract void init();

    /**
     * Shows the loading state and asks the LoadMoreListener for the next page.
     */
    public abstract void loadMore();

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
