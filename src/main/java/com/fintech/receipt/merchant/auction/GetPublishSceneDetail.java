/*
 * Request and response model for GET_PUBLISH_SCENE_DETAIL: a Parameter carries a uid and a state
 * into an inherited send call, and getRecords returns scene rows holding a uid, an image list, and
 * current and floor prices as doubles.
 */
package com.fintech.receipt.merchant.auction;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

public final class GetPublishSceneDetail extends BaseMode {

	/**
	 * Both fields are set only through their setters; any field left unset stays null in the
	 * Parameter passed to send.
	 */
	public static final class Parameter implements IParameter {

		private String uid;
		private String state;

		public final void setUid(String uid) {
			this.uid = uid;
		}

		public final void setState(String state) {
			this.state = state;
		}
	}

	public static final class SceneDetail implements SerializableEntity {
		private String uid;
		private List<String> img;
		private double current_price;
		private double floor_price;

		public final String getUid() {
			return uid;
		}

		public final List<String> getImg() {
			return img;
		}

		public final double getCurrentPrice() {
			return current_price;
		}

		public final double getFloorPrice() {
			return floor_price;
		}
	}

	private List<SceneDetail> records;


	@Override
	public ApiEndpoint getApiType() {
		return ApiEndpoint.GET_PUBLISH_SCENE_DETAIL;
	}

	public final List<SceneDetail> getRecords() {
		return records;
	}
}
