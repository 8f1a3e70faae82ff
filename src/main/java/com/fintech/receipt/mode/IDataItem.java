package com.fintech.receipt.mode;

import unnamed.SerializableEntity;

/**
 * Entity that exposes a single string through getValue.
 */
public interface IDataItem extends SerializableEntity {

	String getValue();

}
