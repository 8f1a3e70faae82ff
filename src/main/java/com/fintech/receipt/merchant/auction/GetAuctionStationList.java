/*
 * Response model for GET_AUCTION_STATION_LIST: each AuctionStation in getRecords is a read-only
 * row of strings, with getters and no setters, so its values come from outside the class.
 */
package com.fintech.receipt.merchant.auction;

import com.fintech.receipt.mode.BaseMode;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

public final class GetAuctionStationList extends BaseMode {

	/**
	 * Getter names are camel case while the fields keep underscored names, for example getHeadImg
	 * returns head_img and getShowImg returns show_img.
	 */
	public static final class AuctionStation implements SerializableEntity {
		private String scenes;
		private String head_img;
		private String show_img;
		private String realname;
		private String desc;
		private String uid;

		public final String getScenes() {
			return scenes;
		}

		public final String getHeadImg() {
			return head_img;
		}

		public final String getShowImg() {
			return show_img;
		}

		public final String getRealname() {
			return realname;
		}

		public final String getDesc() {
			return desc;
		}

		public final String getUid() {
			return uid;
		}
	}

	private List<AuctionStation> records;

	@Override
	public ApiEndpoint getApiType() {
		return ApiEndpoint.GET_AUCTION_STATION_LIST;
	}

	public final List<AuctionStation> getRecords() {
		return records;
	}

}
