/*
 * Shows the user's depository change history as a paged list with an expandable filter by in/out
 * type and trade type. The two filter values live in inoutType and tradeType. The panel's
 * onConfirm replaces them and reloads from page 1, and both loadData and loadMore send them to
 * ChangePresenter.requestChanges. Results return through showChanges, which feeds the helper and
 * hides the title row when the list is empty. A tap on the filter bar toggles the panel, with
 * filterExpanded tracking its state, and a tap on a row opens the detail screen for that change.
 */
package com.fintech.receipt.depository.change;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.depository.change.detail.DepositoryChangeDetailActivity;
import com.fintech.receipt.widget.CEmptyNoteView;
import com.fintech.receipt.widget.CWrapRecyclerView;

import unnamed.BasePresenter;
import unnamed.BaseRefreshList;
import unnamed.ChangeFilterView;
import unnamed.ChangeListAdapter;
import unnamed.ChangePresenter;
import unnamed.ChangeView;
import unnamed.WrapRecyclerAdapter;

/**
 * 仓储变动
 */
public final class DepositoryChangeActivity extends BaseActivity implements ChangeView {

    /**
     * Both filters start at their all values; they go with every page request and are handed to
     * the panel when it opens.
     */
    private String inoutType = GetDepositoryChangeList.Companion.getTypeAll();
    private String tradeType = GetDepositoryChangeList.Companion.getTradeTypeAll();
    /**
     * True while the panel is open; it is cleared both by a tap on the bar and by the panel's
     * onDismiss.
     */
    private boolean filterExpanded;

    private View mLayoutTitle;
    private View mLayoutFilter;
    private TextView mTvFilter;
    private ImageView mIvFilter;
    private ViewGroup mLayoutFilterContent;

    private ChangeAdapterHelper mAdapterHelper;
    private ChangeFilterView mChangeFilterHelper;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitleById(R.string.act_depository_change_title);

        setContentView(R.layout.activity_depository_change);

        mLayoutTitle = findViewById(R.id.container_title);
        mLayoutFilter = findViewById(R.id.container_filter);
        mTvFilter = findViewById(R.id.tv_filter);
        mIvFilter = findViewById(R.id.iv_filter);

        CWrapRecyclerView recyclerView = findViewById(R.id.recycler_view);
        CEmptyNoteView viewEmptyNote = findViewById(R.id.view_empty_note);
        mAdapterHelper = new ChangeAdapterHelper(recyclerView, viewEmptyNote);

        mLayoutFilterContent = findViewById(R.id.container_filter_content);
        mChangeFilterHelper = new ChangeFilterView(this, mLayoutFilterContent, new ChangeFilterView.FilterListener() {
            @Override
            public void onConfirm(String direction, String matter, boolean tab) {
                // The fields are set before loadData because loadData reads them for its page-1
                // request.
                DepositoryChangeActivity.this.inoutType = direction;
                DepositoryChangeActivity.this.tradeType = matter;
                // The confirm flag sets the selected state of both the bar's text and its icon.
                mTvFilter.setSelected(tab);
                mIvFilter.setSelected(tab);
                mAdapterHelper.loadData();
            }

            @Override
            public void onDismiss() {
                // Dismissal restores the expand icon and clears the flag, so the next tap on the
                // bar opens the panel again.
                mIvFilter.setImageResource(R.drawable.icon_tab_expand);
                filterExpanded = false;
            }
        });
    }

    @Override
    public void initListeners() {
        mLayoutFilter.setOnClickListener(this);
        // 拦截筛选区域的触摸事件
        mLayoutFilterContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void showChanges(GetDepositoryChangeList data) {
        if (data != null) {
            mAdapterHelper.onDataLoaded(data.getList());
        } else {
            mAdapterHelper.finishLoading();
        }
        // The title row is hidden whenever the helper holds no rows, which includes a failed load
        // on an empty list.
        mLayoutTitle.setVisibility(mAdapterHelper.isEmpty() ? View.GONE : View.VISIBLE);
    }

    protected ChangePresenter buildPresenter() {
        return new ChangePresenter();
    }

    @Override
    public void onClick(View view) {
        Integer id = view != null ? view.getId() : null;
        if (id != null && id == R.id.container_filter) {
            if (filterExpanded) {
                filterExpanded = false;
                // Hiding clears the flag here, while the expand icon is restored only in
                // onDismiss.
                mChangeFilterHelper.hide();
            } else {
                filterExpanded = true;
                mIvFilter.setImageResource(R.drawable.icon_tab_shrink);
                // The current filters are passed in, so the panel starts from the last confirmed
                // choice.
                mChangeFilterHelper.show(inoutType, tradeType);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the helper's loadOnce, where DepositoryActivity calls loadData on every resume.
        mAdapterHelper.loadOnce();
    }

    final class ChangeAdapterHelper extends BaseRefreshList<GetDepositoryChangeList.Change> {

        public ChangeAdapterHelper(CWrapRecyclerView recyclerView, CEmptyNoteView viewEmptyNoteView) {
            super(recyclerView, viewEmptyNoteView, true, true);
        }

        @Override
        public WrapRecyclerAdapter<GetDepositoryChangeList.Change> createAdapter() {
            return new ChangeListAdapter(DepositoryChangeActivity.this);
        }

        @Override
        public void onItemClick(int position) {
            Intent intent = new Intent(DepositoryChangeActivity.this, DepositoryChangeDetailActivity.class);
            GetDepositoryChangeList.Change value = getItem(position);
            // Change is a SerializableEntity, so the whole row can be passed as one extra.
            intent.putExtra("com.fintech.receipt.extra.VALUE", value);
            startActivity(intent);
        }

        /**
         * Asks for page + 1 with the current filters, e.g. page 2 after a fresh load; the stored
         * page is not advanced here.
         */
        @Override
        public void loadMore(GetDepositoryChangeList.Change value) {
            ((ChangePresenter) getPresenter()).requestChanges(this.page + 1, inoutType, tradeType);
        }

        @Override
        public void loadData() {
            // The page is reset to 1 before the request, so a filter change or refresh starts the
            // list from the top.
            this.page = 1;
            ((ChangePresenter) getPresenter()).requestChanges(this.page, inoutType, tradeType);
        }
    }

}
