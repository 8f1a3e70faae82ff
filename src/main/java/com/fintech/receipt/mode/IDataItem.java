package com.fintech.receipt.mode;

import unnamed.SerializableEntity;

/**
 * Entity that exposes a single string through getDisplayName.
 */
public interface IDataItem extends SerializableEntity {

	String getDisplayName();

}
