/*
 * Map with Object keys and values of type B; it adds no members of its own.
 */
package unnamed;

import java.util.Map;

@CompatMarker
@ApiMarker
public interface ObjectKeyedMap<B> extends Map<Object, B> {
}
