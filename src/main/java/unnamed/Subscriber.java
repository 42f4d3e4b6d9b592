/*
 * Interface that adds no members of its own to ComponentBase.
 */
package unnamed;

public interface Subscriber extends ComponentBase {
}
