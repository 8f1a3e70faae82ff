/*
 * Forwards key presses from a keypad view to a password view. The password view is read from a
 * shared Kotlin reference holder at each press, so the holder can be filled after the listener is
 * built.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import kotlin.jvm.internal.Intrinsics;

import com.fintech.receipt.widget.CKeyboardView;
import com.fintech.receipt.widget.CSecretPasswordView;

public final class KeyboardListener implements CKeyboardView.OnKeyboardListener {
    final Ref.ObjectRef passwordRef;

    KeyboardListener(Ref.ObjectRef passwordRef) {
        this.passwordRef = passwordRef;
    }

    @Override
    public void onDigitClick(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        CSecretPasswordView passwordView = (CSecretPasswordView) passwordRef.element;
        if (passwordView != null) {
            passwordView.setText(text);
        }
    }

    @Override
    public void onFunctionKey(int key) {
        // Only function key 1 has an effect: it passes null to the password view. Every other key
        // code is ignored.
        switch (key) {
            case 1:
                CSecretPasswordView passwordView = (CSecretPasswordView) passwordRef.element;
                if (passwordView != null) {
                    passwordView.setText((String) null);
                }
            default:
        }
    }
}
