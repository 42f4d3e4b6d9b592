/*
 * Declares a memberless internal interface, visible only within its module.
 */
package unnamed

internal interface SharingHook
