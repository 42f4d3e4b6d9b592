/*
 * Marker interface that extends ComponentBase and declares no members of its own.
 */
package unnamed;

public interface CardCallback extends ComponentBase {
}
