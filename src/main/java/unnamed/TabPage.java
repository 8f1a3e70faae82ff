/*
 * Tab page that owns one content view and turns its host's lifecycle calls into onShow and onHide.
 * The host calls onParentCreate to build the view, then onParentResume, onParentPause,
 * onFragmentShow and onFragmentHide. isResumed and isShown track both states, so onShow runs only
 * when the page is both resumed and selected. pendingShow remembers a resume that came while the
 * page was hidden, so the next show passes refresh as true.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class TabPage {
    private ViewGroup parentView;
    private boolean keepViewOnHide;
    private View contentView;
    // Set when the parent resumes while the page is hidden; the next show then refreshes
    private boolean pendingShow;
    private boolean isResumed;
    private boolean isShown;
    private LayoutInflater layoutInflater;

    public void onParentDestroy() {
        Logger.logInfo(getClass().getName(), "onParentDestroy");

        this.parentView = null;
        this.layoutInflater = null;
    }

    /**
     * Hides the view only when keepViewOnHide is false; onShow always makes it visible again.
     */
    protected void onHide(boolean paused) {
        if (!keepViewOnHide) {
            View contentView = getContentView();
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }
        }

        Logger.logInfo(getClass().getName(), "onHide pause = " + paused);
    }

    public void onParentPause() {
        Logger.logInfo(getClass().getName(), "onParentPause mShow = " + isShown);

        this.isResumed = false;
    }

    protected void onShow(boolean refresh) {
        View contentView = getContentView();
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }

        Logger.logInfo(getClass().getName(), "onShow refresh = " + refresh);
    }

    public void onFragmentHide() {
        Logger.logInfo(getClass().getName(), "onFragmentHide mResume = " + isResumed);

        // A repeated hide is ignored, and from here paused is always false.
        if (isShown) {
            onHide(false);
            isShown = false;
        }
    }

    public View getContentView() {
        return this.contentView;
    }

    /**
     * Acts only on the first resume after a pause. E.g. when a resume comes while the page is
     * hidden, pendingShow is set and a later onFragmentShow calls onShow(true); when the page is
     * already shown, onShow(true) runs at once.
     */
    public void onParentResume() {
        Logger.logInfo(getClass().getName(), "onParentResume mShow = " + isShown);

        if (!isResumed) {
            if (isShown) {
                onShow(true);
                pendingShow = false;
            } else {
                pendingShow = true;
            }
        }

        isResumed = true;
    }

    /**
     * createView runs before onViewCreated, so subclasses can find their child views there; until
     * this runs getContentView returns null, and onShow and onHide skip the view.
     */
    public void onParentCreate(ViewGroup parent, LayoutInflater inflater) {
        parentView = parent;
        layoutInflater = inflater;

        contentView = createView(parentView, layoutInflater);
        onViewCreated(contentView);

        Logger.logInfo(getClass().getName(), "onParentCreate");
    }

    public void onFragmentShow() {
        Logger.logInfo(getClass().getName(), "onFragmentShow mResume = " + isResumed);

        // A show before the first resume only sets isShown; the later onParentResume then calls
        // onShow(true).
        if (!isShown && isResumed) {
            onShow(pendingShow);
            pendingShow = false;
        }

        isShown = true;
    }

    protected void onViewCreated(View contentView) {
    }

    protected abstract View createView(ViewGroup container, LayoutInflater inflater);

    public TabPage(boolean keepViewOnHide) {
        this.keepViewOnHide = keepViewOnHide;
    }

    // By default the view stays visible when the page is hidden
    public TabPage() {
        this(true);
    }

}
