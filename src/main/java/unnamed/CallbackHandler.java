/*
 * Handler.Callback that picks its behaviour from the kind given at construction. Kind 0 treats the
 * target as a GifDrawableState and handles frame messages. Any other kind treats the target as a
 * TrackerState and reacts only to what 0.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class CallbackHandler implements Handler.Callback {
    public final int kind;
    public final Object target;

    public CallbackHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        int kind = this.kind;
        boolean handled = false;
        switch (kind) {
            case 0:
                GifDrawableState controller = (GifDrawableState) this.target;
                int what = msg.what;
                // what 1 delivers a ready frame and is the only case reported as handled. what 2
                // clears the frame through the request manager but still returns false.
                if (what == 1) {
                    controller.onFrameReady((FrameTarget) msg.obj);
                    handled = true;
                } else if (what == 2) {
                    FrameTarget newData = (FrameTarget) msg.obj;
                    controller.requestManager.clear(newData);
                }
                break;
            default:
                if (msg.what == 0) {
                    TrackerState requestTracker = (TrackerState) this.target;
                    if (msg.obj == null) {
                        synchronized (requestTracker.lock) {
                            throw null;
                        }
                    }
                    Logger5.reportUnexpected();
                }
                break;
        }
        return handled;
    }
}
