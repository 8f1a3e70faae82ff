/*
 * Shows one contact, received as a serialized Contacts extra, with names, mobile and link
 * addresses. A contact with friendId 0 gets a fixed description, no phone icon and no remark or
 * dial listeners, and showRealName later replaces its nickname and real name. For a positive
 * friendId, tapping the nickname or description opens the remark screen for a result, and its
 * nickname and description are copied back into the held contacts and the views; the phone icon
 * dials the mobile. Tapping a link address opens a dialog that copies its fullNumber to the
 * clipboard.
 */
package com.fintech.receipt.user.contacts.mine.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fintech.receipt.BaseActivity
import com.fintech.receipt.R
import com.fintech.receipt.mode.LinkAddress
import com.fintech.receipt.user.contacts.mine.GetContactsList.Contacts
import com.fintech.receipt.user.contacts.mine.remark.UserContactsMineRemarkActivity
import com.fintech.receipt.widget.CNoScrollListView
import unnamed.LinkAddressAdapter
import unnamed.UiHelper
import unnamed.StringUtils3
import unnamed.UiUtils
import unnamed.UserNamePresenter
import unnamed.UserNameView

class UserContactsMineDetailActivity : BaseActivity<UserNamePresenter>(), UserNameView {
    /**
     * A separate request code, one per class, lets onActivityResult react only to the remark
     * screen started here, also in a recreated instance.
     */
    private companion object {
        val requestCode = BASE_REQUEST_CODE++
    }

    private lateinit var nickNameView: TextView
    private lateinit var descView: TextView
    private lateinit var realNameView: TextView
    private lateinit var phoneIcon: ImageView
    private lateinit var adapter: LinkAddressAdapter
    private lateinit var contacts: Contacts

    override fun createPresenter() = buildPresenter()

    override fun initData(savedInstanceState: Bundle?) {
        // Read first because later steps, including initListeners and onActivityResult, use this
        // lateinit field.
        contacts = intent.getSerializableExtra("com.fintech.receipt.extra.CONTACTS") as Contacts
        UiUtils.setStatusBarStyle(this, false)
        setContentView(R.layout.activity_user_contacts_mine_detail)
        UiUtils.setViewHeightWithStatusBar(this, 0, findViewById(R.id.view_status_bar))
        nickNameView = findViewById(R.id.tv_nick_name)
        nickNameView.text = contacts.friendNickname
        descView = findViewById(R.id.tv_desc)
        descView.text = contacts.desc
        realNameView = findViewById(R.id.tv_real_name)
        realNameView.text = contacts.friendRealName
        val mobileView = findViewById<TextView>(R.id.tv_mobile)
        mobileView.text = StringUtils3.formatGroupedDigits(contacts.friendMobile)
        phoneIcon = findViewById(R.id.iv_phone)
        // An id of 0 clears the nickname's drawables, replaces the description with a fixed string
        // and hides the phone icon.
        if (contacts.friendId == 0) {
            nickNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            descView.setText(R.string.act_user_contacts_mine_mine)
            phoneIcon.visibility = View.GONE
        } else {
            phoneIcon.visibility = View.VISIBLE
        }

        // Addresses of type 1 are listed first, followed by those of type 2
        val linkAddressListView = findViewById<CNoScrollListView>(R.id.list_view_link_address)
        adapter = LinkAddressAdapter(this)
        val circleLinkAddressList = ArrayList<LinkAddress>()
        val chatLinkAddressList = ArrayList<LinkAddress>()
        contacts.showcaseArr?.forEach {
            // Types other than 1 and 2 are left out, and a null showcaseArr leaves the list empty.
            when (it.showcaseType) {
                1 -> {
                    circleLinkAddressList.add(it)
                }
                2 -> {
                    chatLinkAddressList.add(it)
                }
            }
        }
        circleLinkAddressList.addAll(chatLinkAddressList)
        adapter.setItems(circleLinkAddressList)
        linkAddressListView.setAdapter(adapter)
    }

    /**
     * Applies only to the friendId 0 entry and writes the same name into both the nickname and
     * real-name views.
     */
    override fun showRealName(name: String) {
        if (contacts.friendId == 0) {
            nickNameView.text = name
            realNameView.text = name
        }
    }

    override fun initListeners() {
        findViewById<View>(R.id.container_title_bar_left).setOnClickListener(this)
        // Only a positive friendId makes the nickname, description and phone icon clickable, while
        // the back container is always wired.
        if (contacts.friendId > 0) {
            nickNameView.setOnClickListener(this)
            descView.setOnClickListener(this)
            phoneIcon.setOnClickListener(this)
        }

        adapter.setItemClickListener(object : LinkAddressAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val address = adapter.getItemData(position) as LinkAddress
                showCopyDialog(view, address)
            }

        })
    }

    /**
     * A single tap on the dialog's copy container copies the address, shows the toast and
     * dismisses the dialog.
     */
    private fun showCopyDialog(view: View, address: LinkAddress) {
        val dialog = UiUtils.createDialogWithCancel(this, R.layout.dialog_copy, true)
        dialog.findViewById<View>(R.id.container_copy).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                UiUtils.copyToClipboard(this@UserContactsMineDetailActivity, address.fullNumber)
                UiUtils.showToastRes(
                    this@UserContactsMineDetailActivity,
                    R.string.act_user_contacts_mine_detail_copy_tips
                )
                dialog.dismiss()
            }
        })
        dialog.show()
        // Runs on any dismissal, including a cancel, and clears the tapped row's selected state.
        dialog.setOnDismissListener(ViewDeselectListener(view))
    }

    protected fun buildPresenter() = UserNamePresenter()

    /**
     * Both checks are needed so that other results are ignored. Only nickname and description are
     * copied into the held contacts, so a later remark launch starts from the edited values.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == Companion.requestCode) {
            val contacts = data?.getSerializableExtra("com.fintech.receipt.extra.CONTACTS") as Contacts
            this.contacts.friendNickname = contacts.friendNickname
            this.contacts.desc = contacts.desc
            nickNameView.text = this.contacts.friendNickname
            descView.text = this.contacts.desc
        }
    }

    /**
     * Dispatches by view id. The remark screen gets the current contacts and is started with this
     * class's request code, so onActivityResult can match it.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.container_title_bar_left) {
            onLeftClick()
        } else if (v?.id == R.id.tv_nick_name || v?.id == R.id.tv_desc) {
            val intent = Intent(this, UserContactsMineRemarkActivity::class.java)
            intent.putExtra("com.fintech.receipt.extra.CONTACTS", contacts)
            startActivityForResult(intent, requestCode)
        } else if (v?.id == R.id.iv_phone) {
            UiHelper.dialPhone(this, contacts.friendMobile)
        }
    }
}
