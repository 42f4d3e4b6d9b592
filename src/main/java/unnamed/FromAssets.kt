/*
 * Assertions subtype that names one asset by its path string.
 */
package unnamed

data class FromAssets(val path: String) : Assertions()
