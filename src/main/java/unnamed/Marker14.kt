/*
 * Empty marker interface with the Preserved annotation and no members.
 */
package unnamed

@Preserved
interface Marker14
