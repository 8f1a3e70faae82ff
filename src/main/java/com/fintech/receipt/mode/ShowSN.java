/*
 * Plain data holder with two public string fields, color and str.
 */
package com.fintech.receipt.mode;

import unnamed.SerializableEntity;

public class ShowSN implements SerializableEntity {

	public String color;
	public String str;
}
