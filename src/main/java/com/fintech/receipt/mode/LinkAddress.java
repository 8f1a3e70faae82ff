/*
 * Holds a number split into three string parts plus display data; getFullNumber joins the parts
 * and getFormattedNumber feeds them to the link_address_format string resource.
 */
package com.fintech.receipt.mode;

import com.fintech.receipt.R;

import java.util.List;

import unnamed.SerializableEntity;
import unnamed.UiUtils;

public final class LinkAddress implements SerializableEntity {

	private String real_name;
	private String no_part_1;
	private String no_part_2;
	private String no_part_3;
	private int type;
	private int friend_id;
	private int showcase_type;
	private String desc;
	private List<String> lable_img;

	public LinkAddress() {
	}

	public LinkAddress(String number) {
		this();
		// Only the first 11 characters are used: for a 12-character input abcdefghijkl the parts
		// become ab, cdef and ghijk and the trailing l is dropped; null or shorter input gives
		// three empty parts.
		if (number != null && number.length() >= 11) {
			no_part_1 = number.substring(0, 2);
			no_part_2 = number.substring(2, 6);
			no_part_3 = number.substring(6, 11);
		} else {
			no_part_1 = "";
			no_part_2 = "";
			no_part_3 = "";
		}
	}

	public final String getRealName() {
		return real_name;
	}

	public final void setRealName(String real_name) {
		this.real_name = real_name;
	}

	public final int getShowcaseType() {
		return showcase_type;
	}

	public final String getFullNumber() {
		return (no_part_1 + no_part_2 + no_part_3);
	}

	public final String getFormattedNumber() {
		return UiUtils.getFormattedString(R.string.link_address_format, no_part_1, no_part_2, no_part_3);
	}
}
