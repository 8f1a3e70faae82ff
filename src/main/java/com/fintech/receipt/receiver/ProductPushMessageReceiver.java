/*
 * Handles callbacks from the push service. When a bind succeeds and the channel id differs from
 * the stored one, the channel id is sent to the server through SetUserDevice. A clicked
 * notification opens the message-center web page. Arriving messages and notifications are only
 * logged, and the tag and unbind callbacks do nothing.
 */
package com.fintech.receipt.receiver;

import android.content.Context;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.fintech.receipt.App;
import com.fintech.receipt.R;
import com.fintech.receipt.SetUserDevice;
import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.tool.WebTool;

import java.util.List;

import unnamed.Logger;
import unnamed.ApiEndpoint;
import unnamed.ResponseHandler;
import unnamed.ResultCode;
import unnamed.UiUtils;
import unnamed.UserPrefs;

public class ProductPushMessageReceiver extends PushMessageReceiver {
	public static final String TAG = "ProductPushMessageReceiver";


	@Override
	public void onBind(Context context, int errorCode, String appid,
					   String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);

		// Only errorCode 0 counts as a successful bind; any other code is logged above and nothing
		// else happens.
		if (errorCode == 0){
			Logger.logInfo(TAG, "绑定成功");

			// The returned UserPrefs holds the last channel id the server accepted, so it is the
			// value compared against below.
			UserPrefs appPreferences = App.getInstance().getNetworkManager();
			String localChannelId = appPreferences.getChannelId();
			// An upload happens only when no id is stored yet (null) or the push service gave a
			// different one; an equal id skips the network call.
			if (localChannelId == null || !localChannelId.equals(channelId)){
				SetUserDevice.Parameter parameter = new SetUserDevice.Parameter();
				parameter.dev_id = channelId;
				// The id is kept only once the server has it, so a failed upload is sent again at
				// the next bind.
				new SetUserDevice().send(parameter, new ResponseHandler() {
					@Override
					public void onResponse(ApiEndpoint requestType, BaseMode response, int code) {
						// A null response or any error_code other than SUCCESS leaves the stored
						// id as it was, so the next bind compares against the old value and sends
						// again.
						if (response != null && response.error_code == ResultCode.SUCCESS.getCode()) {
							appPreferences.setChannelId(channelId);
						}
					}
				});
			}
		}
	}

	@Override
	public void onDelTags(Context context, int errorCode, List<String> successTags,
						  List<String> failTags, String requestId) {

	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
						   String requestId) {

	}

	@Override
	public void onMessage(Context context, String message,
						  String customContentString) {
		Logger.logInfo(TAG, "onMessage message = " + message);
		Logger.logInfo(TAG, "onMessage customContentString = " + customContentString);
	}

	@Override
	public void onNotificationArrived(Context context, String title,
									  String description, String customContentString) {

		Logger.logInfo(TAG, "onNotificationArrived title = " + title);
		Logger.logInfo(TAG, "onNotificationArrived description= " + description);
		Logger.logInfo(TAG, "onNotificationArrived customContentString= " + customContentString);

	}

	@Override
	public void onNotificationClicked(Context context, String title,
									  String description, String customContentString) {
		// The title, description and custom content are ignored, so every notification click opens
		// the same message-center page.
		WebTool.openWebByType(context, UiUtils.getString(R.string.act_user_message_center), ApiEndpoint.MESSAGE);
	}

	@Override
	public void onSetTags(Context context, int errorCode, List<String> successTags,
						  List<String> failTags, String requestId) {

	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {

	}

}
