/*
 * Lets the user type a friend's phone number and look up who it belongs to. While the field has
 * text, a search row shows the number with its digits grouped. The keyboard's search key or a tap
 * on that row validates the field and asks the presenter to look the mobile up. The result opens
 * the apply screen for a result, and a successful return clears the field.
 */
package com.fintech.receipt.user.contacts.append

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.fintech.receipt.BaseActivity
import com.fintech.receipt.R
import com.fintech.receipt.user.contacts.append.apply.UserContactsAppendApplyActivity
import com.fintech.receipt.user.contacts.append.phone.UserContactsAppendPhoneActivity
import com.fintech.receipt.widget.CInputEditText
import unnamed.BasePresenter
import unnamed.CheckIdentifyPresenter
import unnamed.CheckIdentifyView
import unnamed.StringUtils3
import unnamed.UiUtils

/**
 * 添加朋友界面
 *
 */
class UserContactsAppendActivity : BaseActivity<CheckIdentifyPresenter>(), CheckIdentifyView {
  private lateinit var etFriendPhone: CInputEditText
  private lateinit var layoutSearch: View // 搜索布局
  private lateinit var tvSearch: TextView // 搜索文本
  /**
   * The class takes the next value of the shared counter, so results for other requests are
   * never taken as this screen's, and a recreated instance still takes its own.
   */
  private companion object {
    val requestCode = ++BaseActivity.BASE_REQUEST_CODE
  }

  override fun createPresenter(): CheckIdentifyPresenter = buildPresenter()

  override fun initData(bundle: Bundle?) {
    showTitleById(R.string.act_user_contacts_append_title)
    setContentView(R.layout.activity_user_contacts_append)
    etFriendPhone = findViewById(R.id.et_friend_phone)
    layoutSearch = findViewById(R.id.container_search)
    tvSearch = findViewById(R.id.tv_search)
    UiUtils.showKeyboard(this, etFriendPhone.editView)
  }

  /**
   * Passes the typed number and the returned realName to the apply screen. It starts that screen
   * with this class's request code so that onActivityResult can recognise the result.
   */
  override fun showIdentifyResult(checkIdentifyByMobile: CheckIdentifyByMobile) {
    val intent = Intent(this, UserContactsAppendApplyActivity::class.java)
    intent.putExtra("com.fintech.receipt.extra.MOBILE", etFriendPhone.text)
    intent.putExtra("com.fintech.receipt.extra.NAME", checkIdentifyByMobile.realName)
    startActivityForResult(intent, requestCode)
  }

  override fun initListeners() {
    val editText = etFriendPhone.editView as EditText
    // Makes the keyboard show a search action, which the listener below turns into a search;
    // returning false for other actions leaves them to default handling.
    editText.imeOptions = EditorInfo.IME_ACTION_SEARCH
    editText.setOnEditorActionListener { _, actionId, _ ->
      when (actionId) {
        EditorInfo.IME_ACTION_SEARCH -> {
          search()
          return@setOnEditorActionListener true
        }
        else -> return@setOnEditorActionListener false
      }
    }
    // The activity itself handles clicks in onClick and text changes in onChanged.
    findViewById<View>(R.id.container_phone).setOnClickListener(this)
    etFriendPhone.setOnEditTextChangedListener(this)
    layoutSearch.setOnClickListener(this)
  }

  private fun search() {
    // A nonzero errorResId names the message for invalid input, and that message is shown instead
    // of sending the lookup.
    val digits = etFriendPhone.errorResId
    if (digits != 0) {
      showMessageResource(digits)
    } else {
      (presenter as CheckIdentifyPresenter).checkIdentifyByMobile(etFriendPhone.text)
    }
  }

  protected fun buildPresenter() = CheckIdentifyPresenter()

  /**
   * Empty input hides the search row, so a search can't be started from that row with nothing
   * typed.
   */
  override fun onChanged() {
    if (etFriendPhone.isEmpty) {
      layoutSearch.visibility = View.GONE
    } else {
      layoutSearch.visibility = View.VISIBLE
      tvSearch.text = StringUtils3.formatGroupedDigits(etFriendPhone.text)
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Only a successful return from the apply screen started here clears the field; a cancel, or a
    // result for any other request, leaves the text as it is.
    if (resultCode == Activity.RESULT_OK && requestCode == Companion.requestCode) {
      etFriendPhone.setText("")
    }
  }

  override fun onClick(v: View?) {
    when {
      v != null && v.id == R.id.container_phone -> startActivity(Intent(this, UserContactsAppendPhoneActivity::class.java))
      v != null && v.id == R.id.container_search -> search()
    }
  }
}
