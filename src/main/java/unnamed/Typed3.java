/*
 * Package-private interface for objects that report an integer type code.
 */
package unnamed;

interface Typed3 {
    int getType();
}
