/*
 * Screen listing the user's shipping addresses with actions to add, edit, delete and mark one as
 * default. AddressListAdapter wraps the recycler view and empty note, creates the
 * TransportAddressAdapter whose row callbacks land in this activity, and loads through
 * TransportAddressListPresenter, whose results come back in showAddressList. The list is reloaded
 * in each onResume, so changes made on the edit screen appear on return. Row actions and the
 * create button call into the presenter or start UserSettingAddressEditActivity.
 */
package com.fintech.receipt.user.setting.address.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.mode.TransportAddress;
import com.fintech.receipt.user.setting.address.edit.UserSettingAddressEditActivity;
import com.fintech.receipt.widget.CEmptyNoteView;
import com.fintech.receipt.widget.CWrapRecyclerView;


import unnamed.BasePresenter;
import unnamed.BaseRefreshList;
import unnamed.ProductDialog;
import unnamed.TransportAddressAdapter;
import unnamed.TransportAddressListPresenter;
import unnamed.TransportAddressListView;
import unnamed.UiHelper;
import unnamed.WrapRecyclerAdapter;

public final class UserSettingAddressManagerActivity extends BaseActivity implements TransportAddressListView, TransportAddressAdapter.TransportAddressListener, View.OnClickListener {

    private TransportAddressAdapter addressAdapter;
    private AddressListAdapter listAdapter;

    private Button nextButton;

    /**
     * Creation is refused once the loaded list holds this many addresses.
     */
    private final int maxAddressCount = 100;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitleById(R.string.act_user_setting_address_manager_title);

        setContentView(R.layout.activity_user_setting_address_manager);

        CWrapRecyclerView recyclerView = findViewById(R.id.recycler_view);
        CEmptyNoteView viewEmptyNote = findViewById(R.id.view_empty_note);
        viewEmptyNote.setImageResource(R.drawable.kong_add);
        viewEmptyNote.setTips(getString(R.string.act_user_setting_address_manager_empty_note_tips));
        listAdapter = new AddressListAdapter(recyclerView, viewEmptyNote);

        // The row adapter is taken from the list wrapper, not built here, so listeners set in
        // initListeners reach the same rows that are shown.
        WrapRecyclerAdapter<TransportAddress> top = listAdapter != null ? listAdapter.getAdapter() : null;
        if (top != null) {
            addressAdapter = (TransportAddressAdapter) top;
        }

        nextButton = findViewById(R.id.btn_next_step);
        if (nextButton != null)
            nextButton.setText(R.string.act_user_setting_address_manager_btn_create);
    }

    @Override
    public void onSetDefault(TransportAddress transportAddress) {
        ((TransportAddressListPresenter) getPresenter()).setDefaultAddress(transportAddress.getId());
    }

    @Override
    public void showAddressList(GetTransportAddressList res) {
        if (res != null) {
            if (listAdapter != null)
                listAdapter.onDataLoaded(res.getResData());
        } else {
            if (listAdapter != null)
                listAdapter.finishLoading();
        }
    }

    @Override
    public void onEdit(TransportAddress transportAddress) {
        Intent intent = new Intent(this, UserSettingAddressEditActivity.class);
        // Same key the edit screen reads; the address must stay Serializable to travel in the
        // intent.
        intent.putExtra("com.fintech.receipt.extra.ADDRESS", transportAddress);
        startActivity(intent);
    }

    @Override
    public void initListeners() {
        if (addressAdapter != null) {
            addressAdapter.setListener(this);
        }

        if (nextButton != null)
            nextButton.setOnClickListener(this);
    }

    @Override
    public void onDelete(final TransportAddress transportAddress) {
        UiHelper.showTipsDialogSimple(this, R.string.act_user_setting_address_manager_dialog_tips,
                new ProductDialog.DialogListener() {
                    // Deletion starts when the user confirms; the base result still decides
                    // whether the dialog closes.
                    @Override
                    public boolean shouldDismissOnConfirm() {
                        ((TransportAddressListPresenter) getPresenter()).deleteAddress(transportAddress.getId());
                        return super.shouldDismissOnConfirm();
                    }
                });
    }

    protected TransportAddressListPresenter buildPresenter() {
        return new TransportAddressListPresenter();
    }

    @Override
    public void onClick(View v) {
        if (v != null && v.getId() == R.id.btn_next_step) {
            // With 100 loaded addresses, a tap shows the error tips and the edit screen is not
            // opened; below that it opens in create mode with no address extra.
            if (addressAdapter != null && addressAdapter.getDataCount() >= maxAddressCount) {
                showMessageResource(R.string.act_user_setting_address_manager_error_tips);
                return;
            }
            startActivity(new Intent(this, UserSettingAddressEditActivity.class));
        }
    }

    @Override
    public void onResume() {
        // Also runs on first show, so this is the initial load as well as the refresh after
        // returning from the edit screen.
        super.onResume();
        if (listAdapter != null) {
            listAdapter.loadData();
        }
    }

    /**
     * Binds the list framework to this screen: createAdapter supplies the row adapter and loadData
     * asks the presenter, whose answer arrives in showAddressList.
     */
    final class AddressListAdapter extends BaseRefreshList<TransportAddress> {

        public AddressListAdapter(CWrapRecyclerView recyclerView, CEmptyNoteView viewEmptyNote) {
            super(recyclerView, viewEmptyNote);
        }

        @Override
        public WrapRecyclerAdapter<TransportAddress> createAdapter() {
            return new TransportAddressAdapter(UserSettingAddressManagerActivity.this);
        }

        @Override
        public void loadData() {
            ((TransportAddressListPresenter) getPresenter()).loadAddressList();
        }
    }
}
