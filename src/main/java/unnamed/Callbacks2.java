/*
 * Package-private interface that only groups an empty nested Callback marker interface.
 */
package unnamed;

interface Callbacks2 {
    interface Callback {
    }
}
