/*
 * A Runnable that reports one playback event to the owner's Open Measurement MediaEvents, with
 * eventType choosing which one. 0 is resume, 1 first quartile, 2 midpoint, 3 third quartile, 4
 * complete, and any other value pause. Each branch does nothing when mediaEvents is null, and logs
 * any Throwable to ErrorLogger instead of letting it reach the thread that runs the task.
 */
package unnamed;

import com.iab.omid.library.appodeal.adsession.media.MediaEvents;

public final class MediaEventRunnable implements Runnable {
    // Selects which media event run() reports.
    public final int eventType;

    public final AdSessionHolder owner;

    public MediaEventRunnable(AdSessionHolder owner, int eventType) {
        this.eventType = eventType;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.eventType;
        OmSession holder = this.owner;
        switch (i) {
            case 0:
                try {
                    MediaEvents mediaEvents = holder.mediaEvents;
                    if (mediaEvents != null) {
                        mediaEvents.resume();
                        OmSession.log("onMediaResumed");
                    }
                } catch (Throwable th) {
                    ErrorLogger.log(th);
                }
                return;
            case 1:
                try {
                    MediaEvents mediaEvents = holder.mediaEvents;
                    if (mediaEvents != null) {
                        mediaEvents.firstQuartile();
                        OmSession.log("onMediaFirstQuartile");
                    }
                } catch (Throwable th2) {
                    ErrorLogger.log(th2);
                }
                return;
            case 2:
                try {
                    MediaEvents mediaEvents = holder.mediaEvents;
                    if (mediaEvents != null) {
                        mediaEvents.midpoint();
                        OmSession.log("onMediaMidpoint");
                    }
                } catch (Throwable th3) {
                    ErrorLogger.log(th3);
                }
                return;
            case 3:
                try {
                    MediaEvents mediaEvents = holder.mediaEvents;
                    if (mediaEvents != null) {
                        mediaEvents.thirdQuartile();
                        OmSession.log("onMediaThirdQuartile");
                    }
                } catch (Throwable th4) {
                    ErrorLogger.log(th4);
                }
                return;
            case 4:
                try {
                    // The compare-and-set posts CompleteRunnable only for the first completion
                    // seen by this owner. mediaEvents.complete() still runs on every case-4
                    // execution.
                    if (holder.completionSent.compareAndSet(false, true)) {
                        ThreadPoster.post(new CompleteRunnable(holder, 0));
                    }
                    MediaEvents mediaEvents = holder.mediaEvents;
                    if (mediaEvents != null) {
                        mediaEvents.complete();
                        OmSession.log("onMediaCompleted");
                    }
                } catch (Throwable th5) {
                    ErrorLogger.log(th5);
                }
                return;
            // Covers 5 and any unknown value, so an unexpected eventType is reported as a pause.
            default:
                try {
                    MediaEvents mediaEvents = holder.mediaEvents;
                    if (mediaEvents != null) {
                        mediaEvents.pause();
                        OmSession.log("onMediaPaused");
                    }
                } catch (Throwable th6) {
                    ErrorLogger.log(th6);
                }
                return;
        }
    }
}
