/*
 * Runnable that dispatches one app event according to its task type. Type 0 passes the event name
 * and payload to EventUploader.process. Any other type wraps the payload in a one-item list and
 * sends it through CollageHelper.TYPE_ZERO with first argument 2. Each branch returns without work
 * if its class is listed in ErrorLogger.disabledClasses. A Throwable from the call goes to
 * ErrorLogger.handleThrowable for that class instead of propagating.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class AppEventsTask implements Runnable {

    public final String eventName;
    public final com.facebook.appevents.f payload;
    public final int taskType;

    public AppEventsTask(String str, com.facebook.appevents.f appEvent, int i) {
        this.taskType = i;
        this.eventName = str;
        this.payload = appEvent;
    }

    @Override
    public final void run() {
        int i = this.taskType;
        com.facebook.appevents.f appEvent = this.payload;
        String str = this.eventName;
        switch (i) {
            case 0:
                if (!ErrorLogger.disabledClasses.contains(EventUploader.class)) {
                    try {
                        EventUploader.INSTANCE.process(str, appEvent);
                        return;
                    } catch (Throwable th) {
                        ErrorLogger.handleThrowable(EventUploader.class, th);
                        return;
                    }
                } else {
                    return;
                }
            default:
                if (!ErrorLogger.disabledClasses.contains(EventForwarder.class)) {
                    try {
                        List listOf = CollectionsKt.listOf(appEvent);
                        CollageHelper collageHelper = CollageHelper.TYPE_ZERO;
                        // The forwarding path needs both EventForwarder and CollageHelper enabled.
                        // A failure inside send is reported against CollageHelper, while one
                        // outside it, such as building the list, is reported against
                        // EventForwarder.
                        if (!ErrorLogger.disabledClasses.contains(CollageHelper.class)) {
                            try {
                                CollageHelper.TYPE_ZERO.send(2, str, listOf);
                                return;
                            } catch (Throwable th2) {
                                ErrorLogger.handleThrowable(CollageHelper.class, th2);
                                return;
                            }
                        } else {
                            return;
                        }
                    } catch (Throwable th3) {
                        ErrorLogger.handleThrowable(EventForwarder.class, th3);
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
