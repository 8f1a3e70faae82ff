/*
 * Response model for GET_DEFAULT_TRANSPORT_ADDRESS whose address fields toTransportAddress copies
 * into a new TransportAddress.
 */
package com.fintech.receipt.mode;

import unnamed.ApiEndpoint;

public final class GetDefaultTransportAddress extends BaseMode {

	private int id;
	private String name;
	private String mobile;
	private String city;
	private String area;
	private String detail;
	private String provance;

	@Override
	public ApiEndpoint getApiType() {
		return ApiEndpoint.GET_DEFAULT_TRANSPORT_ADDRESS;
	}

	public final TransportAddress toTransportAddress() {
		TransportAddress ta = new TransportAddress();
		ta.setId(id);
		ta.setProvance(provance);
		ta.setCity(city);
		ta.setArea(area);
		ta.setDetail(detail);
		ta.setName(name);
		ta.setMobile(mobile);
		// Always marks the copy with default_address 1; each call builds a separate object, so
		// edits to it leave this model unchanged.
		ta.setDefaultAddress(1);
		return ta;
	}
}
