/*
 * Marker interface extending Cacheable that declares no members of its own.
 */
package unnamed;

public interface CacheableResource extends Cacheable {
}
