/*
 * Holds pointer handlers, sends each touch dispatch to all of them, and drops the handlers that no
 * longer track any pointer.
 */
package unnamed;

public class PointerHandlerList {
    public final ObjectPool pool = new ObjectPool(10);
    public final ObjectArrayList handlers = new ObjectArrayList(new PointerHandler[16]);

    public boolean dispatchTouch(LongKeyMap data, LayoutCoordinates layoutCoordinates, MultiStateHolder input, boolean isTouchEvent) {
        ObjectArrayList elements = handlers;
        Object[] array = elements.elements;
        int size = elements.size;
        boolean result = false;
        for (int i = 0; i < size; i++) {
            // Dispatch is evaluated before the accumulated result, so every handler still runs
            // after one has returned true.
            if (((PointerHandler) array[i]).dispatch(data, layoutCoordinates, input, isTouchEvent) || result) {
                result = true;
            }
        }
        return result;
    }

    public void removeFinished(MultiStateHolder tracker) {
        ObjectArrayList elements = handlers;

        // Walks backwards so that each removal does not shift the indices still to be visited.
        for(int i = elements.size - 1; -1 < i; --i)
        {
            PointerHandler handler = (PointerHandler) elements.elements[i];

            // Remove empty handlers
            if (handler.pointerIds.size == 0) {
                elements.removeAt(i);
            }
        }
    }
}
