/*
 * Shows the user's meal points balance and a paged, filterable list of points records. initData
 * wires the views, an IntegrationAdapter that drives list loading, and an IntegrationFilterPopup.
 * onResume asks the adapter to load, and the adapter's loadData and loadMore call
 * IntegrationListPresenter with the shared direct filter. The presenter answers through
 * showIntegrationList and showIntegrationQuery. Choosing a new filter in the popup updates direct
 * and the filter label, then reloads from the first page.
 */
package com.fintech.receipt.user.integration;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.tool.WebTool;
import com.fintech.receipt.widget.CEmptyNoteView;
import com.fintech.receipt.widget.CWrapRecyclerView;

import unnamed.ApiEndpoint;
import unnamed.BaseRefreshList;
import unnamed.IntegrationFilterPopup;
import unnamed.IntegrationListAdapter;
import unnamed.IntegrationListPresenter;
import unnamed.IntegrationListView;
import unnamed.StringUtils3;
import unnamed.UiHelper;
import unnamed.UiUtils;
import unnamed.WrapRecyclerAdapter;

/**
 * 用户信息：我的员工餐积分<br>
 */
public final class UserIntegrationActivity extends BaseActivity
        implements IntegrationListView {

    /**
     * 【界面】可用积分
     */
    private TextView mTvAvailable;

    /**
     * 【界面】筛选标题
     */
    private View mLayoutFilterTitle;

    /**
     * 【界面】筛选标题
     */
    private TextView mTvFilter;

    /**
     * 【界面】筛选标题
     */
    private ImageView mIvFilter;

    /**
     * 当前筛选状态
     */
    private String direct = GetIntegrationList.Companion.getDirectAll();

    /**
     * 帮助类：筛选过滤
     */
    private IntegrationFilterPopup mPopupWindowHelper;

    /**
     * 帮助类：刷新列表
     */
    private IntegrationAdapter mAdapterHelper;

    /**
     * loadData and loadMore cast getPresenter() to IntegrationListPresenter, so keep these
     * types matching.
     */
    @Override
    public IntegrationListPresenter createPresenter() {
        return new IntegrationListPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        UiUtils.setStatusBarStyle(this, false);
        setContentView(R.layout.activity_user_integration);
        UiUtils.addStatusBarTopMargin(this, findViewById(R.id.container_top_title));

        // 获取控件ID
        ((TextView) findViewById(R.id.tv_title_bar_title))
                .setText(R.string.act_user_integration_title);

        View rightCustom = findViewById(R.id.container_title_bar_right);
        // The right title area is made visible here so the points rules link can be shown.
        rightCustom.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title_bar_right))
                .setText(R.string.act_user_integration_right_title);

        mTvAvailable = findViewById(R.id.tv_available);
        mLayoutFilterTitle = findViewById(R.id.container_filter_title);
        mTvFilter = findViewById(R.id.tv_filter);
        mIvFilter = findViewById(R.id.iv_filter);
        CWrapRecyclerView recyclerView = findViewById(R.id.recycler_view);
        CEmptyNoteView viewEmptyNote = findViewById(R.id.view_empty_note);

        // 初始化列表
        mAdapterHelper = new IntegrationAdapter(recyclerView, viewEmptyNote);
        // 初始化弹窗
        mPopupWindowHelper = new IntegrationFilterPopup(this);
    }

    @Override
    public void showIntegrationList(GetIntegrationList data) {
        // A null response only ends loading through finishLoading; no rows are passed.
        if (data != null) {
            mAdapterHelper.onDataLoaded(data.getData());
        } else {
            mAdapterHelper.finishLoading();
        }
        // 处理筛选布局
        UiHelper.setVisibilitySingle(mAdapterHelper, mLayoutFilterTitle,
                !GetIntegrationList.Companion.getDirectAll().equals(direct));
    }

    @Override
    public void showIntegrationQuery(GetIntegrationQuery data) {
        // Unlike showIntegrationList, this expects data to be non-null.
        mTvAvailable.setText(StringUtils3.formatTwoDecimals(data.getAmount()));
    }

    @Override
    public void initListeners() {
        findViewById(R.id.container_title_bar_left).setOnClickListener(this);
        findViewById(R.id.container_title_bar_right).setOnClickListener(this);
        findViewById(R.id.container_filter).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch checks v for null before reading its id; a click on any other view does
        // nothing.
        if (v != null && v.getId() == R.id.container_title_bar_left) {
            onLeftClick();
        } else if (v != null && v.getId() == R.id.container_title_bar_right) {
            // 打开积分规则网页
            String title = getString(R.string.act_user_integration_right_title);
            // The page is chosen by the INTEGRATION_RULE endpoint and titled with the same string
            // as the right title.
            WebTool.openWebByType(this, title, ApiEndpoint.INTEGRATION_RULE);
        } else if (v != null && v.getId() == R.id.container_filter) {
            showFilterPopup(v);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume; whether a repeat resume reloads is decided inside loadOnce.
        mAdapterHelper.loadOnce();
    }

    /**
     * 【函数】打开筛选弹窗
     */
    private void showFilterPopup(View anchorView) {
        // The arrow points up while the popup is open, and onDismiss sets it back down.
        mIvFilter.setImageResource(R.drawable.screen_up_d);
        // The current direct is passed in, and each callback reloads only when the choice differs,
        // so picking the active filter again sends no request.
        mPopupWindowHelper.show(anchorView, direct, new IntegrationFilterPopup.FilterListener() {
            @Override
            public void onTotal() {
                // 全部积分
                if (!GetIntegrationList.Companion.getDirectAll().equals(direct)) {
                    direct = GetIntegrationList.Companion.getDirectAll();
                    mTvFilter.setText(R.string.act_user_integration_total);
                    // The all filter uses titleColor and both narrower filters use
                    // normalButtonColor, so the label color shows whether a filter is applied.
                    mTvFilter.setTextColor(UiHelper.titleColor);
                    // direct is set before loadData, which reads it, so the new filter applies
                    // from the first page onward.
                    mAdapterHelper.loadData();
                }
            }

            @Override
            public void onAppend() {
                // 积分收入
                if (!GetIntegrationList.Companion.getDirectIn().equals(direct)) {
                    direct = GetIntegrationList.Companion.getDirectIn();
                    mTvFilter.setText(R.string.act_user_integration_append);
                    mTvFilter.setTextColor(UiHelper.normalButtonColor);
                    mAdapterHelper.loadData();
                }
            }

            @Override
            public void onReduce() {
                // 积分使用
                if (!GetIntegrationList.Companion.getDirectOut().equals(direct)) {
                    direct = GetIntegrationList.Companion.getDirectOut();
                    mTvFilter.setText(R.string.act_user_integration_reduce);
                    mTvFilter.setTextColor(UiHelper.normalButtonColor);
                    mAdapterHelper.loadData();
                }
            }

            @Override
            public void onDismiss() {
                mIvFilter.setImageResource(R.drawable.screen_down_d);
            }
        });
    }

    /**
     * 适配器
     */
    final class IntegrationAdapter extends BaseRefreshList<GetIntegrationList.Integration> {

        public IntegrationAdapter(CWrapRecyclerView recyclerView, CEmptyNoteView viewEmptyNote) {
            super(recyclerView, viewEmptyNote, true, true);
        }

        @Override
        public WrapRecyclerAdapter<GetIntegrationList.Integration> createAdapter() {
            return new IntegrationListAdapter(UserIntegrationActivity.this);
        }

        /**
         * loadData restarts at cursor 0, the first page, with the current direct.
         */
        @Override
        public void loadData() {
            ((IntegrationListPresenter) UserIntegrationActivity.this.getPresenter())
                    .loadIntegrationList(0, direct);
        }

        /**
         * loadMore sends the id of the given item as last_id, so id 57 asks for the page after
         * item 57, still filtered by direct.
         */
        @Override
        public void loadMore(GetIntegrationList.Integration data) {
            ((IntegrationListPresenter) UserIntegrationActivity.this.getPresenter())
                    .loadIntegrationList(data.getId(), direct);
        }
    }
}
