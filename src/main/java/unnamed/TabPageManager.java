/*
 * Holds an ordered list of tab pages and forwards the host's lifecycle calls to them. Create,
 * resume, pause and destroy go to every page, while show and hide go only to the page at
 * currentIndex. setCurrent switches pages by hiding the current one before showing the new one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class TabPageManager<T extends TabPage> {
    private int currentIndex;
    private List<T> fragments;

    public final int getCount() {
        return this.fragments.size();
    }

    public void onFragmentShow() {
        T fragment = this.getFragment(this.currentIndex);
        if (fragment != null) {
            fragment.onFragmentShow();
        }
    }

    public final View getView(int index) {
        T fragment = this.getFragment(index);
        return fragment != null ? fragment.getContentView() : null;
    }

    public final void setCurrent(int index) {
        // An index out of range leaves the current page as it is, and nothing is hidden.
        if (this.currentIndex != index) {
            TabPage fragment = this.getFragment(index);
            if (fragment != null) {
                this.onFragmentHide();
                this.currentIndex = index;
                fragment.onFragmentShow();
            }

        }
    }

    public void onParentDestroy() {
        for (T fragment : this.fragments) {
            fragment.onParentDestroy();
        }
    }

    public void onParentCreate(ViewGroup parent, LayoutInflater inflater) {
        for (T fragment : this.fragments) {
            fragment.onParentCreate(parent, inflater);
        }
    }

    public void onFragmentHide() {
        T fragment = this.getFragment(this.currentIndex);
        if (fragment != null) {
            fragment.onFragmentHide();
        }
    }

    public void onParentResume() {
        for (T fragment : this.fragments) {
            fragment.onParentResume();
        }
    }

    public final T getFragment(int index) {
        int lastIndex = this.fragments.size() - 1;
        // Returns null for any index outside 0 to size - 1, e.g. -1 or size, instead of throwing.
        return index >= 0 && lastIndex >= index ? this.fragments.get(index) : null;
    }

    public void onParentPause() {
        for (T fragment : this.fragments) {
            fragment.onParentPause();
        }
    }

    /**
     * A page added after onParentCreate does not receive that call.
     */
    public final void addFragment(T fragment) {
        this.fragments.add(fragment);
    }

    public TabPageManager() {
        // -1 means no page is current, so onFragmentShow and onFragmentHide do nothing and
        // setCurrent(0) is not treated as a repeat.
        this.currentIndex = -1;
        this.fragments = new ArrayList<>();
    }
}
