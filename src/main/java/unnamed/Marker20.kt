/*
 * Declares an empty internal marker interface with no members.
 */
package unnamed

internal interface Final
