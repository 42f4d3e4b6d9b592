/*
 * CloseableMap backed by a SimpleQueue, with a shared ObjectPool as DEFAULT_ALLOCATOR.
 */
package unnamed;

public class PoolBackedQueue extends CloseableMap {
    public static final ObjectPool DEFAULT_ALLOCATOR = new ObjectPool(1);
    public final SimpleQueue queue = new SimpleQueue(0);

    @Override
    public final void clear() {
        SimpleQueue simpleQueue = this.queue;
        // When size() reports nothing, the slots up to the size field are nulled and size and
        // dirty are reset; otherwise element 0 is read and ErrorHelper.fail runs.
        if (simpleQueue.size() <= 0) {
            int count = simpleQueue.size;
            Object[] elements = simpleQueue.elements;
            for (int i2 = 0; i2 < count; i2++) {
                elements[i2] = null;
            }
            simpleQueue.size = 0;
            simpleQueue.dirty = false;
            return;
        }
        simpleQueue.get(0);
        ErrorHelper.fail();
    }
}
