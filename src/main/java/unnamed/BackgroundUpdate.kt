/*
 * Immutable pair of a background and an instant flag, compared by value.
 */
package unnamed

internal data class BackgroundUpdate(val background: Background, val instant: Boolean)
