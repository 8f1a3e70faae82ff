/*
 * Dialog with a fixed frame that inflates a caller's layout into its content area and can show an
 * optional cancel button and an optional confirm button. Builder creates the dialog and adds each
 * button whose text resource is non-zero. show then picks the button backgrounds from the buttons
 * that were added. DialogListener decides whether each button closes the dialog and is told of
 * every dismissal.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fintech.receipt.R;

public final class ProductDialog {
    private Dialog dialog;
    private ViewGroup contentContainer;
    private View buttonContainer;
    private View cancelContainer;
    private TextView confirmText;
    private DialogListener listener;

    /**
     * By default either button closes the dialog and a dismissal does nothing; override only what
     * should differ.
     */
    public static abstract class DialogListener {
        public void onDismissed() {

        }

        public boolean shouldDismissOnCancel() {
            return true;
        }

        public boolean shouldDismissOnConfirm() {
            return true;
        }
    }

    public ProductDialog(Context context, int layoutId, boolean cancelable, DialogListener listener) {
        this.listener = listener;

        dialog = new Dialog(context, R.style.AppTheme_DialogStyle);
        dialog.setContentView(R.layout.dialog_product);
        // The same flag controls both the back key and touches outside the window.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        contentContainer = dialog.findViewById(R.id.container_content);
        buttonContainer = dialog.findViewById(R.id.container_button);

        // Attaches the caller's layout to the content container, so findContentView can reach its
        // views.
        LayoutInflater.from(context).inflate(layoutId, contentContainer, true);

        // Fires for every way the dialog closes, including the back key, an outside touch and both
        // buttons.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (ProductDialog.this.listener != null) {
                    ProductDialog.this.listener.onDismissed();
                }
            }
        });
    }

    /**
     * With both buttons, each gets its own left or right background; confirm alone gets one
     * background covering both sides; cancel alone keeps its layout default. Call this after the
     * set...Text methods, because the fields they set decide the choice.
     */
    public final void show() {
        if (cancelContainer != null) {
            if (confirmText != null) {
                cancelContainer.setBackgroundResource(R.drawable.background_dialog_btn_left);
                confirmText.setBackgroundResource(R.drawable.background_dialog_btn_right);
            }
        } else {
            if (confirmText != null) {
                confirmText.setBackgroundResource(R.drawable.background_dialog_btn_left_right);
            }
        }

        dialog.show();
    }

    public final void setConfirmText(int resid) {
        buttonContainer.setVisibility(View.VISIBLE);

        // Stored in a field so show can tell that a confirm button exists.
        confirmText = dialog.findViewById(R.id.tv_confirm);
        if (confirmText != null) {
            confirmText.setText(resid);
        }
        if (confirmText != null) {
            confirmText.setVisibility(View.VISIBLE);
        }

        if (confirmText != null) {
            confirmText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With no listener, the button always dismisses.
                    boolean res = true;
                    if (listener != null) {
                        res = listener.shouldDismissOnConfirm();
                    }
                    if (res) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    public final void setCancelText(int resid) {
        buttonContainer.setVisibility(View.VISIBLE);

        // Stored so show knows a cancel button exists; the click listener goes on the container,
        // so the whole area responds to taps.
        cancelContainer = dialog.findViewById(R.id.container_cancel);
        TextView cancelText = dialog.findViewById(R.id.tv_cancel);
        cancelText.setText(resid);
        if (cancelContainer != null) {
            cancelContainer.setVisibility(View.VISIBLE);
        }

        if (cancelContainer != null) {
            cancelContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean res = true;
                    if (listener != null) {
                        res = listener.shouldDismissOnCancel();
                    }
                    if (res) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Searches only the inflated content, not the buttons. The cast is unchecked, so a wrong T
     * fails at the caller's assignment.
     */
    public final <T extends View> T findContentView(int id) {
        return (T) contentContainer.findViewById(id);
    }

    /**
     * Collects options and applies them in build; a cancel or confirm text left at 0 means that
     * button is not set up.
     */
    public static final class Builder {
        private Context context;
        private int layoutResource;
        private int cancelTextResource;
        private int confirmTextResource;
        private DialogListener listener;
        /**
         * Defaults to false, so the built dialog ignores the back key and outside touches unless
         * setCancelable(true) is called.
         */
        private boolean cancelable;

        public Builder(Context context, int layoutResource) {
            this.context = context;
            this.layoutResource = layoutResource;
        }

        public final Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public final Builder setCancelTextResource(int cancelTextResource) {
            this.cancelTextResource = cancelTextResource;
            return this;
        }

        public final Builder setConfirmTextResource(int confirmTextResource) {
            this.confirmTextResource = confirmTextResource;
            return this;
        }

        public final Builder setListener(DialogListener listener) {
            this.listener = listener;
            return this;
        }

        public final ProductDialog build() {
            ProductDialog dialog = new ProductDialog(context, layoutResource, cancelable, listener);
            if (cancelTextResource != 0) {
                dialog.setCancelText(cancelTextResource);
            }
            if (confirmTextResource != 0) {
                dialog.setConfirmText(confirmTextResource);
            }
            return dialog;
        }

    }
}
