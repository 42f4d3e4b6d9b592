/*
 * Creates threads through the platform's default factory. Each thread runs its task wrapped in an
 * IndexedRunnable that also receives this factory, and is named from a shared counter.
 */
package unnamed;

import android.os.StrictMode;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/** Thread factory that names its threads with a prefix and a running number. */
public final class NamedThreadFactory implements ThreadFactory {
  public static final ThreadFactory DEFAULT_FACTORY = Executors.defaultThreadFactory();
  public final AtomicLong threadCount;
  public final String namePrefix;
  public final int priority;
  public final StrictMode.ThreadPolicy threadPolicy;

  public NamedThreadFactory(String namePrefix, int priority, StrictMode.ThreadPolicy threadPolicy) {
    threadCount = new AtomicLong();
    this.namePrefix = namePrefix;
    this.priority = priority;
    this.threadPolicy = threadPolicy;
  }

  @Override
  public final Thread newThread(Runnable runnable) {
    Runnable wrappedRunnable =
        new IndexedRunnable(20, this, runnable);
    Thread thread = DEFAULT_FACTORY.newThread(wrappedRunnable);
    Locale locale = Locale.ROOT;
    // The counter starts at 0 and is atomic. With prefix "io", threads are named "io Thread #0",
    // "io Thread #1" and so on, and no number repeats even under concurrent calls.
    String threadName =
        namePrefix + " Thread #" + threadCount.getAndIncrement();
    thread.setName(threadName);
    return thread;
  }
}
