/*
 * Form screen that creates or edits one shipping address. initData reads an optional
 * TransportAddress from the launching intent, builds the views and prefills them when the address
 * has a positive id; initListeners wires the inputs so every change reruns onDataReady, which
 * enables the save button only when all four parts are filled. The region is not typed but chosen
 * in AddressPickerPopup and kept in the province, city and area fields. Save checks the phone
 * error, hands the values to TransportAddressEditPresenter, and onAddressSaved closes the screen
 * with RESULT_OK.
 */
package com.fintech.receipt.user.setting.address.edit;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.mode.TransportAddress;
import com.fintech.receipt.widget.CInputEditText;

import java.io.Serializable;

import unnamed.AddressPickerPopup;
import unnamed.BasePresenter;
import unnamed.StringUtils;
import unnamed.StringUtils3;
import unnamed.TextWatcherAdapter;
import unnamed.TransportAddressEditPresenter;
import unnamed.TransportAddressEditView;
import unnamed.UiHelper;
import unnamed.UiUtils;

public final class UserSettingAddressEditActivity extends BaseActivity implements TransportAddressEditView, View.OnClickListener, CInputEditText.OnTextChangedListener {

    /**
     * Address passed in by the list screen; stays null when creating, and on save only its id is
     * read again.
     */
    private TransportAddress address;

    private CInputEditText receiverInput;
    private CInputEditText mobileInput;
    private TextView areaText;
    private EditText detailInput;
    private Button nextButton;

    /**
     * Region parts picked in the popup, not read back from areaText; null until fillForm or a pick
     * sets them, which keeps the area check in onDataReady false.
     */
    private String province;
    private String city;
    private String area;

    private AddressPickerPopup areaPicker;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The key must match the one the manager screen's onEdit puts the address under; any other
        // key leaves address null and opens the create form.
        Serializable temp = getIntent().getSerializableExtra("com.fintech.receipt.extra.ADDRESS");
        if (temp != null) {
            address = (TransportAddress) temp;
        }

        showTitleById(isExistingAddress(address) ? R.string.act_user_setting_address_edit_title : R.string.act_user_setting_address_edit_create_title);

        setContentView(R.layout.activity_user_setting_transport_address_edit);

        receiverInput = findViewById(R.id.et_receiver);
        if (receiverInput != null) {
            receiverInput.setLength(10);
        }
        mobileInput = findViewById(R.id.et_mobile);
        areaText = findViewById(R.id.tv_address_area);
        detailInput = findViewById(R.id.et_address_detail);

        nextButton = findViewById(R.id.btn_next_step);
        if (nextButton != null)
            nextButton.setText(R.string.act_user_setting_address_edit_btn_save);

        if (isExistingAddress(address)) {
            fillForm(address);
            // Recomputes the button state so a prefilled, complete address can be saved without
            // touching any field.
            onDataReady();
        }

        // Created once per screen and reused for every pick.
        areaPicker = new AddressPickerPopup(this);
    }

    @Override
    public void onAddressSaved() {
        UiUtils.showSuccessToastById(this, R.string.act_user_setting_address_edit_save_success_tips);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void initListeners() {

        if (receiverInput != null)
            receiverInput.setOnEditTextChangedListener(this);
        if (mobileInput != null)
            mobileInput.setOnEditTextChangedListener(this);

        View container = findViewById(R.id.container_address_area);
        container.setOnClickListener(this);

        if (detailInput != null) {
            detailInput.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    onDataReady();
                }
            });
        }

        if (nextButton != null)
            nextButton.setOnClickListener(this);
    }

    /**
     * Called on text changes in the detail field, after an area is picked, and from onChanged.
     * Each call recomputes the enabled state from scratch.
     */
    @Override
    public void onDataReady() {

        boolean enabled;

        boolean nameValid = receiverInput != null && !receiverInput.isEmpty();
        boolean mobileValid = mobileInput != null && !mobileInput.isEmpty();

        // A blank part, for example a province and city picked but an empty area, keeps the button
        // disabled.
        boolean areaValid = !StringUtils3.isBlank(province) && !StringUtils3.isBlank(city)
                && !StringUtils3.isBlank(area);

        boolean detailValid = !StringUtils3.isBlank(detailInput != null ? detailInput.getText() : null);

        enabled = nameValid && mobileValid && areaValid && detailValid;

        if (nextButton != null) {
            nextButton.setEnabled(enabled);
        }
    }

    protected TransportAddressEditPresenter buildPresenter() {
        return new TransportAddressEditPresenter();
    }

    @Override
    public void onChanged() {
        // 刷新按钮状态
        onDataReady();
    }

    @Override
    public void onClick(View v) {
        if (v != null && v.getId() == R.id.container_address_area) {
            pickArea();
        } else if (v != null && v.getId() == R.id.btn_next_step) {

            // A nonzero resource id from the phone input means its text failed that widget's
            // check; the message is shown and nothing is submitted.
            int errMsgId = 0;

            if (mobileInput != null) {
                errMsgId = mobileInput.getErrorResId();
            }
            if (errMsgId != 0) {
                showMessageResource(errMsgId);
                return;
            }

            // 非新建
            int addressId = address != null ? address.getId() : 0;

            // The address id above is also 0 for a passed address whose id is 0, matching
            // isExistingAddress.
            String receiver = receiverInput != null ? receiverInput.getText() : null;
            String mobile = mobileInput != null ? mobileInput.getText() : null;
            String province = this.province;
            String city = this.city;
            String area = this.area;
            String detail = detailInput != null && detailInput.getText() != null ? detailInput.getText().toString() : null;
            // Null here means a view or region part is missing; the click then does nothing, with
            // no message.
            if (receiver != null && mobile != null && province != null && city != null && area != null && detail != null) {
                ((TransportAddressEditPresenter) getPresenter()).submitAddress(addressId, receiver, mobile, province, city, area, detail);
            }
        }
    }

    private boolean isExistingAddress(TransportAddress address) {
        return address != null && address.getId() > 0;
    }

    private void fillForm(TransportAddress address) {
        if (address != null) {
            if (receiverInput != null)
                receiverInput.setText(address.getName());
            if (mobileInput != null)
                mobileInput.setText(address.getMobile());

            setAreaValues(address.getProvance(), address.getCity(), address.getArea());

            if (detailInput != null)
                detailInput.setText(address.getDetail());

        }
    }

    /**
     * Shared by fillForm and the popup callback so the stored fields and the shown text never
     * diverge; the text shows the three parts joined by spaces on one line.
     */
    private void setAreaValues(String province, String city, String area) {
        this.province = province;
        this.city = city;
        this.area = area;
        if (areaText != null)
            areaText.setText(StringUtils.joinWithSpaces(new String[]{province, city, area}));
        if (areaText != null)
            areaText.setTextColor(UiHelper.titleColor);
    }

    private void pickArea() {
        // Hides the keyboard first so it does not cover the popup.
        UiUtils.hideKeyboard(this, areaText);
        if (nextButton != null) {
            if (areaPicker != null) {
                // Anchored to the save button and given the current parts, which are null before
                // the first pick; the callback stores the choice and then rechecks the button.
                areaPicker.showPopup(nextButton, province, city, area, new AddressPickerPopup.AddressSelectListener() {
                    @Override
                    public void onAddressSelected(String province, String city, String area) {
                        setAreaValues(province, city, area);

                        onDataReady();
                    }
                });
            }
        }
    }
}
