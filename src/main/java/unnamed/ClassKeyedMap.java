/*
 * Map interface keyed by Class objects for subtypes of B, with instances of B as values.
 */
package unnamed;

import java.util.Map;

@ApiMarker
@CompatMarker
public interface ClassKeyedMap<B> extends Map<Class<? extends B>, B> {
}
