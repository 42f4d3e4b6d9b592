/*
 * Carries a payload from a sender to a target. send marks the message delivered and hands it to
 * the target. notifyDelivered wakes threads waiting on this object's monitor.
 */
package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.PlayerMessage.Sender;

import android.os.Looper;

public final class PlayerMessage {
    public final MessageTarget target;
    public final Sender sender;
    public Object payload;
    public final Looper looper;
    public int index;
    public boolean delivered;

    public PlayerMessage(MessageTarget target, Sender sender, Timeline timeline, int windowIndex, Clock clock, Looper looper) {
        this.target = target;
        this.sender = sender;
        this.looper = looper;
    }

    public synchronized void notifyDelivered(boolean processed) {
        this.notifyAll();
    }

    /**
     * A second send fails checkState. delivered is set before accept, so a re-entrant send from
     * the target fails too.
     */
    public void send() {
        Assertions.checkState(!delivered);
        delivered = true;
        target.accept(this);
    }
}
