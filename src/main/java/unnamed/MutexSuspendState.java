/*
 * Holds the suspended state of BackgroundSegmenter.segmentImage. On resume it stores the result,
 * sets the top bit of suspendFlags and calls segmentImage again, with null as the first argument
 * and itself as the continuation. The mutex, mutexOwner and key fields carry the call across
 * suspension.
 */
package unnamed;

import kotlinx.coroutines.sync.Mutex;

public final class MutexSuspendState extends Continuation2 {
    public final BackgroundSegmenter owner;
    public Object result;
    public int label;
    public Mutex mutex;
    public ImageData2 mutexOwner;
    public String key;
    public int suspendFlags;

    public MutexSuspendState(BackgroundSegmenter backgroundSegmenter, Continuation2 continuation) {
        super(continuation);
        this.owner = backgroundSegmenter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.suspendFlags |= Integer.MIN_VALUE;
        return this.owner.segmentImage(null, this);
    }
}
