/*
 * Reference-counted holder of a Looper and the HandlerThread behind it, with every change to the
 * count made under a private lock. release decrements the count and, when it reaches zero, quits
 * the thread and clears both references. Type 0 guards against over-release with checkState, any
 * other type with checkArgument; the constructor sets the same empty state for every type.
 */
package unnamed;

import android.os.HandlerThread;
import android.os.Looper;

public final class RefCountedLooper {
    public final int type;
    public final Object lock;
    public Looper looper;
    public HandlerThread handlerThread;
    /**
     * Number of outstanding holders; release requires it to be above zero.
     */
    public int refCount;

    public RefCountedLooper(int type) {
        this.type = type;
        switch (type) {
            case 1:
                this.lock = new Object();
                this.looper = null;
                this.handlerThread = null;
                this.refCount = 0;
                return;
            default:
                this.lock = new Object();
                this.looper = null;
                this.handlerThread = null;
                this.refCount = 0;
                return;
        }
    }

    public final void release() {
        boolean held = false;
        switch (this.type) {
            case 0:
                synchronized (this.lock) {
                    // Releasing at a count of 0 fails checkState, which throws
                    // IllegalStateException before the count can go negative.
                    if (this.refCount > 0) {
                        held = true;
                    }
                    androidx.media3.common.util.Assertions.checkState(held);
                    int remaining = this.refCount - 1;
                    this.refCount = remaining;
                    // Example: at count 2 one release leaves 1 and keeps the thread; a second
                    // reaches 0 and quits it.
                    if (remaining == 0 && this.handlerThread != null) {
                        this.handlerThread.quit();
                        // Clearing both fields after quit means no caller is later handed a looper
                        // whose thread has stopped.
                        this.handlerThread = null;
                        this.looper = null;
                    }
                }
                return;
            default:
                synchronized (this.lock) {
                    if (this.refCount > 0) {
                        held = true;
                    }
                    // Same release steps as type 0, but an over-release throws
                    // IllegalArgumentException instead.
                    androidx.media3.common.util.Assertions.checkArgument(held);
                    int remaining = this.refCount - 1;
                    this.refCount = remaining;
                    if (remaining == 0 && this.handlerThread != null) {
                        this.handlerThread.quit();
                        this.handlerThread = null;
                        this.looper = null;
                    }
                }
                return;
        }
    }
}
