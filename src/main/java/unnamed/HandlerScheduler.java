/*
 * Final BaseHandler subclass that only forwards a Looper or a Handler to the superclass.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class HandlerScheduler extends BaseHandler {
    public HandlerScheduler(Looper looper) {
        super(looper);
    }

    public HandlerScheduler(Handler handler) {
        super(handler);
    }
}
