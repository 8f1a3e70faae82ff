/*
 * Screen for sending a contact request to one mobile number. initData reads the number and display
 * name from the launching Intent, shows the name, caps the greeting editor at maxLength and opens
 * the keyboard. The send button passes the stored number and the editor's text to
 * ContactsApplyPresenter.applyContact. The presenter reports back through setRealName, which
 * prefills the greeting, and through showApplySuccess, which locks the button and swaps the editor
 * for a read-only copy of its text.
 */
package com.fintech.receipt.user.contacts.append.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.widget.CInputEditText;

import unnamed.UiUtils;
import unnamed.ContactsApplyPresenter;
import unnamed.ContactsApplyView;
import unnamed.BasePresenter;

public final class UserContactsAppendApplyActivity extends BaseActivity implements ContactsApplyView {

    /**
     * Greeting length cap, applied to the editor once in initData.
     */
    private final int maxLength = 15;

    private String mobile;

    private CInputEditText etVerify;
    private TextView tvVerify;
    private Button btnSend;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        Intent data = getIntent();
        // Kept in a field because onClick sends it later; getStringExtra yields null when the
        // extra is absent.
        mobile = data.getStringExtra("com.fintech.receipt.extra.MOBILE");
        String name = data.getStringExtra("com.fintech.receipt.extra.NAME");

        showTitleById(R.string.act_user_contacts_append_apply_title);

        setContentView(R.layout.activity_user_contacts_append_apply);

        etVerify = findViewById(R.id.et_verify);
        etVerify.setLength(maxLength);
        tvVerify = findViewById(R.id.tv_verify);

        TextView tvName = findViewById(R.id.tv_name);
        tvName.setText(name);

        btnSend = findViewById(R.id.btn_next_step);
        btnSend.setText(R.string.act_user_contacts_append_apply_btn_send);

        // Opens the keyboard on the greeting editor straight away, so the user can type without
        // tapping it first.
        UiUtils.showKeyboard(this, etVerify.getEditView());
    }

    @Override
    public final void initListeners() {
        // Only the send button is wired here; onClick still filters by view id.
        btnSend.setOnClickListener(this);
    }

    protected ContactsApplyPresenter buildPresenter() {
        return new ContactsApplyPresenter();
    }

    @Override
    public void onClick(View view) {

        if (view == null)
            return;

        // Sends whatever the editor holds at tap time, which may be the default greeting from
        // setRealName.
        if (view.getId() == R.id.btn_next_step) {
            ((ContactsApplyPresenter) getPresenter()).applyContact(mobile, etVerify.getText());
        }
    }

    @Override
    public final void showApplySuccess() {
        UiUtils.showSuccessToastById(this, R.string.act_user_contacts_append_apply_send_success_tips);

        // Tells the add-friend screen to clear its number field.
        setResult(RESULT_OK);

        btnSend.setText(R.string.act_user_contacts_append_apply_btn_have_send);
        // Disabling the button after success blocks a second request for the same number from this
        // screen.
        btnSend.setEnabled(false);

        etVerify.setVisibility(View.GONE);
        tvVerify.setVisibility(View.VISIBLE);
        // Copies the editor's current text into the read-only view, so the screen keeps showing
        // the greeting after the editor is hidden.
        tvVerify.setText(etVerify.getText());
    }

    @Override
    public final void setRealName(String name) {
        // Replaces any text already typed with the formatted default greeting, with name inserted
        // into the string resource.
        etVerify.setText(getString(R.string.act_user_contacts_append_apply_verify_default, name));
    }
}
