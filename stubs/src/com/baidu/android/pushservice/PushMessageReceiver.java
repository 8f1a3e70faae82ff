/*
 * Stand-in for the Baidu push client (com.baidu.android.pushservice), which no package registry
 * serves. Only the members this app calls or overrides; written from the app's calls. There is no
 * push server: PushManager.startWork binds this device locally and broadcasts the result.
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Receives the push client's broadcasts (see PushManager) and hands each to the matching callback.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // In this stub only bind results, messages and notification clicks reach a callback, and
        // any other method under the receive action is dropped; onUnbind, onSetTags, onDelTags,
        // onListTags and onNotificationArrived are never called here, whereas the Baidu push
        // client calls each when its event arrives.
        String action = intent.getAction();
        if (PushManager.ACTION_RECEIVE.equals(action)) {
            if (PushManager.METHOD_BIND.equals(intent.getStringExtra(PushManager.EXTRA_METHOD))) {
                onBind(context, intent.getIntExtra(PushManager.EXTRA_ERROR_CODE, 0),
                        intent.getStringExtra(PushManager.EXTRA_APP_ID),
                        intent.getStringExtra(PushManager.EXTRA_USER_ID),
                        intent.getStringExtra(PushManager.EXTRA_CHANNEL_ID),
                        intent.getStringExtra(PushManager.EXTRA_REQUEST_ID));
            }
        } else if (PushManager.ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra(PushManager.EXTRA_MESSAGE),
                    intent.getStringExtra(PushManager.EXTRA_CUSTOM_CONTENT));
        } else if (PushManager.ACTION_NOTIFICATION_CLICK.equals(action)) {
            onNotificationClicked(context, intent.getStringExtra(PushManager.EXTRA_TITLE),
                    intent.getStringExtra(PushManager.EXTRA_DESCRIPTION),
                    intent.getStringExtra(PushManager.EXTRA_CUSTOM_CONTENT));
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId,
                                String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags,
                                   List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags,
                                   List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description,
                                               String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
                                               String customContentString);
}
