/*
 * Abstract observer of list adapter changes: subclasses must handle full changes, inserts, moves
 * and removals, while plain range changes and restoration-policy changes default to doing nothing.
 */
package unnamed;

public abstract class AdapterDataObserver {
    public abstract void onChanged();

    public void onItemRangeChanged(int positionStart, int itemCount) {
    }

    public abstract void onItemRangeInserted(int positionStart, int itemCount);

    public abstract void onItemRangeMoved(int fromPosition, int toPosition, int itemCount);

    public abstract void onItemRangeRemoved(int positionStart, int itemCount);

    public void onStateRestorationPolicyChanged() {
    }

    /**
     * Drops the payload and calls the two-argument form, so a subclass that overrides only that
     * form still hears about payload changes.
     */
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        onItemRangeChanged(positionStart, itemCount);
    }
}
