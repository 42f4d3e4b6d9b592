/*
 * Forwards MediaCodec input work to a background HandlerThread by posting messages: 1 for plain
 * input buffers, 2 for encrypted ones, 3 for flush and 4 for parameters. Input entries come from a
 * static pool shared by all instances. Any RuntimeException stored in pendingError is rethrown on
 * the caller's thread at the next queue or setParameters call. start must run before any queue or
 * setParameters call because it creates the handler. flush blocks until the completion condition
 * reopens, and shutdown flushes and then quits the thread.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Bundle;
import android.os.HandlerThread;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

public final class AsyncMediaCodec implements BufferEnqueuer {

    /**
     * Shared by every instance; obtainEntry takes an InputMessage from here before allocating a
     * new one, and locks on this deque itself.
     */
    public static final ArrayDeque pool = new ArrayDeque();

    public static final Object poolLock = new Object();

    /**
     * flush closes this before posting message 3 and then waits on its monitor until isOpen is
     * true again.
     */
    public final OpenCondition completion;

    public final MediaCodec codec;

    /**
     * Guards start, flush and shutdown; handler stays null until start sets this true, so queue
     * calls made earlier fail on the null handler.
     */
    public boolean started;

    public CodecHandler handler;

    public final HandlerThread thread;

    /**
     * Holds a RuntimeException to rethrow on the calling thread; getAndSet(null) clears it, so
     * each stored error surfaces exactly once.
     */
    public final AtomicReference pendingError;

    public AsyncMediaCodec(final MediaCodec codec, final HandlerThread thread) {
        final OpenCondition completion = new OpenCondition();
        this.codec = codec;
        this.thread = thread;
        this.completion = completion;
        this.pendingError = new AtomicReference();
    }

    /**
     * Pops the first pooled entry under the pool's monitor, or allocates when the pool is empty; a
     * reused entry keeps whatever field values it last held, so callers set the fields they need.
     */
    public static InputMessage obtainEntry() {
        final ArrayDeque pool = AsyncMediaCodec.pool;
        final InputMessage entry;
        synchronized (pool) {
            if (!pool.isEmpty()) {
                return (InputMessage) pool.removeFirst();
            }
            entry = new InputMessage();
        }
        return entry;
    }

    /**
     * Rethrows any stored error before touching the pool, then fills index, offset, flags and
     * timestamp and posts the entry as message 1.
     */
    @Override
    public final void queueInputBuffer(final int index, final int offset, final int flags, final long presentationTimeUs) {
        this.maybeThrowException();
        final InputMessage entry = obtainEntry();
        entry.index = index;
        entry.offset = offset;
        entry.presentationTimeUs = presentationTimeUs;
        entry.flags = flags;
        final String platformTag = PlatformUtil.tag;
        this.handler.obtainMessage(1, (Object)entry).sendToTarget();
    }

    @Override
    public final void maybeThrowException() {
        final RuntimeException ex = (RuntimeException)this.pendingError.getAndSet(null);
        if (ex != null) {
            throw ex;
        }
    }

    /**
     * Copies the given crypto info into the entry's own MediaCodec.CryptoInfo. Each array is
     * reused in place when the entry's array is at least as long as the source, and copied fresh
     * otherwise: a 16-byte source key into a 16-byte entry key is copied in place, while a 32-byte
     * source gets a new 32-byte array. A null source array keeps the entry's previous array, and
     * offset is always 0.
     */
    @Override
    public final void queueSecureInputBuffer(final int index, final CryptoInfo cryptoInfo, final long presentationTimeUs, final int flags) {
        this.maybeThrowException();
        final InputMessage entry = obtainEntry();
        entry.index = index;
        entry.offset = 0;
        entry.presentationTimeUs = presentationTimeUs;
        entry.flags = flags;
        final MediaCodec.CryptoInfo info = entry.cryptoInfo;
        info.numSubSamples = cryptoInfo.numSubSamples;
        final int[] sourceClear = cryptoInfo.numBytesOfClearData;
        final int[] numBytesOfClearData = info.numBytesOfClearData;
        int[] clearResult;
        if (sourceClear != null) {
            if (numBytesOfClearData != null && numBytesOfClearData.length >= sourceClear.length) {
                System.arraycopy(sourceClear, 0, numBytesOfClearData, 0, sourceClear.length);
                clearResult = numBytesOfClearData;
            }
            else {
                clearResult = Arrays.copyOf(sourceClear, sourceClear.length);
            }
        }
        else {
            clearResult = numBytesOfClearData;
        }
        info.numBytesOfClearData = clearResult;
        final int[] sourceEncrypted = cryptoInfo.numBytesOfEncryptedData;
        final int[] numBytesOfEncryptedData = info.numBytesOfEncryptedData;
        int[] encryptedResult;
        if (sourceEncrypted != null) {
            if (numBytesOfEncryptedData != null && numBytesOfEncryptedData.length >= sourceEncrypted.length) {
                System.arraycopy(sourceEncrypted, 0, numBytesOfEncryptedData, 0, sourceEncrypted.length);
                encryptedResult = numBytesOfEncryptedData;
            }
            else {
                encryptedResult = Arrays.copyOf(sourceEncrypted, sourceEncrypted.length);
            }
        }
        else {
            encryptedResult = numBytesOfEncryptedData;
        }
        info.numBytesOfEncryptedData = encryptedResult;
        final byte[] sourceKey = cryptoInfo.key;
        final byte[] key = info.key;
        byte[] keyResult;
        if (sourceKey != null) {
            if (key != null && key.length >= sourceKey.length) {
                System.arraycopy(sourceKey, 0, key, 0, sourceKey.length);
                keyResult = key;
            }
            else {
                keyResult = Arrays.copyOf(sourceKey, sourceKey.length);
            }
        }
        else {
            keyResult = key;
        }
        // key must end non-null: if both the source key and the entry's existing key are null,
        // this throws NullPointerException before the entry is posted; iv gets the same check
        // below.
        if (keyResult == null) {
            throw new NullPointerException();
        }
        info.key = keyResult;
        final byte[] sourceIv = cryptoInfo.iv;
        final byte[] iv = info.iv;
        byte[] ivResult;
        if (sourceIv != null) {
            if (iv != null && iv.length >= sourceIv.length) {
                System.arraycopy(sourceIv, 0, iv, 0, sourceIv.length);
                ivResult = iv;
            }
            else {
                ivResult = Arrays.copyOf(sourceIv, sourceIv.length);
            }
        }
        else {
            ivResult = iv;
        }
        if (ivResult == null) {
            throw new NullPointerException();
        }
        info.iv = ivResult;
        info.mode = cryptoInfo.mode;
        // The pattern is rebuilt on every call from the source's encryptedBlocks and clearBlocks;
        // the entry then goes out as message 2.
        info.setPattern(new MediaCodec.CryptoInfo.Pattern(cryptoInfo.encryptedBlocks, cryptoInfo.clearBlocks));
        final String platformTag = PlatformUtil.tag;
        this.handler.obtainMessage(2, (Object)entry).sendToTarget();
    }

    /**
     * No-op before start. It removes every queued message and callback for this handler, so
     * pending input entries are dropped rather than processed, then closes the completion, posts
     * message 3 and blocks the caller until isOpen is set again.
     */
    @Override
    public final void flush() {
        if (!this.started) {
            return;
        }
        try {
            this.handler.getClass();
            this.handler.removeCallbacksAndMessages((Object)null);
            final OpenCondition completion = this.completion;
            synchronized (completion) {
                completion.isOpen = false;
            }
            this.handler.getClass();
            this.handler.obtainMessage(3).sendToTarget();
            synchronized (completion) {
                while (!completion.isOpen) {
                    completion.clock.getClass();
                    completion.wait();
                }
            }
        }
        catch (InterruptedException ex) {
            // An interrupt during the wait restores the thread's interrupt flag and is then
            // reported through ModificationGuard.onError instead of propagating.
            Thread.currentThread().interrupt();
            ModificationGuard.onError(ex);
        }
    }

    /**
     * Rethrows any stored error, then posts the bundle unchanged as message 4.
     */
    @Override
    public final void setParameters(final Bundle bundle) {
        this.maybeThrowException();
        final String platformTag = PlatformUtil.tag;
        this.handler.obtainMessage(4, (Object)bundle).sendToTarget();
    }

    /**
     * Flushes and quits the thread only when started; started ends false in either case.
     */
    @Override
    public final void shutdown() {
        if (this.started) {
            this.flush();
            this.thread.quit();
        }
        this.started = false;
    }

    /**
     * The thread is started before getLooper is called, because a HandlerThread has no looper
     * until it runs; a second call while started does nothing.
     */
    @Override
    public final void start() {
        if (!this.started) {
            final HandlerThread thread = this.thread;
            thread.start();
            this.handler = new CodecHandler(this, thread.getLooper(), 2);
            this.started = true;
        }
    }
}
