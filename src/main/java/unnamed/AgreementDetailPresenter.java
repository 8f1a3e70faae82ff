/*
 * Loads and shows the text of one agreement and lets the user sign it. attachView must run first:
 * it stores the agreement id and name from the intent extras, and the later calls throw if either
 * is still unset. register starts the content request, which is sent only while no content is
 * cached. The success handler caches the result and shows it with the name, while a failed content
 * request still calls showAgreementContent with null content. signAgreement sends the sign
 * request, and its success is reported through onSignSuccess.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.product.login.agreement.AgreementContent;
import com.fintech.receipt.product.login.agreement.SignAgreement;

public final class AgreementDetailPresenter extends BasePresenter<AgreementDetailView> {
    private AgreementContent agreementContent;
    private String agreementId;
    private String agreementName;

    /**
     * Skipped once content has been cached, so a repeat register does not fetch again; after an
     * error the field is still null, so the next register retries.
     */
    private final void requestAgreementContent() {
        if (this.agreementId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mID");
        }
        if (this.agreementId != null && this.agreementContent == null) {
            beginRequest(ApiEndpoint.PROTOCOL_CONTENT);
            AgreementContent.Parameter parameter = new AgreementContent.Parameter();
            if (this.agreementId == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mID");
            }
            parameter.setId(this.agreementId);
            new AgreementContent().send(parameter, this);
        }
    }

    @Override
    public void attachView(AgreementDetailView agreementDetailView, Intent intent) {
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        super.attachView(agreementDetailView, intent);
        // Both extras are required: a missing one makes the not-null check throw here rather than
        // later.
        String stringExtra = intent.getStringExtra("com.fintech.receipt.extra.ID");
        Intrinsics.checkExpressionValueIsNotNull(stringExtra, "intent.getStringExtra(ProductIntent.EXTRA_ID)");
        this.agreementId = stringExtra;
        String stringExtra2 = intent.getStringExtra("com.fintech.receipt.extra.NAME");
        Intrinsics.checkExpressionValueIsNotNull(stringExtra2, "intent.getStringExtra(ProductIntent.EXTRA_NAME)");
        this.agreementName = stringExtra2;
    }

    @Override
    public void register() {
        super.register();
        requestAgreementContent();
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestType, BaseMode baseMode, int i) {
        Intrinsics.checkParameterIsNotNull(requestType, "requestInfo");
        Intrinsics.checkParameterIsNotNull(baseMode, "result");
        if (requestType == ApiEndpoint.PROTOCOL_CONTENT) {
            this.agreementContent = (AgreementContent) baseMode;
            AgreementDetailView view = getView();
            if (this.agreementName == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mName");
            }
            view.showAgreementContent(this.agreementName, this.agreementContent);
        } else if (requestType == ApiEndpoint.PROTOCOL_SIGN) {
            getView().onSignSuccess();
        }
    }

    @Override
    protected int onRequestError(ApiEndpoint requestType, BaseMode baseMode, int i) {
        if (requestType == ApiEndpoint.PROTOCOL_CONTENT) {
            AgreementDetailView view = getView();
            if (this.agreementName == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mName");
            }
            // The view is still given the name, with null content, so it can react to the failed
            // load.
            view.showAgreementContent(this.agreementName, (AgreementContent) null);
        }
        return super.onRequestError(requestType, baseMode, i);
    }

    /**
     * Sent whether or not content was loaded; the id from attachView is its only input.
     */
    public final void signAgreement() {
        beginRequest(ApiEndpoint.PROTOCOL_SIGN);
        SignAgreement.Parameter parameter = new SignAgreement.Parameter();
        if (this.agreementId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mID");
        }
        parameter.setId(this.agreementId);
        new SignAgreement().send(parameter, this);
    }
}
