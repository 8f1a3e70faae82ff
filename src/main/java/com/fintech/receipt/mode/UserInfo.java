/*
 * Request and response model for USER_INFO; a Parameter with a public uid goes into send, and
 * profile values are read directly from the public fields.
 */
package com.fintech.receipt.mode;

import unnamed.ApiEndpoint;

public class UserInfo extends BaseMode {

	public String uid;
	public String nick_name;
	public String pic;
	public long create_time;
	public String bind_mobile;
	public String real_name;
	public String identity_card_no;
	public String showcase_no;
	public int need_modify;
	public int lv;

	@Override
	public ApiEndpoint getApiType() {
		return ApiEndpoint.USER_INFO;
	}

	public static class Parameter implements IParameter {

		public String uid;

	}

}
