/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), which no package registry serves. Only the
 * members this app calls; written from the app's calls. It answers as a phone without QQ does:
 * QQ is not installed, and a share request fails with an error saying so.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
    /** Error code reported when QQ is needed but not installed. */
    public static final int ERROR_QQ_NOT_INSTALLED = -1;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isQQInstalled(Context context) {
        return false;
    }

    /**
     * Sharing needs the QQ app, so the listener gets onError.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed",
                    "appId=" + appId + ", req_type=" + params.getInt("req_type")));
        }
    }
}
