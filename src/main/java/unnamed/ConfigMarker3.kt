/*
 * Marker interface that adds no members to ConfigMarker.
 */
package unnamed

interface ConfigMarker3 : ConfigMarker
