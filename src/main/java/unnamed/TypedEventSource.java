/*
 * Declares no members beyond ExtendedBase, giving that contract a distinct type.
 */
package unnamed;

public interface TypedEventSource extends ExtendedBase {
}
