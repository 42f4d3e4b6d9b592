/*
 * Package-private interface with no methods, so implementing it adds no behavior.
 */
package unnamed;

interface PackageMarker {}
