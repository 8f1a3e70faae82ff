/*
 * Shows a delete confirmation dialog with a name and a hint. Tapping the delete area confirms
 * through the listener and closes the dialog, and any dismissal clears the selected state of the
 * row view it was opened from.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fintech.receipt.R;

public final class DeleteDialog {
    private Context context;

    /**
     * 删除弹窗显示
     */
    public final void show(final View convertView, final String name, final String tips, final DeleteDialogListener listener) {

        final Dialog dialog = UiUtils.createDialogWithCancel(context, R.layout.dialog_delete, true);

        TextView tvName = dialog.findViewById(R.id.tv_name);
        tvName.setText(name);
        TextView tvTips = dialog.findViewById(R.id.tv_tips);
        tvTips.setText(tips);

        View containerDelete = dialog.findViewById(R.id.container_delete);
        containerDelete.setOnClickListener(new DeleteClickListener(listener, dialog));
        // Runs on every dismissal, including a cancel, not only after a confirm.
        dialog.setOnDismissListener(new DismissListener(convertView));
        dialog.show();
    }

    public DeleteDialog(Context context) {
        this.context = context;
    }

    public interface DeleteDialogListener {
        void onConfirm();
    }
}
