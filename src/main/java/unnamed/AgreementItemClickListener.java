/*
 * Forwards a row click in the agreement dialog to the listener, together with the agreement at
 * that position.
 */
package unnamed;

import com.fintech.receipt.product.login.prepare.UnsignedAgreementList;

import java.util.List;

final class AgreementItemClickListener implements BaseListAdapter.ItemClickListener {
    final List $agreementList;
    final AgreementDialog.AgreementDialogListener $listener;

    AgreementItemClickListener(List list, AgreementDialog.AgreementDialogListener agreementDialogListener) {
        this.$agreementList = list;
        this.$listener = agreementDialogListener;
    }

    @Override
    public final void onItemClick(int i) {
        // Indexes the same list the dialog gave to the adapter, so a position maps to the row that
        // was shown.
        UnsignedAgreementList.Agreement agreement = (UnsignedAgreementList.Agreement) this.$agreementList.get(i);
        this.$listener.onAgreementSelected(agreement);
    }
}
