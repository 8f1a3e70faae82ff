/*
 * Request model for MERCHANT_AUCTION_ENTRUST_APPLY: a caller fills a Parameter through its setters
 * and passes it to an inherited send method, while the response side adds nothing beyond the
 * inherited error_code, error_msg and session_id.
 */
package com.fintech.receipt.merchant.auction.entrust.apply;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class AuctionEntrustApply extends BaseMode {

	@Override
	public ApiEndpoint getApiType() {
		return ApiEndpoint.MERCHANT_AUCTION_ENTRUST_APPLY;
	}

	public static final class Parameter implements IParameter {

		private String uid;
		private String scenes_id;
		private String part_id;
		/**
		 * An int, so setGuaranteedPrice takes whole numbers only, unlike the double prices in the
		 * auction scene models.
		 */
		private int guaranteed_price;
		private String title;
		private String desc;

		public final void setGuaranteedPrice(int guaranteed_price) {
			this.guaranteed_price = guaranteed_price;
		}

		public final void setTitle(String title) {
			this.title = title;
		}

		public final void setDesc(String desc) {
			this.desc = desc;
		}

		public final void setUid(String uid) {
			this.uid = uid;
		}

		public final void setPartId(String part_id) {
			this.part_id = part_id;
		}

		public final void setScenesId(String scenes_id) {
			this.scenes_id = scenes_id;
		}
	}

}
