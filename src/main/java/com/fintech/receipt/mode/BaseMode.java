/*
 * Base for every request and response model: a subclass names its endpoint through getApiType, and
 * each send overload funnels into the four-argument form, defaulting the parameter to null and the
 * request code to 0.
 */
package com.fintech.receipt.mode;

import unnamed.ApiEndpoint;
import unnamed.NetworkRequest;
import unnamed.ResponseHandler;
import unnamed.SerializableEntity;

public abstract class BaseMode implements SerializableEntity {

	public int error_code;
	public String error_msg;
	public String session_id;

	public abstract ApiEndpoint getApiType();

	public final void send(ResponseHandler listener) {
		send(listener, 0);
	}

	public final void send(ResponseHandler listener, int requestCode) {
		send(null, listener, requestCode);
	}

	public void send(IParameter parameter, ResponseHandler listener) {
		send(parameter, listener, 0);
	}


	public void send(IParameter parameter, ResponseHandler listener, int requestCode) {
		// getClass() hands the concrete subclass, not BaseMode, to the request builder together
		// with the endpoint, parameter, listener and request code.
		new NetworkRequest.Builder(getApiType())
				.setParameter(parameter)
				.setModeClass(getClass())
				.setListener(listener)
				.setRequestCode(requestCode)
				.build()
				.execute();
	}

}
