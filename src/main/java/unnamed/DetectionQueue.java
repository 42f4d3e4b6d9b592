/*
 * Pairs a shared lock object with a bounded queue, fixed at 512 entries, for detection work to be
 * coordinated on.
 */
package unnamed;

import java.util.concurrent.ArrayBlockingQueue;

public final class DetectionQueue {

    public final Object lock;

    public final ArrayBlockingQueue queue;

    public DetectionQueue() {
        EventType type = EventType.IDENTIFY;
        lock = new Object();
        queue = new ArrayBlockingQueue(512);
    }
}
