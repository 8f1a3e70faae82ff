/*
 * Stores the last phone login string and a privacy-agreement flag in the "InterfacePrefs" file.
 * Only the exact string "1" counts as agreed, so an unset key, which reads as the empty default,
 * means not agreed.
 */
package unnamed;

import android.content.Context;

public class InterfacePrefs extends PreferenceStore {
    public InterfacePrefs(Context context) {
        super(context, "InterfacePrefs");
    }

    public String getLastPhoneLogin() {
        return getString("last_phone_login");
    }

    public void markPrivacyAgreed() {
        putString("privacy_agreement", "1");
    }

    public void setLastPhoneLogin(String phoneLogin) {
        putString("last_phone_login", phoneLogin);
    }

    public boolean isPrivacyAgreed() {
        return "1".equals(getString("privacy_agreement"));
    }
}
