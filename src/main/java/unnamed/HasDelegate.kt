/*
 * Marks a type that exposes a Delegate instance through its read-only delegate property.
 */
package unnamed

interface HasDelegate {
    val delegate: Delegate
}
