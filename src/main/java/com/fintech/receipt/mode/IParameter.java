/*
 * Marker interface with no members for the request parameter objects passed to BaseMode.send.
 */
package com.fintech.receipt.mode;

import unnamed.SerializableEntity;

public interface IParameter extends SerializableEntity {
}
