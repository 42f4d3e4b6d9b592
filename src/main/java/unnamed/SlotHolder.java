/*
 * Holds a source, front and back slots, a pending provider and a dedicated lock object.
 */
package unnamed;

public final class SlotHolder {
    public final Object lock;
    public final ViewStateHolder source;
    public StateSlot front, back;
    public StateProvider pending;

    public SlotHolder(ViewStateHolder source) {
        this.source = source;
        this.lock = new Object();
    }
}
