/*
 * Shows the list of contact requests and replies, reloading it each time the screen resumes.
 * ContactsListHelper drives loading: its loadData asks the presenter, and the presenter answers
 * through showContactsReplyList, which feeds the merged rows back to the helper and its adapter.
 * Row taps open the sender's detail page through getFriendInfo and showFriendInfo, long presses
 * offer deletion, and the accept button verifies pending requests. The selectedPosition field
 * carries the long-pressed row from the dialog through to onFriendNoticeDeleted.
 */
package com.fintech.receipt.user.contacts.reply

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.fintech.receipt.BaseActivity
import com.fintech.receipt.R
import com.fintech.receipt.user.contacts.mine.detail.UserContactsMineDetailActivity
import com.fintech.receipt.widget.CEmptyNoteView
import com.fintech.receipt.widget.CWrapRecyclerView
import unnamed.BasePresenter
import unnamed.BaseRefreshList
import unnamed.ContactsReplyAdapter
import unnamed.ContactsReplyPresenter
import unnamed.ContactsReplyView
import unnamed.DeleteDialog
import unnamed.UiUtils

class UserContactsReplyActivity : BaseActivity<ContactsReplyPresenter>(), ContactsReplyView {
    private lateinit var contactsListHelper: ContactsListHelper
    private lateinit var adapter: ContactsReplyAdapter
    /**
     * This is -1 until a row is long-pressed, and every later long press overwrites it. It is read
     * only when the presenter reports a deletion, so it must still name the deleted row at that
     * point.
     */
    private var selectedPosition = -1
    private lateinit var dialogHelper: DeleteDialog

    override fun createPresenter(): ContactsReplyPresenter {
        return buildPresenter()
    }

    override fun initData(bundle: Bundle?) {
        showTitleById(R.string.act_user_contacts_reply_title)
        setContentView(R.layout.activity_user_contacts_reply)
        val recyclerView: CWrapRecyclerView = findViewById(R.id.recycler_view)
        val viewEmptyNote: CEmptyNoteView = findViewById(R.id.view_empty_note)
        contactsListHelper = ContactsListHelper(recyclerView, viewEmptyNote)
        // The cast holds because createAdapter in ContactsListHelper returns a
        // ContactsReplyAdapter.
        adapter = contactsListHelper.getAdapter() as ContactsReplyAdapter
        dialogHelper = DeleteDialog(this)
    }

    override fun showContactsReplyList(contactsList: GetContactsReplyList?) {
        // A null result ends the loading state without replacing any rows. Otherwise new entries
        // come first and old ones after, e.g. new [A, B] and old [C] give [A, B, C], and a null
        // part is simply skipped.
        if (contactsList != null) {
            val finalCList = ArrayList<GetContactsReplyList.Contacts>()
            contactsList.getNewList()?.let { finalCList.addAll(it) }
            contactsList.getOldList()?.let { finalCList.addAll(it) }
            contactsListHelper.onDataLoaded(finalCList)
        } else {
            contactsListHelper.finishLoading()
        }
    }

    override fun showFriendInfo(friendInfo: GetFriendInfo) {
        val intent = Intent(this, UserContactsMineDetailActivity::class.java)
        intent.putExtra("com.fintech.receipt.extra.CONTACTS", friendInfo.getData())
        startActivity(intent)
    }

    override fun onFriendNoticeDeleted() {
        // Removes the row by the index saved at the long press, not by notice id.
        adapter.removeDataItem(selectedPosition)
    }

    override fun onReplyVerified() {
        UiUtils.showSuccessToastById(this, R.string.act_user_contacts_reply_success_tips)
    }

    override fun initListeners() {
        adapter.setListener(object : ContactsReplyAdapter.ContactsReplyListener {
            override fun onItemClick(position: Int) {
                val contacts = adapter.getDataItem(position)
                (presenter as ContactsReplyPresenter).getFriendInfo(contacts.getFriendId())
            }

            override fun onItemLongClick(rootView: View, position: Int) {
                selectedPosition = position
                val contacts = adapter.getDataItem(position)
                showDeleteDialog(rootView, contacts)
            }

            override fun onAcceptClick(position: Int) {
                val contacts = adapter.getDataItem(position)
                // Accept sends verifyReply only when the row's status equals the request status;
                // taps on a row with any other status do nothing.
                if (contacts.getStatus() == GetContactsReplyList.getStatusRequest()) {
                    (presenter as ContactsReplyPresenter).verifyReply(contacts.getNoticeId())
                }
            }
        })
    }

    private fun showDeleteDialog(rootView: View, contacts: GetContactsReplyList.Contacts) {
        dialogHelper.show(rootView, contacts.getSenderRealName(),
            getString(R.string.act_user_contacts_reply_delete_contacts),
            object : DeleteDialog.DeleteDialogListener {
                // Deletion starts only on confirm; the row leaves the list later, in
                // onFriendNoticeDeleted.
                override fun onConfirm() {
                    val presenterInner = presenter as ContactsReplyPresenter
                    presenterInner.deleteFriendNotice(contacts.getNoticeId())
                }
            })
    }

    protected fun buildPresenter(): ContactsReplyPresenter {
        return ContactsReplyPresenter()
    }

    private inner class ContactsListHelper : BaseRefreshList<GetContactsReplyList.Contacts> {
        constructor(recyclerView: CWrapRecyclerView, emptyNoteView: CEmptyNoteView)
        		: super(recyclerView, emptyNoteView)

        override fun loadData() {
            (presenter as ContactsReplyPresenter).loadContactsReplyList()
        }

        override fun createAdapter(): ContactsReplyAdapter {
            return ContactsReplyAdapter(this@UserContactsReplyActivity)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so initData must already have set
        // contactsListHelper.
        contactsListHelper.loadData()
    }
}
