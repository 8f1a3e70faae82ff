/*
 * Request and response model for GET_AUCTION_STATION_DETAIL: a caller fills a Parameter with a
 * station uid and passes it to an inherited send method, and rows come back through getRecords
 * carrying a uid plus the int values selling and show.
 */
package com.fintech.receipt.merchant.auction;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

public final class GetAuctionStationDetail extends BaseMode {

	public static final class Parameter implements IParameter {

		/**
		 * Writable only through setUid; a Parameter sent without calling it carries a null uid.
		 */
		private String uid;

		public final void setUid(String uid) {
			this.uid = uid;
		}
	}

	public static final class AuctionStationDetail implements SerializableEntity {
		private String uid;
		private int selling;
		private int show;

		public final String getUid() {
			return uid;
		}

		public final int getSelling() {
			return selling;
		}

		public final int getShow() {
			return show;
		}
	}

	private List<AuctionStationDetail> records;


	@Override
	public ApiEndpoint getApiType() {
		return ApiEndpoint.GET_AUCTION_STATION_DETAIL;
	}

	public final List<AuctionStationDetail> getRecords() {
		return records;
	}
}
