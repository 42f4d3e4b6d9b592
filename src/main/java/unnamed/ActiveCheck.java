/*
 * Reports whether a tool is active by reading the active flag from the owner's current state on
 * every call, so no value is cached.
 */
package unnamed;

public final class ActiveCheck implements Checkable {
    public final EditorToolListener owner;

    public ActiveCheck(EditorToolListener owner) {
        this.owner = owner;
    }

    @Override
    public final boolean isActive() {
        return this.owner.getState().active;
    }
}
