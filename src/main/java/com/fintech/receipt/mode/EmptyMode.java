/*
 * Model with no endpoint that carries only the inherited error and session fields.
 */
package com.fintech.receipt.mode;

import unnamed.ApiEndpoint;

public class EmptyMode extends BaseMode {
	@Override
	public ApiEndpoint getApiType() {
		return null;
	}
}
