package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pull-to-refresh header of a CWrapRecyclerView or a CEmptyNoteView. The list feeds it the drag
 * with onPull and onRelease; a release far enough down calls RefreshListener.onRefresh.
 */
public abstract class RefreshCreator {

    /**
     * Makes the header view; the caller adds it to the list or the empty view.
     */
    public abstract View createView(Context context, ViewGroup parent);

    /**
     * Puts the header at rest, folded away.
     */
    public abstract void init();

    /**
     * Called once a load has finished: ends the refreshing state and puts the header back at rest.
     */
    public abstract void startRefresh();

    /**
     * Adds a drag step (negative while pushing back) and returns the pulled distance; 0 ends the
     * pull.
     */
    public abstract int onPull(int distance);

    /**
     * The finger is lifted; distance is the last drag step not yet given to onPull.
     */
    public abstract void onRelease(float distance);

    public interface RefreshListener {
        void onRefresh();
    }
}
