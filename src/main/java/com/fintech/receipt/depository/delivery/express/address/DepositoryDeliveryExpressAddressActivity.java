/*
 * Screen where the user picks the transport address for an express delivery. The address chosen
 * earlier arrives as an intent extra and is shown in a header. When the presenter delivers the
 * user's address list, the entry with the same id replaces it in the header and every other
 * address goes into the recycler list. Tapping a list row returns that address as the result. The
 * back action returns the header address. The edit area opens the edit screen for the header
 * address, and the next-step button opens the same screen with no address so a new one can be
 * created.
 */
package com.fintech.receipt.depository.delivery.express.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.mode.TransportAddress;
import com.fintech.receipt.user.setting.address.edit.UserSettingAddressEditActivity;
import com.fintech.receipt.user.setting.address.manager.GetTransportAddressList;
import com.fintech.receipt.widget.CWrapRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.BasePresenter;
import unnamed.StringUtils;
import unnamed.StringUtils3;
import unnamed.DeliveryAddressAdapter;
import unnamed.DeliveryAddressPresenter;
import unnamed.DeliveryAddressView;

public final class DepositoryDeliveryExpressAddressActivity extends BaseActivity implements DeliveryAddressView {
    private TextView nameText;
    private TextView phoneText;
    private TextView addressText;
    private TextView defaultText;
    private View editContainer;
    private Button nextStepButton;

    private DeliveryAddressAdapter adapter;
    /**
     * Limit for creating a new address: once the adapter holds this many rows, the next-step
     * button shows an error message instead of opening the edit screen.
     */
    private final int maxAddressCount = 100;

    /**
     * Address shown in the header and returned by onLeftClick. It is null when the intent carries
     * no address, and it is swapped for the matching list entry each time a list response arrives.
     */
    private TransportAddress selectedAddress;

    @Override
    public BasePresenter createPresenter() {
        // buildPresenter builds the DeliveryAddressPresenter that serves as this screen's
        // presenter.
        return buildPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The input key is ADDRESS, while both result paths use TRANSPORT_ADDRESS.
        Serializable serializable = this.getIntent().getSerializableExtra("com.fintech.receipt.extra.ADDRESS");
        if (serializable != null) {
            selectedAddress = (TransportAddress) serializable;
        }

        showTitleById(R.string.act_depository_delivery_express_address_title);
        setContentView(R.layout.activity_depository_delivery_express_address);

        nameText = findViewById(R.id.tv_transport_address_name);
        phoneText = findViewById(R.id.tv_transport_address_phone);
        addressText = findViewById(R.id.tv_transport_address);
        defaultText = findViewById(R.id.tv_transport_address_default);

        editContainer = findViewById(R.id.container_transport_address_edit);

        CWrapRecyclerView recyclerView = findViewById(R.id.recycler_view);
        adapter = new DeliveryAddressAdapter(this);
        recyclerView.setAdapter(adapter);

        nextStepButton = findViewById(R.id.btn_next_step);
        if (nextStepButton != null) {
            nextStepButton.setText(R.string.act_depository_delivery_express_address_btn_create_transport_address);
        }

        // Runs after the views are looked up, so the header shows the incoming address at once, or
        // blank texts with the default badge hidden when there is none.
        this.bindAddress(selectedAddress);
    }

    @Override
    public void initListeners() {
        if (editContainer != null) {
            // The activity itself handles all three kinds of click; onClick tells the views apart
            // by id.
            editContainer.setOnClickListener(this);
        }
        if (adapter != null) {
            adapter.setOnItemClickListener(this);
        }
        if (nextStepButton != null) {
            nextStepButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        if (view != null && view.getId() == R.id.container_transport_address_edit) {
            // A missing address or a temp address is not opened for editing, and the click is
            // ignored.
            if (selectedAddress == null || selectedAddress.isTemp()) {
                return;
            }
            intent = new Intent(this, UserSettingAddressEditActivity.class);
            intent.putExtra("com.fintech.receipt.extra.ADDRESS", selectedAddress);
        } else {
            if (view == null || view.getId() != R.id.btn_next_step) {
                return;
            }
            // Only the adapter rows are counted, and these never include the header address,
            // because showTransportAddressList leaves it out of the list.
            if (adapter != null && adapter.getDataCount() >= maxAddressCount) {
                showMessageResource(R.string.act_user_setting_address_manager_error_tips);
                return;
            }
            // No extra is attached, so the edit screen opens without an address, which this
            // button's label presents as creating a new one.
            intent = new Intent(this, UserSettingAddressEditActivity.class);
        }
        this.startActivity(intent);
    }


    @Override
    public void onItemClick(int position) {
        // If there is no adapter, a null address is returned as the result.
        TransportAddress address = adapter != null ? adapter.getDataItem(position) : null;

        Intent intent = new Intent();
        intent.putExtra("com.fintech.receipt.extra.TRANSPORT_ADDRESS", address);
        this.setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showTransportAddressList(GetTransportAddressList response) {
        // The list is rebuilt on every response. For example, with header id 7 and response ids 3,
        // 7 and 9, the header is rebound to the fresh 7 and the list shows 3 and 9. A null
        // response or null data clears the list.
        List<TransportAddress> addressList = new ArrayList<>();
        if (response != null && response.getResData() != null) {
            for (TransportAddress address : response.getResData()) {
                int id = address.getId();
                if (selectedAddress != null && id == selectedAddress.getId()) {
                    // The response instance replaces the old one, so later edits and the returned
                    // result use the latest data.
                    selectedAddress = address;
                    this.bindAddress(address);
                } else {
                    addressList.add(address);
                }
            }
        }

        if (adapter != null) {
            adapter.setDataList(addressList);
        }
    }

    @Override
    public void onLeftClick() {
        Intent intent = new Intent();
        // The result is RESULT_OK even when the user made no new choice, and the address may be
        // null.
        intent.putExtra("com.fintech.receipt.extra.TRANSPORT_ADDRESS", selectedAddress);

        this.setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Each view is null-checked, and a null address clears the texts and hides the default badge.
     */
    private void bindAddress(TransportAddress address) {
        if (nameText != null) {
            nameText.setText(address != null ? address.getName() : null);
        }

        if (phoneText != null) {
            phoneText.setText(StringUtils3.formatGroupedDigits(address != null ? address.getMobile() : null));
        }

        if (addressText != null) {
            addressText.setText(StringUtils.joinWithSpaces(address != null ? address.getProvance() : null,
                    address != null ? address.getCity() : null,
                    address != null ? address.getArea() : null,
                    address != null ? address.getDetail() : null));
        }

        // Only a default flag of exactly 1 shows the badge; any other value hides it.
        if (address != null && address.getDefaultAddress() == 1) {
            if (defaultText != null) {
                defaultText.setVisibility(View.VISIBLE);
            }
        } else {
            if (defaultText != null) {
                defaultText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Factory called by createPresenter.
     */
    protected DeliveryAddressPresenter buildPresenter() {
        return new DeliveryAddressPresenter();
    }
}
