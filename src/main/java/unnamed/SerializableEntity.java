/*
 * Marker type: implementers become Java-serializable and gain no methods.
 */
package unnamed;

import java.io.Serializable;

public interface SerializableEntity extends Serializable {
}
