/*
 * Contract for a tree node: emptiness, its root, and checks paired with the removal, acceptance
 * and moving of CastItem children.
 */
package unnamed;

public interface TreeItem {

    boolean isEmpty();

    TreeItem getRoot();

    boolean canRemove(CastItem castItem);

    void removeChild(CastItem castItem);

    boolean canAccept(CastItem castItem);

    boolean canMove(CastItem castItem);

    void addChild(CastItem castItem);
}
