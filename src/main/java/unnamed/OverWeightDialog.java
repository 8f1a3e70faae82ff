/*
 * Shows the over-weight dialog for a transport, with a given title, a detail link and a close
 * control, and handles clicks on both controls. show must run before any click, because onClick
 * dismisses the dialog that show created.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.tool.WebTool;

public class OverWeightDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog;


    @Override
    public void onClick(View view) {
        // Clicks on ids other than these two are ignored.
        int id = view.getId();

        switch (id) {
            case R.id.tv_detail:
                WebTool.openWebByType(this.context, UiUtils.getString(R.string.act_depository_delivery_over_weight_dialog_detail_title), ApiEndpoint.FEE_DETAIL);
                // falls through: the dialog is dismissed after opening the detail page
            case R.id.container_close:
                this.dialog.dismiss();
                return;
        }

    }

    /**
     * Each call builds a new dialog and replaces the stored reference, then attaches this object
     * as the listener for both controls.
     */
    public void show(String title) {
        this.dialog = UiUtils.createDialogWithCancel(this.context, R.layout.dialog_transport_over_weight, true);


        ((TextView) this.dialog.findViewById(R.id.tv_title)).setText(title);
        this.dialog.findViewById(R.id.tv_detail).setOnClickListener(this);
        this.dialog.findViewById(R.id.container_close).setOnClickListener(this);
        this.dialog.show();
    }

    public OverWeightDialog(Context context) {
        this.context = context;
    }
}
