/*
 * Shows a non-cancellable privacy agreement dialog whose tips text links to the privacy policy
 * page. Agreeing records the agreement through the service manager, closes the dialog, and calls
 * onAgree. Disagreeing closes it and opens a confirmation dialog. That dialog's cancel action
 * reopens the agreement dialog, and its confirm action calls onReject.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fintech.receipt.App;
import com.fintech.receipt.R;

public final class PrivacyDialog {
    private Context context;
    private AgreementListener listener;

    /**
     * Used by the inner listeners; calling a method on the result throws if the constructor was
     * given a null listener.
     */
    public static final AgreementListener getListener(PrivacyDialog param) {
        return param.listener;
    }

    public interface AgreementListener {
        void onReject();

        void onAgree();
    }

    public PrivacyDialog(Context context, AgreementListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private final void showConfirmDialog() {
        new ProductDialog.Builder(context, R.layout.dialog_privacy_agreement_confirm)
                .setCancelTextResource(R.string.act_product_launch_privacy_agreement_dialog_confirm_disagree)
                .setConfirmTextResource(R.string.act_product_launch_privacy_agreement_dialog_confirm_check)
                .setListener(new ProductDialog.DialogListener() {
                    @Override
                    public boolean shouldDismissOnCancel() {
                        // Opens a new agreement dialog, because show builds a fresh Dialog on
                        // every call.
                        PrivacyDialog.this.show();
                        return true;
                    }

                    @Override
                    public boolean shouldDismissOnConfirm() {
                        PrivacyDialog.getListener(PrivacyDialog.this).onReject();
                        return true;
                    }
                })
                .build()
                .show();
    }

    public static final void onDisagree(PrivacyDialog $this) {
        $this.showConfirmDialog();

    }

    public final void show() {
        // Cancel and outside touch are both disabled, so only the agree and disagree views close
        // this dialog.
        final Dialog dialog = new Dialog(context, R.style.AppTheme_DialogStyle);
        dialog.setContentView(R.layout.dialog_privacy_agreement);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View findViewById = dialog.findViewById(R.id.tv_tips);
        TextView textView = (TextView) findViewById;
        String string = context.getString(R.string.act_product_launch_privacy_agreement_dialog_tips);
        SpannableStringBuilder span = new SpannableStringBuilder(string);
        String string2 = context.getString(R.string.act_user_setting_about_privacy);
        String url = ApiEndpoint.PRIVATE_POLICY.getUrl();
        // The link covers characters 20 through 25 of the tips string, so that resource must be at
        // least 26 characters long. WebLinkSpan receives the policy title and its URL.
        span.setSpan(new WebLinkSpan(this.context, string2, url), 20, 26, 0);
        textView.setText(span);
        // LinkMovementMethod makes the span clickable, and the transparent highlight hides the
        // press colour.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(UiHelper.transparentColor);
        ((Button) dialog.findViewById(R.id.btn_agree)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                // The agreement is recorded before the dialog closes and onAgree runs.
                App.getServiceManager().markPrivacyAgreed();
                dialog.dismiss();
                PrivacyDialog.getListener(PrivacyDialog.this).onAgree();
            }
        });
        ((TextView) dialog.findViewById(R.id.tv_disagree)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                dialog.dismiss();
                PrivacyDialog.onDisagree(PrivacyDialog.this);
            }
        });
        dialog.show();
    }
}
