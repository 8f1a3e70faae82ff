/*
 * Two-tab screen of the user's installments, wait-pay and paid. initFragments creates one
 * UserStageFragment per type. Each fragment builds a StageListAdapter once its view exists and
 * loads the first time it is shown with refresh, and the adapter then asks the presenter for that
 * type's list. onStageListLoaded routes each result back to the fragment of the matching type, and
 * tapping a row opens the detail screen with the tapped record.
 */
package com.fintech.receipt.user.stage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fintech.receipt.FragmentActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.user.stage.detail.UserStageDetailActivity;
import com.fintech.receipt.widget.CEmptyNoteView;
import com.fintech.receipt.widget.CTabBar;
import com.fintech.receipt.widget.CWrapRecyclerView;


import unnamed.BaseListFragment;
import unnamed.BaseRefreshList;
import unnamed.StageListItemAdapter;
import unnamed.TabPageManager;
import unnamed.UserStageListView;
import unnamed.UserStageListPresenter;
import unnamed.WrapRecyclerAdapter;

public final class UserStageActivity extends FragmentActivity implements UserStageListView {
    /**
     * List source for one tab. f is the list type passed to the presenter on every load.
     */
    final class StageListAdapter extends BaseRefreshList<GetUserStageList.UserStage> {
        private int f;

        public StageListAdapter(CWrapRecyclerView recyclerView, CEmptyNoteView viewEmptyNote, int f) {
            super(recyclerView, viewEmptyNote, true, false);
            this.f = f;
        }

        @Override
        public WrapRecyclerAdapter<GetUserStageList.UserStage> createAdapter() {
            return new StageListItemAdapter(UserStageActivity.this);
        }

        /**
         * The detail screen must read the record under this same extra key.
         */
        @Override
        public void onItemClick(int position) {
            Intent intent = new Intent(UserStageActivity.this, UserStageDetailActivity.class);
            intent.putExtra("com.fintech.receipt.extra.VALUE", getItem(position));
            startActivity(intent);
        }

        /**
         * loadData casts the presenter, which holds because createPresenter here returns a
         * UserStageListPresenter.
         */
        @Override
        public void loadData() {
            ((UserStageListPresenter) UserStageActivity.this.getPresenter()).loadStageList(f);
        }
    }

    @Override
    public UserStageListPresenter createPresenter() {
        return new UserStageListPresenter();
    }

    private UserStageFragment waitPayFragment, payedFragment;

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitleById(R.string.act_user_stage_title);
        setContentView(R.layout.activity_user_stage);
        CTabBar tabBar = findViewById(R.id.tab_bar_stage);
        ViewPager viewPager = findViewById(R.id.view_pager);
        setupWithViewPager(viewPager, tabBar);
        // Index 0 is the first tab added in initTabBar, the wait-pay tab.
        tabBar.setSelection(0);
    }

    /**
     * Type 1 goes to the wait-pay fragment and type 2 to the paid one; any other type is ignored.
     * A null result makes the fragment call refresh instead of setData, and a fragment that has
     * not been created yet is skipped.
     */
    @Override
    public void onStageListLoaded(GetUserStageList data, int type) {
        if (type == GetUserStageList.Companion.getTypeWaitPay()) {
            if (data != null) {
                if (waitPayFragment != null) {
                    waitPayFragment.setData(data.getRecords());
                }
            } else {
                if (waitPayFragment != null) {
                    waitPayFragment.refresh();
                }
            }
        } else if (type == GetUserStageList.Companion.getTypePayed()) {
            if (data != null) {
                if (payedFragment != null) {
                    payedFragment.setData(data.getRecords());
                }
            } else {
                if (payedFragment != null) {
                    payedFragment.refresh();
                }
            }
        }
    }

    /**
     * Tabs are added in the same order as fragments in initFragments, so tab i and fragment i show
     * the same list type. Changing one order without the other would mismatch them.
     */
    @Override
    public void initTabBar(CTabBar tabBar) {
        tabBar.addTextTab(15, 17, true).setTitleRes(R.string.act_user_stage_tab_wait_pay);
        tabBar.addTextTab(15, 17, true).setTitleRes(R.string.act_user_stage_tab_have_payed);
    }

    @Override
    public void initFragments(TabPageManager fragmentCollection) {
        // The fragment references are kept so that onStageListLoaded can route results by type.
        UserStageFragment fragment = new UserStageFragment(GetUserStageList.Companion.getTypeWaitPay());
        fragmentCollection.addFragment(fragment);
        waitPayFragment = fragment;
        fragment = new UserStageFragment(GetUserStageList.Companion.getTypePayed());
        fragmentCollection.addFragment(fragment);
        payedFragment = fragment;
    }

    final class UserStageFragment extends BaseListFragment<GetUserStageList.UserStage> {
        private int f;

        /**
         * f is the list type this tab shows, and it is handed to the tab's StageListAdapter.
         */
        public UserStageFragment(int f) {
            super();
            this.f = f;
        }

        @Override
        public void onViewCreated(View container) {
            super.onViewCreated(container);
            // The data source is built only once the view exists, because it needs recyclerView
            // and emptyView.
            dataSource = new StageListAdapter(recyclerView, emptyView, f);
        }

        @Override
        public void onShow(boolean refresh) {
            super.onShow(refresh);
            // Loading waits until the tab is shown with refresh, so the other tab does not fetch
            // until it is opened.
            if (refresh) {
                dataSource.loadOnce();
            }
        }
    }
}
