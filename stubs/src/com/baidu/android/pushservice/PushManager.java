/*
 * Stand-in for the Baidu push client (com.baidu.android.pushservice), which no package registry
 * serves. Only the members this app calls; written from the app's calls. There is no push server:
 * startWork gives this install a channel id of its own (made once and kept) and broadcasts the
 * bind result to the app's PushMessageReceiver, as the push service would after binding.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";
    static final String METHOD_BIND = "method_bind";
    static final String EXTRA_METHOD = "method";
    static final String EXTRA_ERROR_CODE = "error_code";
    static final String EXTRA_APP_ID = "app_id";
    static final String EXTRA_USER_ID = "user_id";
    static final String EXTRA_CHANNEL_ID = "channel_id";
    static final String EXTRA_REQUEST_ID = "request_id";
    static final String EXTRA_MESSAGE = "message";
    static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_DESCRIPTION = "description";

    private static final String PREFS = "push_stand_in";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_API_KEY = "api_key";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_CHANNEL_ID = "channel_id";

    /**
     * Starts push for apiKey: the bind result reaches the app's receiver as onBind.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        prefs(context).edit().putString(KEY_API_KEY, apiKey).putBoolean(KEY_ENABLED, true).apply();
        bind(context, apiKey);
    }

    public static boolean isPushEnabled(Context context) {
        return prefs(context).getBoolean(KEY_ENABLED, false);
    }

    /**
     * Starts push again with the api key of the last startWork; without one there is nothing to
     * resume.
     */
    public static void resumeWork(Context context) {
        String apiKey = prefs(context).getString(KEY_API_KEY, null);
        if (apiKey != null) {
            startWork(context, 0, apiKey);
        }
    }

    private static void bind(Context context, String apiKey) {
        SharedPreferences prefs = prefs(context);
        String channelId = prefs.getString(KEY_CHANNEL_ID, null);
        String userId = prefs.getString(KEY_USER_ID, null);
        if (channelId == null || userId == null) {
            channelId = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));
            userId = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));
            prefs.edit().putString(KEY_CHANNEL_ID, channelId).putString(KEY_USER_ID, userId).apply();
        }
        Intent intent = new Intent(ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_METHOD, METHOD_BIND);
        intent.putExtra(EXTRA_ERROR_CODE, 0);
        intent.putExtra(EXTRA_APP_ID, apiKey);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_CHANNEL_ID, channelId);
        intent.putExtra(EXTRA_REQUEST_ID, UUID.randomUUID().toString());
        context.sendBroadcast(intent);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
