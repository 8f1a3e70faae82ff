/*
 * Shows a dialog listing agreements to sign and reports back through AgreementDialogListener.
 * showAgreementDialog first joins the agreements' ids into one comma-separated string kept in
 * previousAgreementIds, then builds the dialog around an AgreementAdapter holding the same list.
 * Confirming passes that stored string to onAgreementIdsReady, and tapping a row passes the
 * matching agreement to onAgreementSelected.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.fintech.receipt.R;
import com.fintech.receipt.product.login.prepare.UnsignedAgreementList;
import com.fintech.receipt.widget.CNoScrollListView;

import java.util.List;

public final class AgreementDialog {
    private Context context;
    private String previousAgreementIds = "";

    public interface AgreementDialogListener {
        void onAgreementIdsReady(String str);

        void onAgreementSelected(UnsignedAgreementList.Agreement agreement);
    }

    public AgreementDialog(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }

    /**
     * Static accessor the anonymous confirm listener uses to read the stored ids.
     */
    public static final String getPreviousAgreementIds(AgreementDialog agreementDialog) {
        return agreementDialog.previousAgreementIds;
    }

    /**
     * Null ids are skipped; while the string built so far is blank the id replaces it, otherwise
     * it is appended after a comma, so ids A, null, B give "A,B" and an empty list gives an empty
     * string.
     */
    private final String joinAgreementIds(List<UnsignedAgreementList.Agreement> list) {
        String str = "";
        for (UnsignedAgreementList.Agreement agreement : list) {
            String id = agreement.getId();
            if (id != null) {
                boolean z = true;
                if (StringUtils3.isBlank(str)) {
                    str = id;
                } else {
                    z = false;
                }
                if (!z) {
                    str = str + "," + id;
                }
            }
        }
        return str;
    }

    public final void showAgreementDialog(List<UnsignedAgreementList.Agreement> list, AgreementDialogListener agreementDialogListener) {
        Intrinsics.checkParameterIsNotNull(list, "agreementList");
        Intrinsics.checkParameterIsNotNull(agreementDialogListener, "listener");
        // Stored before building the dialog so the confirm callback reports the ids of this list.
        this.previousAgreementIds = joinAgreementIds(list);
        ProductDialog build = new ProductDialog.Builder(this.context, R.layout.dialog_multi_sign_agreement).setConfirmTextResource(R.string.act_product_login_prepare_agreement_btn).setListener(new ProductDialog.DialogListener() {
            @Override
            public boolean shouldDismissOnConfirm() {
                agreementDialogListener.onAgreementIdsReady(AgreementDialog.getPreviousAgreementIds(AgreementDialog.this));
                // The ids are reported first; whether the dialog closes is left to the default
                // behaviour.
                return super.shouldDismissOnConfirm();
            }
        }).build();
        CNoScrollListView cNoScrollListView = build.findContentView(R.id.list_view_agreement);
        AgreementAdapter agreementAdapter = new AgreementAdapter(this.context);
        agreementAdapter.setItems(list);
        cNoScrollListView.setAdapter(agreementAdapter);
        agreementAdapter.setItemClickListener(new AgreementItemClickListener(list, agreementDialogListener));
        build.show();
    }
}
