/*
 * Holder interface that only declares a nested Marker interface with no members.
 */
package unnamed

internal interface MarkerHolder {

    interface Marker
}
