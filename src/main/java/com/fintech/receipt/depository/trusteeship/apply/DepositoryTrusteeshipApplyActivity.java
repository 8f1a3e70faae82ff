/*
 * Lets the user pick a trusteeship station and write a remark before confirming. Tapping the
 * station icon or either station-message view starts DepositoryTrusteeshipStationActivity for a
 * result and passes the current selection along. onActivityResult stores the returned station and
 * fills in the title, mobile and address views. onDataReady runs from the remark watcher and after
 * each accepted result; it enables the confirm button only when a station is chosen and the remark
 * is non-empty.
 */
package com.fintech.receipt.depository.trusteeship.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.depository.trusteeship.station.DepositoryTrusteeshipStationActivity;
import com.fintech.receipt.depository.trusteeship.station.GetTrusteeshipStationList;

import java.io.Serializable;

import unnamed.BasePresenter;
import unnamed.TextWatcherAdapter;
import unnamed.TrusteeshipBlankPresenter;
import unnamed.TrusteeshipBlankView;

/**
 * 藏品托管
 */
public final class DepositoryTrusteeshipApplyActivity extends BaseActivity implements TrusteeshipBlankView {
    // The class takes one incremented request code, shared by every instance
    private static final int requestCode = ++BASE_REQUEST_CODE;

    /**
     * Null until a station comes back from the picker; onClick sends it to the picker as the
     * extra, so the current choice goes with each request.
     */
    private GetTrusteeshipStationList.TrusteeshipStation selectedStation;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitleById(R.string.act_depository_trusteeship_apply_title);
        getTitleBar().setRightTitle(R.string.act_depository_trusteeship_apply_right_title);
        setContentView(R.layout.activity_depository_trusteeship_apply);
        mIvStation = findViewById(R.id.iv_station);
        mContainerAppendStation = findViewById(R.id.container_append_station);
        mTvAppendStation = findViewById(R.id.tv_append_station);
        mLayoutStation = findViewById(R.id.container_station);
        mTvStationTitle = findViewById(R.id.tv_station_title);
        mTvStationMobile = findViewById(R.id.tv_station_mobile);
        mTvStationAddress = findViewById(R.id.tv_station_address);
        mEtRemark = findViewById(R.id.et_remark);
        mBtnConfirm = findViewById(R.id.btn_next_step);
        mBtnConfirm.setText(R.string.act_depository_trusteeship_apply_btn_confirm);
    }

    @Override
    public void initListeners() {
        mIvStation.setOnClickListener(this);
        mLayoutStation.setOnClickListener(this);
        findViewById(R.id.iv_station_message).setOnClickListener(this);
        findViewById(R.id.tv_station_message).setOnClickListener(this);
        // Each text change re-checks the button, so clearing the remark disables it again.
        mEtRemark.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onDataReady();
            }
        });
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void onDataReady() {
        String remark = mEtRemark.getText().toString();
        // Example: with a station chosen, the remark "ok" has length 2 and enables the button; an
        // empty remark or a null station disables it.
        mBtnConfirm.setEnabled(selectedStation != null && remark.length() > 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The requestCode parameter hides the static field, so this.requestCode is needed to
        // compare against the code onClick used; other codes and results other than RESULT_OK are
        // ignored.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            // A null Intent or a missing extra gives null, which leaves the earlier selection and
            // its views unchanged.
            Serializable value = data != null ? data.getSerializableExtra("com.fintech.receipt.extra.VALUE") : null;
            if (value != null) {
                // The extra is cast to TrusteeshipStation, so the picker has to return that type
                // under this key.
                selectedStation = (GetTrusteeshipStationList.TrusteeshipStation) value;
                mIvStation.setVisibility(View.VISIBLE);
                mTvStationTitle.setText(selectedStation != null ? selectedStation.getTitle() : null);
                mTvStationMobile.setText(selectedStation != null ? selectedStation.getMobile() : null);
                mTvStationAddress.setText(selectedStation != null ? selectedStation.getAddress() : null);
            }
            // Runs even when no value came back, so the button state is recomputed after every
            // accepted result.
            onDataReady();
        }
    }

    @Override
    public void onClick(View v) {
        // && binds tighter than ||, so each of the three id tests has its own null check, and a
        // null view matches none of them.
        if (v != null && v.getId() == R.id.iv_station
                || v != null && v.getId() == R.id.iv_station_message
                || v != null && v.getId() == R.id.tv_station_message) {
            Intent intent = new Intent(this, DepositoryTrusteeshipStationActivity.class);
            intent.putExtra("com.fintech.receipt.extra.VALUE", selectedStation);
            startActivityForResult(intent, requestCode);
        }
    }

    private ImageView mIvStation;

    private View mContainerAppendStation;

    private TextView mTvAppendStation;

    private View mLayoutStation;

    private TextView mTvStationTitle;

    private TextView mTvStationMobile;

    private TextView mTvStationAddress;

    private EditText mEtRemark;

    private Button mBtnConfirm;

    protected TrusteeshipBlankPresenter buildPresenter() {
        return new TrusteeshipBlankPresenter();
    }
}
