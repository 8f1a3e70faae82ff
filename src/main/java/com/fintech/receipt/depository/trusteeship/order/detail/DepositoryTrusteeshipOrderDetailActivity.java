/*
 * Shows one depository trusteeship order: initData sets the title and layout, then binds seven
 * text views, and the presenter comes from the buildPresenter hook, which supplies a
 * StationBlankPresenter.
 */
package com.fintech.receipt.depository.trusteeship.order.detail;

import android.os.Bundle;
import android.widget.TextView;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;

import unnamed.BasePresenter;
import unnamed.StationBlankPresenter;
import unnamed.StationBlankView;

public final class DepositoryTrusteeshipOrderDetailActivity extends BaseActivity implements StationBlankView {
    private TextView stationView;
    private TextView depositoryView;
    private TextView amountView;
    private TextView remarkView;
    private TextView statusView;
    private TextView noView;
    private TextView dateView;

    @Override
    public BasePresenter createPresenter() {
        // The presenter is whatever buildPresenter returns, so overriding buildPresenter changes the
        // presenter type.
        return buildPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitleById(R.string.act_depository_trusteeship_order_detail_title);
        // The layout must be set before the findViewById calls below, or they would find no views.
        setContentView(R.layout.activity_depository_trusteeship_order_detail);
        stationView = findViewById(R.id.tv_station);
        depositoryView = findViewById(R.id.tv_depository);
        amountView = findViewById(R.id.tv_amount);
        remarkView = findViewById(R.id.tv_remark);
        statusView = findViewById(R.id.tv_status);
        noView = findViewById(R.id.tv_no);
        dateView = findViewById(R.id.tv_date);
    }

    /**
     * Protected hook behind createPresenter, so a subclass can return its own
     * StationBlankPresenter here.
     */
    protected StationBlankPresenter buildPresenter() {
        return new StationBlankPresenter();
    }
}
