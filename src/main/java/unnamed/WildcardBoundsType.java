/*
 * Reflection type for a wildcard, exposing its upper bounds as a collection.
 */
package unnamed;

import java.util.Collection;

public interface WildcardBoundsType extends ReflectType {
    Collection getUpperBounds();
}
