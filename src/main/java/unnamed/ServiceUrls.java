/*
 * Reads three service base strings from the app's string resources once, in the static
 * initializer, when the class is first used. The getters then return those cached values without
 * touching resources again.
 */
package unnamed;

import com.fintech.receipt.App;
import com.fintech.receipt.R;

public class ServiceUrls {
    private static final String userService;
    private static final String webService;
    private static final String shareService;

    static {
        userService = App.getInstance().getString(R.string.service_user);
        webService = App.getInstance().getString(R.string.service_web);
        shareService = App.getInstance().getString(R.string.service_share);
    }

    public static String getUserService() {
        return userService;
    }

    public static String getWebService() {
        return webService;
    }

    public static String getShareService() {
        return shareService;
    }
}
