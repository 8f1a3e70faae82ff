/*
 * Lets the user edit a contact's remark name and description, starting from the contact passed in
 * the launching intent. The right title-bar action checks the remark field and then hands the
 * friend id, remark and description to the presenter. The presenter's success callback,
 * onRemarkSaved, returns the edited values to the caller and closes the screen. The contacts field
 * is set once in initData and read again when saving.
 */
package com.fintech.receipt.user.contacts.mine.remark

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.fintech.receipt.BaseActivity
import com.fintech.receipt.R
import com.fintech.receipt.user.contacts.mine.GetContactsList
import com.fintech.receipt.widget.CInputEditText
import unnamed.BasePresenter
import unnamed.RemarkPresenter
import unnamed.RemarkView
import unnamed.UiUtils

class UserContactsMineRemarkActivity : BaseActivity<RemarkPresenter>(), RemarkView {
    private lateinit var contacts: GetContactsList.Contacts
    private lateinit var remarkEdit: CInputEditText
    private lateinit var descEdit: EditText

    override fun createPresenter(): RemarkPresenter {
        return buildPresenter()
    }

    override fun initData(bundle: Bundle?) {
        // The launching intent must carry this extra; without it the cast to a non-null Contacts
        // fails before any view is built.
        contacts = intent.getSerializableExtra("com.fintech.receipt.extra.CONTACTS") as GetContactsList.Contacts

        showTitleById(R.string.act_user_contacts_mine_remark_title)
        titleBar.setRightTitle(R.string.act_user_contacts_mine_remark_right_title)
        setContentView(R.layout.activity_user_contacts_mine_remark)
        remarkEdit = findViewById(R.id.et_remark)
        remarkEdit.setLength(6)
        remarkEdit.setText(contacts.getFriendNickname())
        descEdit = findViewById(R.id.et_desc)
        descEdit.setText(contacts.getDesc())
        UiUtils.showKeyboard(this, remarkEdit.editView)
    }

    override fun onRemarkSaved() {
        UiUtils.showSuccessToastById(this, R.string.act_user_contacts_mine_remark_save_success_tips)

        // The returned object is freshly built, and only its nickname and description are set
        // here, so the caller receives those two values and not the friend id or any other field
        // of the original contact.
        val newContacts = GetContactsList.Contacts()
        newContacts.setFriendNickname(remarkEdit.getText())
        newContacts.setDesc(descEdit.text.toString())
        val intent = Intent()
        intent.putExtra("com.fintech.receipt.extra.CONTACTS", newContacts)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onRightClick(view: View?) {
        // An empty remark is rejected locally with a message and no request is sent; the
        // description may stay empty.
        if (remarkEdit.isEmpty()) {
            showMessageResource(R.string.act_user_contacts_mine_remark_name_error_tips)
        } else {
            (presenter as RemarkPresenter).modifyRemark(contacts.getFriendId(),
                remarkEdit.getText(), descEdit.text.toString())
        }
    }

    protected fun buildPresenter(): RemarkPresenter {
        return RemarkPresenter()
    }
}
