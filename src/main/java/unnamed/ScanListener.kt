/*
 * Interface that declares no members beyond those of ScanListenerBase.
 */
package unnamed

interface ScanListener : ScanListenerBase {
}
