/*
 * Hands MediaCodec input work to a background HandlerThread by packing each request into a
 * message: 1 queues a plain buffer, 2 a secure buffer, 3 marks a flush and 4 carries parameters.
 * Buffer descriptions come from a static pool shared by every instance. start must run before any
 * queue or parameter call, because the handler exists only after it. flush blocks on the condition
 * until it is opened again, and shutdown flushes before it quits the thread. A RuntimeException
 * left in pendingError is rethrown by the next queue or parameter call.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Bundle;
import android.os.HandlerThread;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class AsyncBufferEnqueuer implements BufferEnqueuer {
    /**
     * Static, so all enqueuers draw from one pool; access is guarded by synchronizing on the deque
     * itself.
     */
    public static final ArrayDeque messagePool = new ArrayDeque();
    public static final Object lock = new Object();
    public final MediaCodec codec;
    public final BlockingCondition condition;
    public final HandlerThread handlerThread;
    /**
     * Holds at most one RuntimeException; maybeThrowError takes it and clears it, so each stored
     * error is thrown once.
     */
    public final AtomicReference pendingError;
    public boolean started;
    /**
     * Null until start, so queueing or setting parameters before start fails with
     * NullPointerException.
     */
    public MessageHandler handler;

    public AsyncBufferEnqueuer(MediaCodec codec, HandlerThread handlerThread) {
        BlockingCondition blockingCondition = new BlockingCondition(2);
        this.codec = codec;
        this.handlerThread = handlerThread;
        this.condition = blockingCondition;
        this.pendingError = new AtomicReference<>();
    }

    // Reuses a pooled buffer description when one is available.
    public static InputBuffer obtainInfo() {
        ArrayDeque recycledBuffers = messagePool;

        // Locking makes the check and the removal one step, so two threads cannot take the same
        // pooled buffer.
        synchronized (recycledBuffers) {
            if (!recycledBuffers.isEmpty()) {
                return (InputBuffer) recycledBuffers.removeFirst();
            } else {
                return new InputBuffer();
            }
        }
    }

    @Override
    public final void queueInputBuffer(int index, int offset, int flags, long presentationTimeUs) {
        this.maybeThrowError();
        InputBuffer buffer = obtainInfo();
        buffer.index = index;
        buffer.offset = offset;
        buffer.presentationTimeUs = presentationTimeUs;
        buffer.flags = flags;
        // All fields are set before the message is sent, so the handler thread sees a complete
        // description.
        this.handler.obtainMessage(1, buffer).sendToTarget();
    }

    @Override
    public final void maybeThrowError() {
        AtomicReference<RuntimeException> errRef = (AtomicReference<RuntimeException>) this.pendingError;
        RuntimeException error = errRef.getAndSet(null);
        if (error != null) {
            throw error;
        }
    }

    @Override
    public final void queueSecureInputBuffer(int index, CryptoInfo info, long presentationTimeUs, int flags) {
        this.maybeThrowError();
        InputBuffer buffer = obtainInfo();
        buffer.index = index;
        // Secure buffers are always queued with offset 0.
        buffer.offset = 0;
        buffer.presentationTimeUs = presentationTimeUs;
        buffer.flags = flags;
        // The CryptoInfo comes from a possibly reused InputBuffer, so its arrays may still hold
        // data from an earlier use.
        MediaCodec.CryptoInfo frameworkInfo = buffer.cryptoInfo;
        frameworkInfo.numSubSamples = info.numSubSamples;
        int[] source = info.numBytesOfClearData;
        int[] target = frameworkInfo.numBytesOfClearData;
        byte[] sourceBytes;
        if (source != null) {
            // An existing array is reused when it is long enough. For example, a source of length
            // 2 and a target of length 4 copies two entries and keeps the length-4 array, while a
            // target of length 1 is replaced by a fresh length-2 copy. A null source leaves the
            // previous array, which may itself be null.
            if (target != null && target.length >= source.length) {
                System.arraycopy(source, 0, target, 0, source.length);
            } else {
                target = Arrays.copyOf(source, source.length);
            }
        }

        frameworkInfo.numBytesOfClearData = target;
        source = info.numBytesOfEncryptedData;
        target = frameworkInfo.numBytesOfEncryptedData;
        if (source != null) {
            if (target != null && target.length >= source.length) {
                System.arraycopy(source, 0, target, 0, source.length);
            } else {
                target = Arrays.copyOf(source, source.length);
            }
        }

        frameworkInfo.numBytesOfEncryptedData = target;
        sourceBytes = info.key;
        byte[] targetBytes = frameworkInfo.key;
        if (sourceBytes != null) {
            if (targetBytes != null && targetBytes.length >= sourceBytes.length) {
                System.arraycopy(sourceBytes, 0, targetBytes, 0, sourceBytes.length);
            } else {
                targetBytes = Arrays.copyOf(sourceBytes, sourceBytes.length);
            }
        }

        // The key must end up non-null: a null source key with no pooled key throws
        // NullPointerException here.
        Objects.requireNonNull(targetBytes);
        frameworkInfo.key = targetBytes;
        sourceBytes = info.iv;
        targetBytes = frameworkInfo.iv;
        if (sourceBytes != null) {
            if (targetBytes != null && targetBytes.length >= sourceBytes.length) {
                System.arraycopy(sourceBytes, 0, targetBytes, 0, sourceBytes.length);
            } else {
                targetBytes = Arrays.copyOf(sourceBytes, sourceBytes.length);
            }
        }

        Objects.requireNonNull(targetBytes);
        frameworkInfo.iv = targetBytes;
        frameworkInfo.mode = info.mode;
        // The block pattern is applied only when Util2.sdkInt is at least 24.
        if (Util2.sdkInt >= 24) {
            frameworkInfo.setPattern(new MediaCodec.CryptoInfo.Pattern(info.encryptedBlocks, info.clearBlocks));
        }

        this.handler.obtainMessage(2, buffer).sendToTarget();
    }

    @Override
    public final void flush() {
        // Before start this does nothing.
        if (this.started) {
            try {
                MessageHandler messageHandler = this.handler;
                Objects.requireNonNull(messageHandler);
                // Drops every queued message that the handler thread has not yet processed.
                messageHandler.removeCallbacksAndMessages(null);
                BlockingCondition blockingCondition = this.condition;
                synchronized (blockingCondition) {
                    // The condition is closed before message 3 is posted, so the wait below cannot
                    // return early on an opening left over from an earlier flush.
                    blockingCondition.opened = false;
                }

                messageHandler = this.handler;
                Objects.requireNonNull(messageHandler);
                messageHandler.obtainMessage(3).sendToTarget();
                blockingCondition = this.condition;
                synchronized (blockingCondition) {
                    // The loop re-checks the flag, because wait can return without the flag having
                    // been set.
                    while (!blockingCondition.opened) {
                        blockingCondition.wait();
                    }

                }
            } catch (InterruptedException e) {
                // Restores the interrupt status before passing the exception to
                // ModificationGuard.reportError.
                Thread.currentThread().interrupt();
                ModificationGuard.reportError(e);
            }

        }
    }

    @Override
    public final void setParameters(Bundle bundle) {
        this.maybeThrowError();
        MessageHandler messageHandler = this.handler;
        messageHandler.obtainMessage(4, bundle).sendToTarget();
    }

    @Override
    public final void shutdown() {
        if (this.started) {
            // Flushing first empties the queue before the thread's looper is quit.
            this.flush();
            this.handlerThread.quit();
        }

        // A HandlerThread cannot be started twice, so calling start again after shutdown throws
        // IllegalThreadStateException.
        this.started = false;
    }

    @Override
    public final void start() {
        if (!this.started) {
            HandlerThread thread = this.handlerThread;
            thread.start();
            this.handler = new MessageHandler(this, thread.getLooper(), 1);
            this.started = true;
        }

    }
}
