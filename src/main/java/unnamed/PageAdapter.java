/*
 * Pager adapter that takes its page count and page views from a TabPageManager. Each page's view
 * is also the key object that instantiateItem returns, and isViewFromObject compares that key by
 * equality.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages are the views from TabPageManager, added to and removed from the container directly.
 */
public final class PageAdapter<T extends TabPage> extends PagerAdapter {
    private TabPageManager<T> fragmentCollection;

    public PageAdapter(TabPageManager<T> fragmentCollection) {
        super();
        Intrinsics.checkParameterIsNotNull(fragmentCollection, "fragmentCollection");

        this.fragmentCollection = fragmentCollection;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        Intrinsics.checkParameterIsNotNull(container, "container");
        Intrinsics.checkParameterIsNotNull(obj, "obj");

        // Looks the view up again by position rather than using obj, so the manager has to return
        // the same view for a position every time.
        container.removeView(this.fragmentCollection.getView(position));
    }

    @Override
    public int getCount() {
        // Delegates, so the page count always follows the manager.
        return this.fragmentCollection.getCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Intrinsics.checkParameterIsNotNull(container, "container");

        View view = this.fragmentCollection.getView(position);
        container.addView(view);
        if (view == null) {
            Intrinsics.throwNpe();
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(obj, "obj");

        return Intrinsics.areEqual(view, obj);
    }
}
