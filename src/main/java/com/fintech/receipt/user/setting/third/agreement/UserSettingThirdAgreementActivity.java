/*
 * Screen that lists third-party agreements. initData sets the title and layout and wraps the
 * recycler view in a refresh list, and onConfigLoaded passes each loaded config's records into
 * that list.
 */
package com.fintech.receipt.user.setting.third.agreement;

import android.os.Bundle;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.widget.CWrapRecyclerView;

import unnamed.BaseRefreshList;
import unnamed.ThirdAgreementPresenter;
import unnamed.ThirdAgreementView;
import unnamed.ThirdPartyItemAdapter;
import unnamed.WrapRecyclerAdapter;

public final class UserSettingThirdAgreementActivity extends BaseActivity implements ThirdAgreementView{
    @Override
    public ThirdAgreementPresenter createPresenter(){
        return new ThirdAgreementPresenter();
    }

    /**
     * Binds the recycler view to rows built by ThirdPartyItemAdapter, which gets this activity as
     * its context.
     */
    final class ThirdPartyAdapter extends BaseRefreshList<GetThirdPartyConfig.ThirdParty> {
        public ThirdPartyAdapter(CWrapRecyclerView recyclerView){
            super(recyclerView);
        }

        @Override
        public WrapRecyclerAdapter<GetThirdPartyConfig.ThirdParty> createAdapter(){
            return new ThirdPartyItemAdapter(UserSettingThirdAgreementActivity.this);
        }
    }

    private ThirdPartyAdapter adapter;

    @Override
    public void initData(Bundle savedInstanceState){
        showTitleById(R.string.act_user_setting_third_party_agreement);
        // setContentView must run before findViewById, or the recycler view lookup returns null.
        setContentView(R.layout.activity_user_setting_third_agreement);
        CWrapRecyclerView recyclerView = findViewById(R.id.recycler_view);
        adapter = new ThirdPartyAdapter(recyclerView);
    }

    /**
     * A result that arrives before initData has built the adapter is dropped. data itself must be
     * non-null, because its records are read without a check.
     */
    @Override
    public void onConfigLoaded(GetThirdPartyConfig data){
        if(adapter != null){
            adapter.onDataLoaded(data.getRecords());
        }
    }
}
