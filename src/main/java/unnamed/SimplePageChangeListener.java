/*
 * Page change listener with empty callbacks, so subclasses override only the ones they need.
 */
package unnamed;

import android.support.v4.view.ViewPager;

public abstract class SimplePageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

}
