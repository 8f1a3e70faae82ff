/*
 * Lets the user pick a trusteeship station from a list and hands the choice back to the calling
 * screen. initData reads an optional station from the intent and builds a StationAdapterHelper
 * over the recycler and empty-note views. Each resume calls loadOnce on the helper, whose loadData
 * asks the presenter for the station list. The list arrives in onTrusteeshipStationListLoaded and
 * goes back into the helper. Tapping a row sets RESULT_OK with that station in the result intent
 * and closes the screen.
 */
package com.fintech.receipt.depository.trusteeship.station;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.widget.CEmptyNoteView;
import com.fintech.receipt.widget.CWrapRecyclerView;

import java.io.Serializable;

import unnamed.BasePresenter;
import unnamed.BaseRefreshList;
import unnamed.TrusteeshipStationAdapter;
import unnamed.TrusteeshipStationListView;
import unnamed.TrusteeshipStationPresenter;
import unnamed.WrapRecyclerAdapter;

public final class DepositoryTrusteeshipStationActivity extends BaseActivity implements TrusteeshipStationListView {
    private GetTrusteeshipStationList.TrusteeshipStation station;

    private StationAdapterHelper adapterHelper;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The extra is optional, and station stays null when the intent carries none.
        Serializable serializable = getIntent().getSerializableExtra("com.fintech.receipt.extra.VALUE");
        if (serializable != null) {
            // Casts without a check, so any other Serializable stored under this key throws
            // ClassCastException.
            station = (GetTrusteeshipStationList.TrusteeshipStation) serializable;
        }
        showTitleById(R.string.act_depository_trusteeship_apply_btn_confirm);
        setContentView(R.layout.activity_depository_trusteeship_station);

        CWrapRecyclerView recyclerView = findViewById(R.id.recycler_view);
        CEmptyNoteView viewEmptyNote = findViewById(R.id.view_empty_note);

        // onResume uses this helper, so initData has to run before the first resume.
        adapterHelper = new StationAdapterHelper(recyclerView, viewEmptyNote);
    }

    @Override
    public void onTrusteeshipStationListLoaded(GetTrusteeshipStationList list) {
        // A null response still calls finishLoading, so the list leaves its loading state even
        // when no records come back.
        if (list != null) {
            adapterHelper.onDataLoaded(list.getRecords());
        } else {
            adapterHelper.finishLoading();
        }
    }

    protected TrusteeshipStationPresenter buildPresenter() {
        return new TrusteeshipStationPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        adapterHelper.loadOnce();
    }

    final class StationAdapterHelper extends BaseRefreshList<GetTrusteeshipStationList.TrusteeshipStation> {
        public StationAdapterHelper(CWrapRecyclerView recyclerView, CEmptyNoteView viewEmptyNote) {
            super(recyclerView, viewEmptyNote);
        }

        /**
         * Relies on getPresenter returning the TrusteeshipStationPresenter built by
         * buildPresenter, or this cast fails.
         */
        @Override
        public void loadData() {
            ((TrusteeshipStationPresenter) getPresenter()).loadStationList();
        }

        @Override
        public WrapRecyclerAdapter<GetTrusteeshipStationList.TrusteeshipStation> createAdapter() {
            return new TrusteeshipStationAdapter(DepositoryTrusteeshipStationActivity.this);
        }

        @Override
        public void onItemClick(int position) {
            GetTrusteeshipStationList.TrusteeshipStation station = getItem(position);
            Intent intent = new Intent();
            // The result uses the same extra key this activity reads its input from.
            intent.putExtra("com.fintech.receipt.extra.VALUE", station);
            DepositoryTrusteeshipStationActivity.this.setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
