/*
 * Shows an app upgrade dialog and, on request, downloads and installs the new package.
 * showUpgradeDialog builds a dialog that back and outside touches cannot close, fills in the
 * notice, and hides the cancel button for a forced update. The upgrade button either starts
 * downloadApk with the update URL or, with no URL, closes the dialog as a cancel. downloadApk
 * turns the dialog into a progress view, then closes it and hands the saved file to installApk.
 * downloadApk reads the dialog field, which showUpgradeDialog must set first.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.product.launch.UpdatePathGet;

import java.io.File;

public final class UpgradeDialogHelper {
    private Context context;
    private Dialog dialog;
    private UpgradeListener listener;

    public UpgradeDialogHelper(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Starts the system package installer for the downloaded file. From Android 7, exposing a file
     * URI to another app throws, so the file is shared as a FileProvider content URI with a read
     * grant. Older versions use the file URI and add NEW_TASK.
     */
    private final void installApk(File file) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        Logger.logInfo("UpgradeDialogHelper", file.getAbsolutePath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // getUriForFile needs this authority to match a declared FileProvider whose paths
            // cover the file; otherwise it throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(this.context.getApplicationContext(), "com.fintech.receipt.fileprovider", file);
            String mimeType = "application/vnd.android.package-archive";
            Logger.logInfo("UpgradeDialogHelper", uri.toString());
            intent.setDataAndType(uri, mimeType);
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        this.context.startActivity(intent);
    }

    private final void downloadApk(final String url, final UpgradeListener callback) {
        final View containerButton;
        if (this.dialog != null) {
            // Hides the button row and shows the loading area, so the buttons cannot be pressed
            // again during the download.
            containerButton = this.dialog.findViewById(R.id.container_button);
        } else {
            containerButton = null;
        }
        if (containerButton != null) {
            containerButton.setVisibility(View.GONE);
        }

        if (this.dialog != null) {
            View layoutLoading = this.dialog.findViewById(R.id.view_loading);
            if (layoutLoading != null) {
                layoutLoading.setVisibility(View.VISIBLE);
            }
        }

        // Progress bar and percent label are looked up once and held in Kotlin reference holders
        // for the download callbacks; either may be null.
        final Ref.ObjectRef progressRef = new Ref.ObjectRef();
        if (this.dialog != null) {
            progressRef.element = (ProgressBar) this.dialog.findViewById(R.id.pb_percent);
        } else {
            progressRef.element = null;
        }

        final Ref.ObjectRef percentRef = new Ref.ObjectRef();
        if (this.dialog != null) {
            percentRef.element = (TextView) this.dialog.findViewById(R.id.tv_percent);
        } else {
            percentRef.element = null;
        }

        ImageFileUtils.downloadFile(url, "temp.apk",
                new ImageFileUtils.DownloadCallback() {
                    @Override
                    public void onProgress(int percent) {
                        // Percent is capped at 100, so a report of 104 shows as 100% on both the
                        // bar and the label.
                        if (percent > 100) {
                            percent = 100;
                        }

                        ProgressBar progressBar = (ProgressBar) progressRef.element;
                        if (progressBar != null) {
                            progressBar.setProgress(percent);
                        }

                        TextView tvPercent = (TextView) percentRef.element;
                        if (tvPercent != null) {
                            tvPercent.setText(percent + "%");
                        }
                    }

                    // On a saved file the dialog closes before the installer opens. The onComplete
                    // path instead closes it and reports onDownloadFailed to the callback passed
                    // in.
                    @Override
                    public void onSaved(File file) {
                        Intrinsics.checkNotNullParameter(file, "file");
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        UpgradeDialogHelper.this.installApk(file);
                    }

                    @Override
                    public void onComplete() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        callback.onDownloadFailed();
                    }
                });
    }

    public final void showUpgradeDialog(final UpdatePathGet update, UpgradeListener listener) {
        Intrinsics.checkNotNullParameter(update, "update");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
        // The dialog is held in a Kotlin reference holder so the click listeners below can reach
        // it; the field is only assigned after show.
        final Ref.ObjectRef dialogRef = new Ref.ObjectRef();
        dialogRef.element = new Dialog(this.context, R.style.AppTheme_DialogStyle);
        ((Dialog) dialogRef.element).setContentView(R.layout.dialog_upgrade);
        ((Dialog) dialogRef.element).setCancelable(false);
        ((Dialog) dialogRef.element).setCanceledOnTouchOutside(false);

        String note = null;

        UpdatePathGet.Data noteGetterData = update.getData();
        if (noteGetterData != null) {
            note = noteGetterData.getNotice();
        }

        // With no notice, the text view keeps whatever the layout gives it. With one, the text
        // scrolls inside the dialog.
        if (note != null) {
            TextView tvNotice = ((Dialog) dialogRef.element).findViewById(R.id.tv_notice);
            Intrinsics.checkNotNullExpressionValue(tvNotice, "tvNotice");
            tvNotice.setText(note);
            tvNotice.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        final View layoutCancel = ((Dialog) dialogRef.element).findViewById(R.id.container_cancel);
        TextView tvUpgrade = ((Dialog) dialogRef.element).findViewById(R.id.tv_upgrade);
        int rId;
        UpdatePathGet.Data getterData = update.getData();
        // For a forced update, whose type equals the companion's force type, the cancel area is
        // removed and the upgrade button gets the left_right background. Otherwise cancel is shown
        // with the left background, closes the dialog and calls onCancel, and upgrade gets the
        // right background.
        if (getterData != null && getterData.getType() == UpdatePathGet.Companion.getForceType()) {
            Intrinsics.checkNotNullExpressionValue(layoutCancel, "layoutCancel");
            layoutCancel.setVisibility(View.GONE);
            rId = R.drawable.background_dialog_btn_left_right;
        } else {
            Intrinsics.checkNotNullExpressionValue(layoutCancel, "layoutCancel");
            layoutCancel.setVisibility(View.VISIBLE);
            layoutCancel.setBackgroundResource(R.drawable.background_dialog_btn_left);
            TextView tvCancel = ((Dialog) dialogRef.element).findViewById(R.id.tv_cancel);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    ((Dialog) dialogRef.element).dismiss();
                    if (UpgradeDialogHelper.this.listener != null) {
                        UpgradeDialogHelper.this.listener.onCancel();
                    }
                }
            });
            tvCancel.setBackgroundResource(R.drawable.background_dialog_btn_left);
            rId = R.drawable.background_dialog_btn_right;
        }

        tvUpgrade.setBackgroundResource(rId);
        tvUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                String upgradeUrl = null;

                UpdatePathGet.Data upgradeUrlGetterData = update.getData();
                if (upgradeUrlGetterData != null) {
                    upgradeUrl = upgradeUrlGetterData.getUrl();
                }
                // A null URL behaves like cancel: the dialog closes and onCancel runs on the
                // stored listener.
                if (upgradeUrl != null) {
                    // downloadApk receives the listener passed to this call, which is also the one
                    // stored in the field.
                    UpgradeDialogHelper.this.downloadApk(upgradeUrl, listener);
                } else {
                    ((Dialog) dialogRef.element).dismiss();
                    if (UpgradeDialogHelper.this.listener != null) {
                        UpgradeDialogHelper.this.listener.onCancel();
                    }
                }
            }
        });
        ((Dialog) dialogRef.element).show();
        // Stored after show so downloadApk, which runs on a later click, can find the progress
        // views in this dialog. An earlier dialog in this field is replaced without being
        // dismissed.
        this.dialog = (Dialog) dialogRef.element;
    }


    public interface UpgradeListener {

        void onCancel();

        void onDownloadFailed();

    }

}
