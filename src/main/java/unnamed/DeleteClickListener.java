/*
 * Click handler for the delete confirmation that notifies the listener and then closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
    final DeleteDialog.DeleteDialogListener listener;
    final Dialog dialog;

    @Override
    public final void onClick(View it) {
        this.listener.onConfirm();
        this.dialog.dismiss();
    }

    DeleteClickListener(DeleteDialog.DeleteDialogListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }
}
