/*
 * Address record filled through setters, for example by
 * GetDefaultTransportAddress.toTransportAddress, and read through getters; getDetailAddress
 * combines the location parts into one string.
 */
package com.fintech.receipt.mode;

import unnamed.SerializableEntity;
import unnamed.StringUtils;

public final class TransportAddress implements SerializableEntity {

	private int id;
	private String name;
	private String mobile;
	private String address;
	/**
	 * An int flag rather than a boolean; GetDefaultTransportAddress.toTransportAddress sets it to
	 * 1.
	 */
	private int default_address;
	private String city;
	private String area;
	private String detail;
	private String provance;
	/**
	 * Has no setter, so isTemp returns false unless the field is filled from outside the class.
	 */
	private boolean temp;

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final void setDefaultAddress(int default_address) {
		this.default_address = default_address;
	}

	public final void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public final String getMobile() {
		return mobile;
	}

	public final void setProvance(String provance) {
		this.provance = provance;
	}

	public final int getDefaultAddress() {
		return default_address;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	public final String getProvance() {
		return provance;
	}

	public final void setArea(String area) {
		this.area = area;
	}

	public final String getCity() {
		return city;
	}

	public final void setDetail(String detail) {
		this.detail = detail;
	}

	public final String getArea() {
		return area;
	}

	public final String getDetail() {
		return detail;
	}

	public final boolean isTemp() {
		return temp;
	}

	public final String getDetailAddress() {
		// Joins in the fixed order provance, city, area, detail, so reordering these arguments
		// changes the displayed address.
		return StringUtils.joinWithSpaces(provance, city, area, detail);
	}
}
