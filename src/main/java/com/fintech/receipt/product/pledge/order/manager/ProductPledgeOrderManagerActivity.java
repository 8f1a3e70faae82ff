/*
 * Shows the user's pledge orders in two tabs, ongoing and done, each a list fragment backed by a
 * refresh-list helper. Loading goes through the PledgeOrderListPresenter: a fragment shown with
 * refresh, or its helper's loadData, calls loadOngoingList or loadDoneList. As
 * PledgeOrderListView, the activity receives results in showOngoingList or showDoneList and hands
 * them to the matching fragment, which passes them to its helper. Tapping an ongoing order opens
 * ProductPledgeOrderBackActivity and tapping a done order opens ProductPledgeOrderDetailActivity;
 * both put the tapped PledgeOrder under the same extra key.
 */
package com.fintech.receipt.product.pledge.order.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fintech.receipt.FragmentActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.product.pledge.order.back.ProductPledgeOrderBackActivity;
import com.fintech.receipt.product.pledge.order.detail.ProductPledgeOrderDetailActivity;
import com.fintech.receipt.widget.CEmptyNoteView;
import com.fintech.receipt.widget.CTabBar;
import com.fintech.receipt.widget.CWrapRecyclerView;

import java.io.Serializable;

import unnamed.WrapRecyclerAdapter;
import unnamed.BasePresenter;
import unnamed.BaseListFragment;
import unnamed.BaseRefreshList;
import unnamed.TabPageManager;
import unnamed.PledgeOrderDoneAdapter;
import unnamed.PledgeOrderListPresenter;
import unnamed.PledgeOrderListView;
import unnamed.PledgeOrderOngoingAdapter;

public final class ProductPledgeOrderManagerActivity extends FragmentActivity implements PledgeOrderListView {


    /**
     * Assigned in initFragments; showDoneList dereferences it, so results must not arrive before
     * initFragments runs.
     */
    private DoneFragment mFragmentDone;

    //================================================================
    // LifeCycle
    //================================================================


    @Override
    public void initData(Bundle savedInstanceState) {
        showTitleById(R.string.act_product_pledge_order_manager_title);
        setContentView(R.layout.activity_product_pledge_order_manager);
        CTabBar tabBar = findViewById(R.id.tab_bar_manager);
        ViewPager viewPager = findViewById(R.id.view_pager);
        setupWithViewPager(viewPager, tabBar);
        // Index 0 is the ongoing tab, since initTabBar adds it first.
        tabBar.setSelection(0);
    }


    @Override
    public BasePresenter createPresenter() {
        // buildPresenter builds the PledgeOrderListPresenter. The fragments and helpers cast
        // getPresenter() to that type, so returning any other presenter throws ClassCastException.
        return buildPresenter();
    }

    @Override
    public void initTabBar(CTabBar tabBar) {
        // Both tabs use the same addTextTab arguments and differ only in their title.
        tabBar.addTextTab(15, 17, true)
                .setTitleRes(R.string.act_product_pledge_order_manager_ongoing);
        tabBar.addTextTab(15, 17, true)
                .setTitleRes(R.string.act_product_pledge_order_manager_done);
    }


    @Override
    public void showOngoingList(final GetPledgeOngoingList message) {
        // A null message is still forwarded, and the fragment handles it by calling finishLoading.
        mFragmentOngoing.onOngoingListLoaded(message);
    }

    @Override
    public void showDoneList(final GetPledgeDoneList message) {
        mFragmentDone.onDoneListLoaded(message);
    }


    /**
     * Set in initFragments; showOngoingList needs it to be non-null.
     */
    private OngoingFragment mFragmentOngoing;


    @Override
    public void initFragments(TabPageManager fragmentCollection) {
        // Assigning inside the call keeps a reference, so presenter results can be routed to this
        // fragment later.
        fragmentCollection.addFragment(mFragmentOngoing = new OngoingFragment());
        // the done tab goes to the activity's own fragment collection
        getFragmentCollection().addFragment(mFragmentDone = new DoneFragment());
    }

    /**
     * The return type keeps any override a PledgeOrderListPresenter, which the casts in the
     * fragments and helpers depend on.
     */
    protected PledgeOrderListPresenter buildPresenter(){
        return new PledgeOrderListPresenter();
    }


    /**
     * Inner, not static, so it can reach the activity's presenter through
     * ProductPledgeOrderManagerActivity.this.
     */
    final class OngoingFragment extends BaseListFragment<PledgeOrder> {

        public OngoingFragment() {
        }

        @Override
        public void onViewCreated(View container) {
            super.onViewCreated(container);
            // Built after super.onViewCreated and given recyclerView and emptyView as they stand
            // after that call.
            dataSource = new OngoingListHelper(recyclerView, emptyView);
        }

        /**
         * With a message, its records go to the helper; a null message calls finishLoading instead
         * and passes no records.
         */
        public final void onOngoingListLoaded(GetPledgeOngoingList message) {
            if (message != null) {
                dataSource.onDataLoaded(message.getRecords());
            } else {
                dataSource.finishLoading();
            }
        }

        @Override
        public void onShow(final boolean refresh) {
            super.onShow(refresh);
            // The presenter is asked again only on refresh, with false; loadData in the helper
            // passes true for the same list.
            if (refresh) {
                ((PledgeOrderListPresenter) ProductPledgeOrderManagerActivity.this.getPresenter())
                        .loadOngoingList(false);
            }
        }
    }


    final class OngoingListHelper extends BaseRefreshList<PledgeOrder> {
        public OngoingListHelper(CWrapRecyclerView recyclerView, CEmptyNoteView emptyView) {
            super(recyclerView, emptyView);
        }

        @Override
        public WrapRecyclerAdapter<PledgeOrder> createAdapter() {
            return new PledgeOrderOngoingAdapter(ProductPledgeOrderManagerActivity.this);
        }

        @Override
        public void onItemClick(final int position) {
            final Intent intent = new Intent(ProductPledgeOrderManagerActivity.this,
                    ProductPledgeOrderBackActivity.class);
            // The explicit Serializable cast picks that putExtra overload and throws
            // ClassCastException if the item is not Serializable.
            intent.putExtra("com.fintech.receipt.extra.VALUE", (Serializable) getItem(position));
            startActivity(intent);
        }

        /**
         * Uses the same presenter cast as onShow, so it also needs createPresenter to have
         * returned a PledgeOrderListPresenter.
         */
        @Override
        public void loadData() {
            ((PledgeOrderListPresenter) ProductPledgeOrderManagerActivity.this.getPresenter())
                    .loadOngoingList(true);
        }
    }

    /**
     * Mirrors OngoingFragment but loads the done list, and it is registered through
     * getFragmentCollection rather than the collection passed to initFragments.
     */
    final class DoneFragment extends BaseListFragment<PledgeOrder> {

        public DoneFragment() {
        }

        @Override
        public void onViewCreated(View container) {
            super.onViewCreated(container);
            dataSource = new DoneListHelper(recyclerView, emptyView);
        }

        /**
         * Same null handling as onOngoingListLoaded.
         */
        public final void onDoneListLoaded(GetPledgeDoneList message) {
            if (message != null) {
                dataSource.onDataLoaded(message.getRecords());
            } else {
                dataSource.finishLoading();
            }
        }

        @Override
        public void onShow(final boolean refresh) {
            super.onShow(refresh);
            if (refresh) {
                ((PledgeOrderListPresenter) ProductPledgeOrderManagerActivity.this.getPresenter())
                        .loadDoneList(false);
            }
        }
    }


    final class DoneListHelper extends BaseRefreshList<PledgeOrder> {
        public DoneListHelper(CWrapRecyclerView recyclerView, CEmptyNoteView emptyView) {
            super(recyclerView, emptyView);
        }

        @Override
        public WrapRecyclerAdapter<PledgeOrder> createAdapter() {
            return new PledgeOrderDoneAdapter(ProductPledgeOrderManagerActivity.this);
        }

        /**
         * Done orders open the detail screen, not the back screen that ongoing orders open.
         */
        @Override
        public void onItemClick(final int position) {
            final Intent intent = new Intent(ProductPledgeOrderManagerActivity.this,
                    ProductPledgeOrderDetailActivity.class);
            // There is no cast here, so the putExtra overload is chosen from getItem's static
            // type.
            intent.putExtra("com.fintech.receipt.extra.VALUE", getItem(position));
            startActivity(intent);
        }

        /**
         * Same presenter cast; passes true where DoneFragment.onShow passes false.
         */
        @Override
        public void loadData() {
            ((PledgeOrderListPresenter) ProductPledgeOrderManagerActivity.this.getPresenter())
                    .loadDoneList(true);
        }
    }
}
