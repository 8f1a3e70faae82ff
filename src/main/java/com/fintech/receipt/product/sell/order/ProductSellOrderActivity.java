/*
 * Shows trade orders in two paged tabs, buy and sell, each an OrderListFragment whose refreshable
 * list asks the activity's TradeOrderPresenter for pages. A tab's loadData or loadMore calls
 * loadOrders with the page, the tab's order type and its tab id. showOrders receives a result
 * together with a tab id and routes it to the matching fragment's data source. Tapping a row opens
 * ProductTradeOrderDetailActivity with the TradeOrder as an extra. initFragments must run before
 * any showOrders call, since the fragment fields start null.
 */
package com.fintech.receipt.product.sell.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fintech.receipt.FragmentActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.product.sell.order.detail.ProductTradeOrderDetailActivity;
import com.fintech.receipt.widget.CEmptyNoteView;
import com.fintech.receipt.widget.CTabBar;
import com.fintech.receipt.widget.CWrapRecyclerView;

import java.io.Serializable;
import java.util.List;

import unnamed.BasePresenter;
import unnamed.BaseListFragment;
import unnamed.BaseRefreshList;
import unnamed.TabPageManager;
import unnamed.TradeOrderAdapter;
import unnamed.TradeOrderPresenter;
import unnamed.TradeOrderView;
import unnamed.WrapRecyclerAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class ProductSellOrderActivity extends FragmentActivity implements TradeOrderView {
    /**
     * Tab ids travel with each load and are matched in showOrders; they are 1 and 2, not the
     * zero-based positions used by setSelection.
     */
    private final int tabBuy = 1;
    private final int tabSell = 2;
    /**
     * Null until initFragments assigns them, and showOrders uses them without a null check.
     */
    private OrderListFragment buyFragment;
    private OrderListFragment sellFragment;

    /**
     * loadData and loadMore cast getPresenter() to TradeOrderPresenter, so this must keep
     * returning that type.
     */
    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        showTitleById(R.string.act_product_sell_order_title);
        setContentView(R.layout.activity_product_trade_order);

        CTabBar tabBar = findViewById(R.id.tab_bar_trade);
        ViewPager viewPager = findViewById(R.id.view_pager);
        // Throws at once with a message naming viewPager if the layout lacks it; tabBar gets no
        // such check.
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
        setupWithViewPager(viewPager, tabBar);

        // Position 0 is the buy tab because initTabBar adds it first.
        tabBar.setSelection(0);
    }

    /**
     * A type matching neither tab id drops the result; a null result is still passed on, and the
     * fragment treats it as loading finished.
     */
    @Override
    public void showOrders(GetTradeOrderList result, int type) {
        OrderListFragment fragment;
        if (type == tabBuy) {
            fragment = buyFragment;
            fragment.showOrders(result);
        } else if (type == tabSell) {
            fragment = sellFragment;
            fragment.showOrders(result);
        }
    }

    @Override
    public void initTabBar(CTabBar tabBar) {
        // Buy is added first and sell second, the same order initFragments adds the fragments.
        tabBar.addTextTab(15, 17, true).setTitleRes(R.string.act_product_sell_order_tab_buy);
        tabBar.addTextTab(15, 17, true).setTitleRes(R.string.act_product_sell_order_tab_sell);
    }

    @Override
    public void initFragments(TabPageManager fragmentCollection) {
        // Each fragment gets the order type string for its requests and the tab id that showOrders
        // uses to route results back to it.
        buyFragment = new OrderListFragment(GetTradeOrderList.Companion.getOrderTypeBuy(), tabBuy);
        fragmentCollection.addFragment(buyFragment);
        sellFragment = new OrderListFragment(GetTradeOrderList.Companion.getOrderTypeSell(), tabSell);
        fragmentCollection.addFragment(sellFragment);
    }

    /**
     * Called from createPresenter; the declared return type TradeOrderPresenter means an override
     * here cannot break the casts in loadData and loadMore.
     */
    protected TradeOrderPresenter buildPresenter() {
        return new TradeOrderPresenter();
    }

    /**
     * An inner class, so each fragment reaches the activity's presenter and context through the
     * enclosing instance.
     */
    final class OrderListFragment extends BaseListFragment<GetTradeOrderList.TradeOrder> {
        private String type;
        private int tabId;

        public OrderListFragment(String type, int tabId) {
            super();
            this.type = type;
            this.tabId = tabId;
        }


        @Override
        public void onViewCreated(View view) {
            super.onViewCreated(view);
            // dataSource is created only here, so it is null before onViewCreated; showOrders
            // checks for that, while onShow relies on this having run first.
            dataSource = new OrderListPresenter(recyclerView, emptyView);
        }

        /**
         * A null result only stops loading through finishLoading and leaves the list as it is; a
         * non-null one passes its records, possibly null, to onDataLoaded.
         */
        public void showOrders(GetTradeOrderList result) {
            if (result != null) {
                List<GetTradeOrderList.TradeOrder> orders = result.getRecords();
                if (dataSource != null) {
                    dataSource.onDataLoaded(orders);
                }
            } else {
                if (dataSource != null) {
                    dataSource.finishLoading();
                }
            }
        }

        @Override
        public void onShow(boolean refresh) {
            super.onShow(refresh);
            // Only a refresh triggers loadOnce; showing the tab again without refresh keeps the
            // current list.
            if (refresh) {
                dataSource.loadOnce();
            }
        }

        final class  OrderListPresenter extends BaseRefreshList<GetTradeOrderList.TradeOrder> {
            public OrderListPresenter(CWrapRecyclerView recyclerView, CEmptyNoteView viewEmptyNote) {
                super(recyclerView, viewEmptyNote, true, true);
            }

            @Override
            public WrapRecyclerAdapter<GetTradeOrderList.TradeOrder> createAdapter() {
                return new TradeOrderAdapter(ProductSellOrderActivity.this);
            }

            @Override
            public void onItemClick(int position) {
                GetTradeOrderList.TradeOrder order = getItem(position);

                // The order goes whole under the key com.fintech.receipt.extra.VALUE, which the
                // detail activity must read with the same key.
                Intent intent = new Intent(ProductSellOrderActivity.this,  ProductTradeOrderDetailActivity.class);
                intent.putExtra ("com.fintech.receipt.extra.VALUE", (Serializable)order);
                ProductSellOrderActivity.this.startActivity(intent);
            }

            /**
             * A reload always asks for page 1, and loadMore asks for BaseRefreshList's page plus
             * one, so with page at 3 the next request is for page 4; both pass this fragment's
             * type and tab id, so the result comes back to this fragment.
             */
            @Override
            public void loadData() {
                ((TradeOrderPresenter) ProductSellOrderActivity.this.getPresenter()).loadOrders(1, OrderListFragment.this.type, OrderListFragment.this.tabId);
            }

            // Loads the page after the current one
            @Override
            public void loadMore(GetTradeOrderList.TradeOrder item) {
                ((TradeOrderPresenter) ProductSellOrderActivity.this.getPresenter()).loadOrders(page + 1, OrderListFragment.this.type, OrderListFragment.this.tabId);
            }
        }
    }
}
