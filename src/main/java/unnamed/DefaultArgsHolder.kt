/*
 * Empty internal class with no state or behaviour of its own.
 */
package unnamed

internal class DefaultArgsHolder {

}
