/*
 * Request and response model for SHARE_PART_TO_USER; its Parameter exposes public fields that
 * callers set directly, and the response carries share_id.
 */
package com.fintech.receipt.mode;

import unnamed.ApiEndpoint;

public class SharePartToUser extends BaseMode {

	public String share_id;                                    //分享id

	@Override
	public ApiEndpoint getApiType() {
		return ApiEndpoint.SHARE_PART_TO_USER;
	}

	public static class Parameter implements IParameter {
		public String chain_addr;
		public String sku_ids;
		public String order_id;
		public int order_type;
		public String part_ids;
	}
}
