/*
 * Holds a lock object, a volatile Handler field that the constructor leaves unset, and a fixed
 * pool of four threads created by WorkerThreadFactory.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HandlerExecutor extends CoroutineBuilders {
    public final Object lock;

    public volatile Handler handler;
    public final ExecutorService executor;

    public HandlerExecutor() {
        lock = new Object();
        executor = Executors.newFixedThreadPool(4, new WorkerThreadFactory(0));
    }
}
