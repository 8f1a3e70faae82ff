/*
 * Shows one contact's details and lets the user pick one of that contact's addresses to send back
 * to the calling screen. initData reads the contact and the currently chosen address from the
 * intent, fills the views and loads the contact's addresses into a choice adapter with that
 * address preselected. initListeners uses the contacts, phoneImageView and adapter fields that
 * initData sets, so it depends on initData having run first. Tapping an address finishes the
 * screen with RESULT_OK and that address. The presenter can push in a real name through
 * showRealName.
 */
package com.fintech.receipt.depository.contacts.detail

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.fintech.receipt.BaseActivity
import com.fintech.receipt.R
import com.fintech.receipt.mode.LinkAddress
import com.fintech.receipt.user.contacts.mine.GetContactsList
import com.fintech.receipt.widget.CNoScrollListView

import unnamed.BaseListAdapter
import unnamed.BasePresenter
import unnamed.LinkAddressChoiceAdapter
import unnamed.StringUtils3
import unnamed.UiHelper
import unnamed.DepositoryContactsDetailPresenter
import unnamed.DepositoryContactsDetailView

class DepositoryContactsDetailActivity : BaseActivity<DepositoryContactsDetailPresenter>(), DepositoryContactsDetailView {

    private lateinit var contacts: GetContactsList.Contacts

    private lateinit var realNameView: TextView

    private lateinit var phoneImageView: ImageView

    private lateinit var adapter: LinkAddressChoiceAdapter

    override fun createPresenter(): DepositoryContactsDetailPresenter {
        return buildPresenter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The cast throws if the contacts extra is missing or holds another type.
        contacts = intent.getSerializableExtra("com.fintech.receipt.extra.CONTACTS") as GetContactsList.Contacts

        val address = intent.getStringExtra("com.fintech.receipt.extra.ADDRESS")

        showTitle(contacts.friendNickname, true)

        setContentView(R.layout.activity_depository_contacts_detail)

        realNameView = findViewById(R.id.tv_real_name)
        realNameView.text = contacts.friendRealName

        val mobileView = findViewById<TextView>(R.id.tv_mobile)
        mobileView.text = StringUtils3.formatGroupedDigits(contacts.friendMobile)

        phoneImageView = findViewById(R.id.iv_phone)
        // A friendId of 0 hides the dial icon, and initListeners also skips its click listener,
        // which is attached only for ids above 0.
        phoneImageView.visibility = if (contacts.friendId == 0) View.GONE else View.VISIBLE

        val addressListView = findViewById<CNoScrollListView>(R.id.list_view_link_address)
        adapter = LinkAddressChoiceAdapter(this)
        // The address extra marks which entry starts selected; it is null when the caller passed
        // no address.
        adapter.setSelectedValue(address)
        adapter.setItems(contacts.showcaseArr)
        addressListView.setAdapter(adapter)
    }

    override fun showRealName(name: String) {
        // Only contacts that are not registered friends take the fetched real name
        if (contacts.friendId == 0) {
            contacts.friendRealName = name
            realNameView.text = name
        }
    }

    override fun initListeners() {
        if (contacts.friendId > 0) {
            phoneImageView.setOnClickListener(this)
        }

        adapter.setItemClickListener(object : BaseListAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                val address: LinkAddress = adapter.getItemData(position)
                // The contact's current real name, including one set by showRealName, is copied
                // into the address so the caller receives it with the result.
                address.realName = contacts.friendRealName
                val intent = Intent()
                intent.putExtra("com.fintech.receipt.extra.ADDRESS", address)
                setResult(RESULT_OK, intent)
                finish()
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The raw friendMobile is dialled, not the grouped form shown in tv_mobile.
            R.id.iv_phone -> UiHelper.dialPhone(this, contacts.friendMobile)
        }
    }

    protected fun buildPresenter(): DepositoryContactsDetailPresenter = DepositoryContactsDetailPresenter()

}
