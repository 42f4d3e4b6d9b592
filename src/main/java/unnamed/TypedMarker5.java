/*
 * Empty interface that extends ComponentBase and adds no members.
 */
package unnamed;

public interface TypedMarker5 extends ComponentBase {
}
