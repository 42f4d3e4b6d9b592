/*
 * Package-private marker interface that adds nothing beyond Serializable.
 */
package unnamed;

import java.io.Serializable;

interface SerializableMarker extends Serializable {
}
