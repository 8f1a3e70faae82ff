/*
 * Response model for GET_PUBLISH_SCENE_LIST holding two lists of the same PublishScene row type:
 * getPendingScenes returns rp and getCompletedScenes returns yz.
 */
package com.fintech.receipt.merchant.auction;

import com.fintech.receipt.mode.BaseMode;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

public final class GetPublishSceneList extends BaseMode {

	public static final class PublishScene implements SerializableEntity {
		private String realname;
		private String co;
		private long start_time;
		private String id;
		private String scenes;
		private String uid;
		private long djs;

		public final String getRealname() {
			return realname;
		}

		/**
		 * Returns the field named co under the getter name getCompany.
		 */
		public final String getCompany() {
			return co;
		}

		public final long getStartTime() {
			return start_time;
		}

		public final String getId() {
			return id;
		}

		public final String getUid() {
			return uid;
		}

		public final long getCountdown() {
			return djs;
		}
	}

	/**
	 * Neither list is assigned in this class, so each getter returns null until the field is
	 * filled from outside.
	 */
	private List<PublishScene> rp;
	private List<PublishScene> yz;

	@Override
	public ApiEndpoint getApiType() {
		return ApiEndpoint.GET_PUBLISH_SCENE_LIST;
	}

	public final List<PublishScene> getPendingScenes() {
		return rp;
	}

	public final List<PublishScene> getCompletedScenes() {
		return yz;
	}
}
