/*
 * Lists the device's phone contacts in letter sections so one can be picked and sent to the apply
 * screen. When PermissionUtils reports read access, loadPhoneContacts reads numbers, names and
 * phonebook labels. It keeps only valid phone numbers, hands them to the adapter helper and joins
 * them into joinedMobiles. On each resume, and right after a grant, that string goes to the
 * presenter, whose answer arrives in showCheckedMobiles and is passed to the adapter. Tapping a
 * row stores it in selectedPhone and asks the presenter to check the number; showIdentifyResult
 * then opens the apply screen with that number and the returned real name.
 */
package com.fintech.receipt.user.contacts.append.phone

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.fintech.receipt.BaseActivity
import com.fintech.receipt.R
import com.fintech.receipt.user.contacts.append.CheckIdentifyByMobile
import com.fintech.receipt.user.contacts.append.apply.UserContactsAppendApplyActivity
import com.fintech.receipt.user.contacts.mine.GetContactsList
import com.fintech.receipt.widget.CContactsLetterView
import com.fintech.receipt.widget.CEmptyNoteView
import com.fintech.receipt.widget.CWrapRecyclerView
import unnamed.WrapRecyclerAdapter
import unnamed.BaseRefreshList
import unnamed.ContactsListPresenter
import unnamed.ContactsListView
import unnamed.PermissionUtils
import unnamed.PhoneListAdapter
import unnamed.StringUtils3
import java.util.Locale

class UserContactsAppendPhoneActivity : BaseActivity<ContactsListPresenter>(), ContactsListView {
    /**
     * The class takes the next shared request code, so this screen's permission result can be
     * told apart from other requests, also in a recreated instance.
     */
    private companion object {
        val permissionRequestCode = BASE_REQUEST_CODE++
    }
    private lateinit var recyclerView: CWrapRecyclerView
    private lateinit var letterView: CContactsLetterView
    private lateinit var letterCenterView: TextView
    private lateinit var adapterHelper: PhoneAdapterHelper
    private lateinit var adapter: PhoneListAdapter
    private lateinit var letterAnimation: Animation
    /**
     * Set on each row tap and read back in showIdentifyResult, so the apply screen gets the number
     * of the most recently tapped row.
     */
    private var selectedPhone: Phone? = null

    private val numberColumn = ContactsContract.CommonDataKinds.Phone.NUMBER
    private val displayNameColumn = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
    /**
     * Requested in the projection and also used as the query's sort order; its first character
     * picks the row's section.
     */
    private val sortColumn: String = "phonebook_label"
    private var contentUri: Uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
    /**
     * Comma-separated valid numbers from loadPhoneContacts, for example "13800001111,13900002222";
     * it stays blank until contacts are read.
     */
    private var joinedMobiles = ""

    override fun createPresenter() = buildPresenter()

    override fun initData(savedInstanceState: Bundle?) {
        showTitleById(R.string.act_user_contacts_append_phone_title)
        setContentView(R.layout.activity_user_contacts_append_phone)
        recyclerView = findViewById(R.id.recycler_view)
        val viewEmptyNote = findViewById<CEmptyNoteView>(R.id.view_empty_note)
        adapterHelper = PhoneAdapterHelper(recyclerView, viewEmptyNote)
        adapter = adapterHelper.adapter as PhoneListAdapter
        letterView = findViewById(R.id.letter_view)
        letterCenterView = findViewById(R.id.tv_letter_center)
        letterAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_letter)
        // Contacts are read here only when this call returns true; otherwise loading waits for
        // onRequestPermissionsResult.
        if (PermissionUtils.requestReadContacts(this, permissionRequestCode)) {
            loadPhoneContacts()
        }
    }

    override fun showIdentifyResult(checkIdentifyByMobile: CheckIdentifyByMobile) {
        val intent = Intent(this, UserContactsAppendApplyActivity::class.java)
        intent.putExtra("com.fintech.receipt.extra.MOBILE", selectedPhone?.mobile)
        intent.putExtra("com.fintech.receipt.extra.NAME", checkIdentifyByMobile.realName)
        startActivity(intent)
    }

    /**
     * Collects each non-null friendMobile plus the selfData mobile, skipping nulls and a missing
     * data list, and gives them all to setExistingPhones.
     */
    override fun showContactsList(contactsList: GetContactsList) {
        val existingMobiles = ArrayList<String>()
        contactsList.data?.run {
            for (item in this) {
                item.friendMobile?.run {
                    existingMobiles.add(this)
                }
            }
        }

        contactsList.selfData?.mobile?.run {
            existingMobiles.add(this)
        }
        adapter.setExistingPhones(existingMobiles)
    }

    override fun showCheckedMobiles(mobiles: List<String>) {
        adapter.setSelectedPhones(mobiles)
    }

    // Letters A-Z get their own section, anything else falls under "#".
    private fun getSortLetter(sortLetter: String): String {
        // Example: label "b" becomes "B" and is kept; an empty label gives "", and "#" or a digit
        // fails the regex, so both yield "#".
        val letter = sortLetter.take(1).uppercase(Locale.getDefault())
        val letterRegex = Regex("[A-Z]")
        return if (letterRegex.matches(letter)) {
            letter
        } else {
            "#"
        }
    }

    override fun initListeners() {
        recyclerView.setOnRecyclerScrollListener(object :
            CWrapRecyclerView.OnRecyclerScrollListener {
            override fun onPositionScrolled(position: Int) {
                // Keeps the letter sidebar on the section of the row at the scrolled position.
                val item = adapter.getDataItem(position) as Phone
                letterView.setSelection(item.initial)
            }
        })
        adapter.setOnItemClickListener(object : WrapRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Stored first because showIdentifyResult takes the mobile from selectedPhone, not
                // from the presenter's reply; a row without a mobile is stored but sends no check.
                selectedPhone = (adapter.getDataItem(position) as Phone)
                selectedPhone?.mobile?.let {
                    (presenter as ContactsListPresenter).checkIdentifyMobile(it)
                }
            }
        })
        letterView.setOnContactsLetterListener(object :
            CContactsLetterView.OnContactsLetterListener {
            override fun onLetterSelected(letter: String) {
                letterCenterView.visibility = View.VISIBLE
                letterCenterView.text = letter
                letterCenterView.startAnimation(letterAnimation)
                // Scans from the top: because the cursor was read in phonebook_label order, the
                // first row whose initial equals the letter starts that section, and a letter with
                // no rows scrolls nowhere.
                val count = adapter.dataCount
                for (i in 0 until count) {
                    val item = adapter.getDataItem(i) as Phone?
                    if (item != null && letter == item.initial) {
                        recyclerView.scrollToItem(i)
                        return
                    }
                }
            }
        })
    }

    protected fun buildPresenter() = ContactsListPresenter()

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // On a grant, contacts are read and the presenter is queried at once, since joinedMobiles
        // was blank until now; if access is still missing, the screen closes.
        if (requestCode == permissionRequestCode) {
            if (PermissionUtils.hasReadContacts(this)) {
                loadPhoneContacts()
                refreshContactsList()
            } else {
                finish()
            }
        }
    }

    private fun loadPhoneContacts() {
        val cursor =
            contentResolver.query(contentUri, arrayOf(numberColumn, displayNameColumn, sortColumn), null, null, sortColumn)!!
        val list = ArrayList<Phone>()
        while (cursor.moveToNext()) {
            var number = cursor.getString(cursor.getColumnIndex(numberColumn))
            val userName = cursor.getString(cursor.getColumnIndex(displayNameColumn))
            var sortLetter = cursor.getString(cursor.getColumnIndex(sortColumn)) ?: ""

            // Dashes become spaces and then all spaces are dropped, so "138-0000 1111" gives
            // "13800001111"; a null number stays null.
            number = number?.replace("-", " ")?.replace(" ", "")
            if (StringUtils3.isPhoneNumber(number)) {
                val phone = Phone()
                phone.name = userName
                phone.mobile = number
                phone.initial = getSortLetter(sortLetter)
                list.add(phone)

                // The first valid number starts the string, and each later one is appended after a
                // comma.
                if (StringUtils3.isBlank(joinedMobiles)) {
                    joinedMobiles = number!!
                } else {
                    joinedMobiles += ",$number"
                }
            }
        }
        cursor.close()
        adapterHelper.onDataLoaded(list)
        // The letter sidebar is shown only when at least one valid number was found.
        if (!adapterHelper.isEmpty) {
            letterView.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        refreshContactsList()
    }

    /**
     * With no numbers, the adapter's selected phones are set to null instead of calling the
     * presenter.
     */
    private fun refreshContactsList() {
        if (StringUtils3.isBlank(joinedMobiles)) {
            adapter.setSelectedPhones(null)
        } else {
            (presenter as ContactsListPresenter).checkMobiles(joinedMobiles)
        }
    }

    /**
     * Inner so that createAdapter can hand the enclosing activity to PhoneListAdapter; the cast in
     * initData relies on this returning a PhoneListAdapter.
     */
    inner class PhoneAdapterHelper(
        recyclerView: CWrapRecyclerView,
        viewEmptyNote: CEmptyNoteView
    ) : BaseRefreshList<Phone>(recyclerView, viewEmptyNote) {

        override fun createAdapter(): WrapRecyclerAdapter<Phone> {
            return PhoneListAdapter(this@UserContactsAppendPhoneActivity)
        }

    }
}
