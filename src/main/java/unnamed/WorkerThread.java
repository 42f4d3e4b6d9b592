/*
 * Thread with two roles fixed by its constructor: the String constructor makes a loop that waits
 * for TimeoutNode entries and fires their timeouts, and the Runnable constructor runs the given
 * task at thread priority 9.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public final class WorkerThread extends Thread {

    public final int mode;

    public void run() {
        switch (this.mode) {
            case 0: {
                while (true) {
                    try {
                        while (true) {
                            ErrorHandler errorHandler = TimeoutNode.handler;
                            ReentrantLock reentrantLock = TimeoutNode.lock;
                            reentrantLock.lock();
                            TimeoutNode next;
                            try {
                                // awaitNext is called with TimeoutNode.lock held; getting back the
                                // head node ends the thread, and head is cleared first.
                                next = TimeoutQueue.awaitNext();
                                if (next == TimeoutNode.head) {
                                    TimeoutNode.head = null;
                                    return;
                                }
                            } finally {
                                // The lock is released even on the returning path, and onTimeout
                                // runs after unlocking so timeout work does not hold it.
                                reentrantLock.unlock();
                            }
                            if (next != null) {
                                next.onTimeout();
                            }
                        }
                    } catch (InterruptedException unused) {
                    }
                }
            }
            default: {
                android.os.Process.setThreadPriority(9);
                super.run();
                return;
            }
        }
    }

    public WorkerThread(Runnable runnable) {
        super(runnable);
        this.mode = 1;
    }

    public WorkerThread(String str) {
        super(str);
        this.mode = 0;
    }
}
