/*
 * Declares an interface whose only member is a nested, empty Tag interface.
 */
package unnamed

interface KeyedTagHolder {
    interface Tag
}
