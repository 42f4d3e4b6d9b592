/*
 * Wraps a native XNNPACK session handle built from a memory-mapped model and lets instance methods
 * run inference on it one call at a time. Every instance call holds `lock` around its native call.
 * Each run or query checks `closed` once before taking the lock and again inside it. A closed
 * session is reported through CoroutineErrors and the call returns null or nothing. `close` frees
 * the handle once and sets it to zero. Runs accept only direct buffers, rewind them before the
 * native call, and throw IllegalStateException on a nonzero native status.
 */
package com.drasato.nnengine.core

import java.nio.ByteBuffer
import java.nio.MappedByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.CoroutineErrors
import unnamed.Logger5
import unnamed.SessionOptions

class NativeXnnpackSession(
    @JvmField var nativeHandle: Long,
    // Held so the mapped model stays reachable while the native session exists.
    @Suppress("unused") private val modelBuffer: MappedByteBuffer
) {
    /**
     * closed is read before lock is taken and again inside it; close sets it first, so new calls
     * report and return while a call already inside lock finishes.
     */
    @JvmField val closed = AtomicBoolean(false)
    @JvmField val lock = Any()

    companion object {
        @JvmField @Volatile var debug = false
        @JvmField val defaultOptions = SessionOptions(0)
        // Always passes false as the native debug argument, whatever `debug` holds.
        @JvmStatic fun createHandle(modelBuffer: MappedByteBuffer, numThreads: Int): Long =
            nativeCreate(modelBuffer, numThreads, false)
        // Works on a raw handle without taking any instance lock, so it is not coordinated with
        // calls on a session object; the native status is returned unchanged.
        @JvmStatic fun resizeInput(handle: Long, newShape: IntArray): Int = nativeResizeInput(handle, newShape)
        @JvmStatic fun outputNames(handle: Long): String = nativeOutputNames(handle)

        @JvmStatic private external fun nativeCreate(model: ByteBuffer, numThreads: Int, debug: Boolean): Long
        @JvmStatic private external fun nativeResizeInput(handle: Long, newShape: IntArray): Int
        @JvmStatic private external fun nativeRun(handle: Long, input: ByteBuffer, output: ByteBuffer): Int
        @JvmStatic private external fun nativeRunMulti(handle: Long, input: ByteBuffer, outputs: Array<ByteBuffer>): Int
        @JvmStatic private external fun nativeOutputShapes(handle: Long): IntArray?
        @JvmStatic private external fun nativeOutputNames(handle: Long): String
        @JvmStatic private external fun nativeClose(handle: Long)
    }

    fun close() {
        // getAndSet makes a second call return at once, and flagging before the lock stops new
        // calls while a call already holding the lock finishes.
        if (closed.getAndSet(true)) return
        synchronized(lock) {
            // The zero check keeps nativeClose from ever receiving a freed or zero handle.
            if (nativeHandle != 0L) {
                nativeClose(nativeHandle)
                nativeHandle = 0L
            }
        }
    }

    /** Возвращает список shape по всем выходам (через синхронизацию и проверку на закрытость). */
    fun outputShapes(): ArrayList<IntArray>? {
        if (closed.get()) {
            CoroutineErrors.report("NativeXnnpackSession уже закрыта")
            return null
        }
        val flat: IntArray? = synchronized(lock) {
            // Checked again because close may have run while this thread waited for the lock.
            if (closed.get()) {
                CoroutineErrors.report("NativeXnnpackSession уже закрыта")
                return null
            }
            nativeOutputShapes(nativeHandle)
        }
        if (flat == null) {
            CoroutineErrors.report("nativeOutputShapes вернул null")
            return null
        }
        // The native array is flat as rank followed by that many dims, repeated; e.g. [2,1,10,1,5]
        // gives i=0 rank 2 → [1,10], i=3 rank 1 → [5], i=6 ends; an empty array yields an empty
        // list.
        val out = ArrayList<IntArray>()
        var i = 0
        while (i < flat.size) {
            val rank = flat[i]
            val shape = IntArray(rank)
            for (k in 0 until rank) shape[k] = flat[i + 1 + k]
            out.add(shape)
            i += 1 + rank
        }
        return out
    }

    /** Один вход → один выход. */
    fun runOnce(input: ByteBuffer, output: ByteBuffer) {
        if (closed.get()) {
            CoroutineErrors.report("NativeXnnpackSession уже закрыта")
            return
        }
        // A non-direct buffer only logs and returns, so the caller gets no exception and the
        // output buffer is left untouched.
        if (!input.isDirect || !output.isDirect) {
            Logger5.log("буферы должны быть direct")
            return
        }
        synchronized(lock) {
            if (closed.get()) {
                CoroutineErrors.report("NativeXnnpackSession уже закрыта")
                return
            }
            // Rewinding sets position to zero without changing the limit, so native code sees each
            // buffer from its start.
            input.rewind()
            output.rewind()
            val res = nativeRun(nativeHandle, input, output)
            // The throw leaves the synchronized block and releases the lock; a closed session,
            // unlike a failed run, returns without an exception.
            if (res != 0) {
                throw IllegalStateException("nativeRun вернул статус ${res}")
            }
        }
    }

    /** Один вход → несколько выходов. */
    fun runMulti(input: ByteBuffer, outputs: Array<ByteBuffer>) {
        if (closed.get()) {
            CoroutineErrors.report("NativeXnnpackSession уже закрыта")
            return
        }
        if (!input.isDirect) {
            Logger5.log("вход должен быть direct")
            return
        }
        // All outputs are checked before any work, so one non-direct buffer cancels the whole run.
        for (b in outputs) {
            if (!b.isDirect) {
                Logger5.log("все выходные буферы должны быть direct")
                return
            }
        }
        synchronized(lock) {
            if (closed.get()) {
                CoroutineErrors.report("NativeXnnpackSession уже закрыта")
                return
            }
            input.rewind()
            for (b in outputs) b.rewind()
            val res = nativeRunMulti(nativeHandle, input, outputs)
            if (res != 0) {
                throw IllegalStateException("nativeRunMulti вернул статус ${res}")
            }
            // Outputs are rewound again after the run so callers read results from position zero.
            for (b in outputs) b.rewind()
        }
    }
}
