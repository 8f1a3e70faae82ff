/*
 * Response model for GET_TIME that exposes its value in the public long field time.
 */
package com.fintech.receipt.mode;

import unnamed.ApiEndpoint;

public class GetTime extends BaseMode {

	public long time;

	@Override
	public ApiEndpoint getApiType() {
		return ApiEndpoint.GET_TIME;
	}
}
