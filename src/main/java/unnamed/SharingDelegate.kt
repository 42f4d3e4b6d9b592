/*
 * Declares a memberless interface that only extends DelegateBase.
 */
package unnamed

interface SharingDelegate : DelegateBase
