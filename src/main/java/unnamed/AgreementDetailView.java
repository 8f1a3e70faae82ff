/*
 * Callbacks the agreement detail presenter uses to show an agreement's name and content and to
 * report a completed signature.
 */
package unnamed;

import com.fintech.receipt.product.login.agreement.AgreementContent;

public interface AgreementDetailView extends BaseView {
    void onSignSuccess();

    void showAgreementContent(String str, AgreementContent agreementContent);
}
