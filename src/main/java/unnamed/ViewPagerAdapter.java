/*
 * Pager adapter over a plain list of prebuilt views. Each page object is the view itself:
 * instantiateItem adds the listed view to the container and returns it, and isViewFromObject
 * matches pages by equality.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter<T extends View> extends PagerAdapter {

    private Context context;
    private List<T> views;

    public ViewPagerAdapter(Context context) {
        this.context = context;
        views = new ArrayList<>();
    }

    protected final Context getContext() {
        return context;
    }

    /**
     * Neither addView nor clearViews calls notifyDataSetChanged; the pager only sees the new count
     * after the caller does.
     */
    public final void addView(T view) {
        views.add(view);
    }

    public final void clearViews() {
        views.clear();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page object itself, which stays valid even if the list has changed.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The listed view must not already have a parent, because ViewGroup.addView rejects a
        // child that already has one.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view.equals(obj);
    }
}
