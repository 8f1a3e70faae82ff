/*
 * Background service that polls for new friend notices. onCreate starts a RepeatingTimer whose
 * fire calls checkFriendNotice. That method sends a CheckNewFriendNoticeTips request and
 * dispatches the result under BasePresenter.CALLBACK_ID. onDestroy stops the timer, so it relies
 * on onCreate having created it.
 */
package com.fintech.receipt.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fintech.receipt.mode.BaseMode;

import unnamed.BasePresenter;
import unnamed.EventDispatcher;
import unnamed.Logger;
import unnamed.RepeatingTimer;
import unnamed.ApiEndpoint;
import unnamed.ResponseHandler;
import unnamed.ResultCode;
import unnamed.SerializableEntity;
import unnamed.StringUtils;

public class ProductService extends Service {
	private RepeatingTimer timer;

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service cannot be bound and runs only when started.
		return null;
	}

	@Override
	public void onCreate() {
		timer = new RepeatingTimer();
		timer.setListener(new RepeatingTimer.Listener() {
			@Override
			public void onFire() {
				checkFriendNotice();
			}
		});
		timer.startAfter(60L);
        Logger.logInfo("ProductService", "onCreate");
	}

	@Override
	public void onDestroy() {
		timer.stop();
		timer = null;
        Logger.logInfo("ProductService", "onDestroy");
	}

	void checkFriendNotice() {
		new CheckNewFriendNoticeTips().send(new ResponseHandler() {
			@Override
			public void onResponse(ApiEndpoint apiType, BaseMode response, int reason) {
				// Failed calls, non-success codes and responses for another endpoint dispatch
				// nothing; the endpoint check guards the cast below.
				if (response != null && response.error_code == ResultCode.SUCCESS.getCode() && apiType == ApiEndpoint.CHECK_NEW_FRIENDS_NOTICE_TIPS) {
					CheckNewFriendNoticeTips noticeTips = (CheckNewFriendNoticeTips) response;
					if (!StringUtils.isEmpty(noticeTips.data)) {
						// Only the first notice is passed on, even when the list holds several.
						CheckNewFriendNoticeTips.FriendNotice newFriend = noticeTips.data.get(0);
						EventDispatcher.getInstance().dispatch(BasePresenter.CALLBACK_ID, newFriend);
					} else {
						// An empty result still dispatches, with a null entity, so listeners get a
						// call on every successful check; the cast fixes the argument's declared
						// type.
						EventDispatcher.getInstance().dispatch(BasePresenter.CALLBACK_ID, (SerializableEntity) null);
					}
				}
			}
		});
	}
}
