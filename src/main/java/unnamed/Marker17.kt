/*
 * Declares an empty marker interface with a nested empty Tag interface.
 */
package unnamed

interface Marker17 {
    interface Tag
}
