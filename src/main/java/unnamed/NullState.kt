/*
 * A FlagPair fixed at -1, with both boolean arguments false.
 */
package unnamed

internal class NullState : FlagPair(-1, false, false)
