/*
 * Adds tab-page handling on top of BaseActivity: a subclass fills a TabPageManager in
 * initFragments, and one of the setup methods builds those pages under a plain parent or a
 * ViewPager. Tab bar selections make the chosen page current. Pause, resume and destroy are
 * forwarded to the pages after the base handling, and because fragmentCollection is used there
 * without a null check, a setup method has to run first, for example from initData.
 */
package com.fintech.receipt;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fintech.receipt.widget.CTabBar;

import unnamed.BasePresenter;
import unnamed.BaseView;
import unnamed.PageAdapter;
import unnamed.TabPage;
import unnamed.TabPageManager;

@SuppressWarnings({"SpellCheckingInspection", "unchecked"})
public abstract class FragmentActivity<P extends BasePresenter<BV>, BV extends BaseView>
        extends BaseActivity<P>
        implements CTabBar.OnTabChangeListener {

    // Replaced with a fresh manager on each setup call.
    protected TabPageManager<TabPage> fragmentCollection;

    protected abstract void initFragments(@NonNull TabPageManager<TabPage> fragmentList);

    protected void initTabBar(@NonNull CTabBar tabBar) {
    }

    // Pages are registered by initFragments before onParentCreate, so the manager knows every page
    // when it creates them under the parent.
    public final void setupWithParent(@NonNull ViewGroup parent, @Nullable CTabBar tabBar) {
        fragmentCollection = new TabPageManager<>();
        initFragments(fragmentCollection);
        fragmentCollection.onParentCreate(parent, LayoutInflater.from(this));
        if (tabBar != null) {
            initTabBar(tabBar);
            tabBar.setOnTabBarListener(this);
        }
    }

    public final void setupWithViewPager(@NonNull ViewPager parent, @Nullable CTabBar tabBar) {
        fragmentCollection = new TabPageManager<>();
        initFragments(fragmentCollection);
        fragmentCollection.onParentCreate(parent, LayoutInflater.from(this));
        // The adapter wraps the same manager, so pages shown by the ViewPager are the ones
        // initFragments registered.
        parent.setAdapter(new PageAdapter<>(fragmentCollection));
        if (tabBar != null) {
            initTabBar(tabBar);
            tabBar.setOnTabBarListener(this);
            tabBar.setupViewPager(parent);
        }
    }

    @Override
    public boolean shouldSelectTab(int position) {
        fragmentCollection.setCurrent(position);
        return true;
    }

    @NonNull
    protected final TabPageManager<TabPage> getFragmentCollection() {
        return fragmentCollection;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragmentCollection.onParentDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragmentCollection.onParentPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragmentCollection.onParentResume();
    }
}
