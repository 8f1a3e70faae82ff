/*
 * Shows the balance-flow records in a refreshable list. initData sets the title and layout, then
 * wraps the recycler view and the empty-note view in a FlowAdapter. showBalanceFlow later passes
 * the response's records to that adapter's onDataLoaded. The presenter comes from buildPresenter
 * through createPresenter. Records delivered before initData has created the adapter are ignored,
 * because the adapter field is still null then.
 */
package com.fintech.receipt.user.setting.pay.flow;

import android.os.Bundle;
import android.view.View;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.widget.CEmptyNoteView;
import com.fintech.receipt.widget.CWrapRecyclerView;

import unnamed.BalanceFlowAdapter;
import unnamed.BaseRefreshList;
import unnamed.BasePresenter;
import kotlin.jvm.internal.Intrinsics;
import unnamed.UserSettingPayFlowPresenter;
import unnamed.UserSettingPayFlowView;
import unnamed.WrapRecyclerAdapter;

public final class UserSettingPayFlowActivity extends BaseActivity implements UserSettingPayFlowView {
    private FlowAdapter adapter;

    @Override
    public BasePresenter createPresenter() {
        return this.buildPresenter();
    }

    @Override
    public void initData(Bundle bundle) {
        this.showTitleById(R.string.act_user_setting_pay_flow_title);
        this.setContentView(R.layout.activity_user_setting_pay_flow);
        View view = this.findViewById(R.id.recycler_view);
        View emptyNoteView = this.findViewById(R.id.view_empty_note);
        // Both checks throw if a view is missing from the layout, before the casts below run.
        Intrinsics.checkExpressionValueIsNotNull(view, "recyclerView");
        Intrinsics.checkExpressionValueIsNotNull(emptyNoteView, "viewEmptyNote");
        this.adapter = new FlowAdapter(((CWrapRecyclerView) view), ((CEmptyNoteView) emptyNoteView));
    }

    @Override
    public void showBalanceFlow(GetBalanceFlow GetBalanceFlow) {
        Intrinsics.checkParameterIsNotNull(GetBalanceFlow, "balanceFlow");
        if (this.adapter != null) {
            this.adapter.onDataLoaded(GetBalanceFlow.getRecords());
        }
    }

    protected UserSettingPayFlowPresenter buildPresenter() {
        return new UserSettingPayFlowPresenter();
    }


    final class FlowAdapter extends BaseRefreshList<GetBalanceFlow.Flow> {
        @Override
        public final WrapRecyclerAdapter<GetBalanceFlow.Flow> createAdapter() {
            // Row rendering is delegated to BalanceFlowAdapter, bound to the enclosing activity.
            return new BalanceFlowAdapter(UserSettingPayFlowActivity.this);
        }

        public FlowAdapter(CWrapRecyclerView recyclerView, CEmptyNoteView viewEmptyNote) {
            // The base constructor receives the views before the null checks below run.
            super(recyclerView, viewEmptyNote);
            Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
            Intrinsics.checkParameterIsNotNull(viewEmptyNote, "viewEmptyNote");
        }
    }
}
