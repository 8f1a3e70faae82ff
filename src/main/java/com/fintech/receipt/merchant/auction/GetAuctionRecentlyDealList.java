/*
 * Response model for GET_AUCTION_RECENTLY_DEAL_LIST; each deal row returned by getRecords exposes
 * an image list and a current price.
 */
package com.fintech.receipt.merchant.auction;

import com.fintech.receipt.mode.BaseMode;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

public final class GetAuctionRecentlyDealList extends BaseMode {

	/**
	 * No shown code assigns this field, so getRecords returns null until it is filled from outside
	 * the class.
	 */
	private List<AuctionDeal> records;

	@Override
	public ApiEndpoint getApiType() {
		return ApiEndpoint.GET_AUCTION_RECENTLY_DEAL_LIST;
	}

	public final List<AuctionDeal> getRecords() {
		return records;
	}

	public static final class AuctionDeal implements SerializableEntity {
		private List<String> img;
		private String lable_img;
		private double current_price;

		public final List<String> getImg() {
			return img;
		}

		public final double getCurrentPrice() {
			return current_price;
		}
	}
}
