/*
 * Empty package-private interface declaring no methods; it carries only a type.
 */
package unnamed;

interface Marker24 {
}
