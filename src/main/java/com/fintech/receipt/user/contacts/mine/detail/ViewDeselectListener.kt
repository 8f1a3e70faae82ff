/*
 * Clears the selected state of the given view whenever the dialog it is attached to closes.
 */
package com.fintech.receipt.user.contacts.mine.detail

import android.content.DialogInterface
import android.view.View

class ViewDeselectListener(private val view: View) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        view.isSelected = false
    }

}
