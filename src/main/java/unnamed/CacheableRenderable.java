/*
 * Marker interface extending CacheableInterface with no members of its own.
 */
package unnamed;

public interface CacheableRenderable extends CacheableInterface {
}
