/*
 * A Runnable that stores a target, a timestamp and a kind. When run, it passes the target and
 * timestamp to one of two static routines on the target's class, chosen by the kind.
 */
package unnamed;

import com.my.tracker.obfuscated.i2;

public final class DelayedCallTask implements Runnable {
    public final int kind;
    public final i2 target;
    public final long timestamp;

    public DelayedCallTask(i2 dispatcher, long ts, int kind) {
        this.kind = kind;
        this.target = dispatcher;
        this.timestamp = ts;
    }

    @Override
    public final void run() {
        int type = this.kind;
        long ts = this.timestamp;
        i2 obf = this.target;
        // Only kind 0 selects b; every other value, not just 1, falls through to c.
        switch (type) {
            case 0:
                i2.b(obf, ts);
                return;
            default:
                i2.c(obf, ts);
                return;
        }
    }
}
