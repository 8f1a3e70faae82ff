/*
 * Shows a popup with a link address, a password entry view and a keypad, and reports the outcome
 * to a callback. show first closes any earlier popup, stores the address and callback, and reads
 * whether the signed-in user must change the password. It then wires the close area, the keypad
 * and the password view. A finished password goes to the callback and closes the popup. The close
 * area just closes it, and the lower link calls onModifyClick or onForgetClick depending on the
 * must-change flag.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fintech.receipt.App;
import com.fintech.receipt.R;
import com.fintech.receipt.mode.LinkAddress;
import com.fintech.receipt.mode.UserInfo;
import com.fintech.receipt.widget.CKeyboardView;
import com.fintech.receipt.widget.CSecretPasswordView;

/**
 * 显示密钥弹窗
 */
public final class SecretKeyPopup implements View.OnClickListener {
    private PopupHelper popup;
    private Activity activity;
    private LinkAddress linkAddress;
    private SecretKeyCallback listener;
    /**
     * Set on each show call from the user record's need_modify value. When true, the popup shows a
     * tip, relabels the lower link, and onClick routes that link to onModifyClick.
     */
    private boolean needModifyPassword;

    public SecretKeyPopup(Activity context) {
        Intrinsics.checkNotNullParameter(context, "context");
        activity = context;
    }

    public final void dismiss() {
        if (this.popup != null) {
            this.popup.dismiss();
        }

        // Cleared after dismissing, so a later dismiss call, including one from a listener after
        // the popup is gone, does nothing.
        this.popup = null;
    }

    public final void show(View anchor, LinkAddress linkAddress, SecretKeyCallback listener) {
        Intrinsics.checkNotNullParameter(anchor, "anchor");
        Intrinsics.checkNotNullParameter(linkAddress, "linkAddress");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.dismiss();
        this.linkAddress = linkAddress;
        this.listener = listener;
        UserPrefs networkManager = App.getNetworkManager();
        UserInfo userInfo;
        // Only a need_modify value of exactly 1 counts; no network manager or no user info gives
        // false.
        if (networkManager != null && (userInfo = networkManager.getUserInfo()) != null && userInfo.need_modify == 1) {
            needModifyPassword = true;
        } else {
            needModifyPassword = false;
        }

        popup = new PopupHelper(activity, R.layout.popup_window_secret_key);

        TextView tvLinkAddress = null;
        if (popup != null) {
            tvLinkAddress = popup.findView(R.id.tv_link_address);
        }
        if (tvLinkAddress != null) {
            tvLinkAddress.setText(linkAddress.getFormattedNumber());
        }

        if (popup != null) {
            View containerClose = popup.findView(R.id.container_close);
            if (containerClose != null) {
                containerClose.setOnClickListener(this);
            }
        }

        CSecretPasswordView passwordView = null;

        // The password view is put in a Kotlin reference holder so the keypad listener shares the
        // same lookup.
        Ref.ObjectRef newPasswordView = new Ref.ObjectRef<>();

        if (popup != null) {
            newPasswordView.element = (CSecretPasswordView) popup.findView(R.id.password_view);
        } else {
            newPasswordView.element = null;
        }

        passwordView = (CSecretPasswordView) newPasswordView.element;

        if (passwordView != null) {
            passwordView.setOnSecretPasswordListener(new CSecretPasswordView.OnSecretPasswordListener() {
                @Override
                public void onPasswordComplete(String password) {
                    Intrinsics.checkNotNullParameter(password, "password");
                    // This uses the listener passed to this show call, not the field, and closes
                    // the popup after it has run.
                    listener.onPasswordEntered(password);
                    SecretKeyPopup.this.dismiss();
                }
            });
        }

        if (needModifyPassword) {
            if (popup != null) {
                View tvTips = popup.findView(R.id.tv_tips);
                if (tvTips != null) {
                    tvTips.setVisibility(View.VISIBLE);
                }
            }

            if (popup != null) {
                TextView tvForget = popup.findView(R.id.tv_forget);
                if (tvForget != null) {
                    tvForget.setText(R.string.act_user_setting_cipher_modify_modify);
                }
            }
        }

        if (popup != null) {
            View tvForget = popup.findView(R.id.tv_forget);
            if (tvForget != null) {
                tvForget.setOnClickListener(this);
            }
        }

        CKeyboardView keyboardView = null;

        if (popup != null) {
            keyboardView = popup.findView(R.id.keyboard_view);
        }

        if (keyboardView != null) {
            keyboardView.setOnKeyboardListener(new KeyboardListener(newPasswordView));
        }

        if (popup != null) {
            popup.show(anchor);
        }
    }

    @Override
    public void onClick(View v) {
        // The close area skips straight to dismiss. The lower link first calls the callback, then
        // dismisses. Any other view, or null, returns without closing.
        if (v == null || v.getId() != R.id.container_close) {
            if (v == null || v.getId() != R.id.tv_forget) {
                return;
            }

            if (needModifyPassword) {
                if (this.listener != null) {
                    this.listener.onModifyClick();
                }
            } else {
                if (this.listener != null) {
                    this.listener.onForgetClick();
                }
            }
        }

        this.dismiss();
    }

    public interface SecretKeyCallback {
        void onPasswordEntered(String password);
        void onForgetClick();
        void onModifyClick();
    }
}
