/*
 * A function type that takes no arguments and returns a MediaStoreImageSource, and carries two
 * type parameters.
 */
package unnamed

interface LazyFactory<Key, Value> : () -> MediaStoreImageSource
