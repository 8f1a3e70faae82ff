/*
 * Clears the selected state of the view a dialog was opened from once that dialog is dismissed; a
 * null view is ignored.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

final class DismissListener implements DialogInterface.OnDismissListener {
    final View convertView;

    @Override
    public final void onDismiss(DialogInterface it) {
        if (this.convertView != null) {
            this.convertView.setSelected(false);
        }
    }

    DismissListener(View convertView) {
        this.convertView = convertView;
    }
}
