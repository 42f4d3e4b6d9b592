/*
 * Reports how one ad unit's load ended to the shared WaterfallLoader and moves the waterfall on. A
 * failure is tracked as load-finish plus loss and stored as STATUS_ERROR; its controller is
 * destroyed and the next step is scheduled after the unit's sleep-after time. A success is tracked
 * as load-finish plus win and stored as STATUS_SUCCESS. It is then offered to the loader's
 * per-format queue, after which the close handle is marked and the next step scheduled.
 */
package unnamed;

import com.ralrero.protobuf.UInt32Value;

import io.bidmachine.AdsFormat;
import io.bidmachine.TrackEventType;
import io.bidmachine.protobuf.Waterfall;

public final class AdUnitEventHandler implements ev8 {

    /**
     * Receives every event and result that both callbacks produce. It also supplies the queue, the
     * per-format limit and the close handle used on success.
     */
    public final WaterfallLoader tracker;

    public AdUnitEventHandler(WaterfallLoader trackLoadWaterfall) {
        this.tracker = trackLoadWaterfall;
    }

    public final void onAdUnitError(AbstractAdController adUnitController, LoadError error) {
        Waterfall.Configuration.AdUnit adUnit = adUnitController.adUnit;
        WaterfallLoader tracker = this.tracker;
        tracker.trackEvent(TrackEventType.AdUnitLoadFinish, adUnit, adUnitController, error);
        tracker.trackEvent(TrackEventType.AdUnitLoss, adUnitController.adUnit, adUnitController, null);

        tracker.addResult(adUnit, Waterfall.Result.AdUnit.Status.STATUS_ERROR, null, error);
        int state = adUnitController.state;
        boolean finished = false;
        // State 0 short-circuits before stateOrdinal is called. Only a non-zero state whose
        // ordinal is 4 or more destroys with true.
        if (state != 0 && BufferUtils.stateOrdinal(state) >= 4) {
            finished = true;
        }

        adUnitController.destroy(finished);

        UInt32Value sleepAfter = null;
        if (adUnit.hasSleepTimeAfter()) {
            sleepAfter = adUnit.getSleepTimeAfter();
        }

        // Without a sleep-after value the delay stays 0; a configured value of 500 schedules with
        // 500L.
        long sleepTime = 0L;
        if (sleepAfter != null) {
            sleepTime = sleepAfter.getValue();
        }

        tracker.scheduleNext(sleepTime);
    }

    public final void onAdUnitSuccess(AbstractAdController adUnitController, LoadedAd loadedAd) {
        this.tracker.trackEvent(TrackEventType.AdUnitLoadFinish, adUnitController.adUnit, adUnitController, null);
        this.tracker.trackEvent(TrackEventType.AdUnitWin, adUnitController.adUnit, adUnitController, null);
        this.tracker.addResult(adUnitController.adUnit, Waterfall.Result.AdUnit.Status.STATUS_SUCCESS, loadedAd, null);
        WaterfallLoader tracker = this.tracker;
        AdUnitQueue queue = tracker.queue;
        int numAdUnits = tracker.queueLimit;

        Object lock = queue.lock;
        AbstractAdController dequeued;
        enqueue:
        {
            // The count, the eviction and the insertion share the queue lock, so no other holder
            // of that lock can change the format's entries between the check and the add.
            synchronized (lock) {
                AdsFormat format = adUnitController.adsFormat;
                if (queue.countOf(format) >= numAdUnits) {
                    dequeued = queue.cheapest(format);
                    // a full queue only takes the new unit in place of a cheaper one
                    if (dequeued == null || dequeued.adUnit.getPrice() > adUnitController.adUnit.getPrice()) {
                        dequeued = null;
                        // Leaves the labeled block without reaching queue.add, so the new
                        // controller is not queued and nothing is evicted.
                        break enqueue;
                    }
                    ErrorLogger.run(queue.executor, new QueueRunnable(dequeued, 0));
                    queue.remove(dequeued);
                } else {
                    dequeued = null;
                }

                queue.add(adUnitController);
            }
        }

        // Tracking and destroying the evicted controller happen after the lock is released.
        if (dequeued != null) {
            this.tracker.trackEvent(TrackEventType.AdUnitCheapestDequeued, dequeued.adUnit, dequeued, null);
            int state = dequeued.state;
            boolean finished = false;
            if (state != 0 && BufferUtils.stateOrdinal(state) >= 4) {
                finished = true;
            }

            dequeued.destroy(finished);
        }

        CloseOnceHandle closeHandle = this.tracker.closeHandle;
        closeHandle.closed.set(true);
        closeHandle.source.retryCount.set(0);

        // Unlike the error path, the delay passed here is null rather than a number.
        this.tracker.scheduleNext((Long) null);
    }
}
