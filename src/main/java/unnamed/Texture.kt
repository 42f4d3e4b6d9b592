/*
 * An image source identified by a path string, with value-based equality.
 */
package unnamed

data class Texture(val path: String) : ImageSource
