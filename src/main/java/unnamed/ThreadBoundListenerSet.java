/*
 * Holds listeners and delivers events to them in order on one owning thread, optionally checking
 * that each call comes from that thread. enqueueEvent adds events to queuedEvents, and flush moves
 * them to pendingEvents and runs them, each against the listener set as it stood when queued.
 * After release, new listeners are ignored and each held listener is marked released.
 */
package unnamed;

import android.os.Looper;

import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ThreadBoundListenerSet {
    public final IterationFinishedEvent eventListener;
    public final Thread playbackThread;
    public final ArrayDeque pendingEvents;
    public final ArrayDeque queuedEvents;
    public final MessageHandler handler;
    public boolean released;
    public final boolean checkThread;
    public final CopyOnWriteArraySet listeners;
    public final HandlerClock clock;
    public final Object lock;

    public ThreadBoundListenerSet(Thread thread) {
        this(new CopyOnWriteArraySet(), null, thread, null, null, true);
    }

    public ThreadBoundListenerSet(CopyOnWriteArraySet copyOnWriteArraySet, Looper looper, Thread thread, HandlerClock clock, IterationFinishedEvent eventListener, boolean z) {
        this.clock = clock;
        this.playbackThread = thread;
        this.listeners = copyOnWriteArraySet;
        this.eventListener = eventListener;
        this.lock = new Object();
        this.pendingEvents = new ArrayDeque();
        this.queuedEvents = new ArrayDeque();
        // A message handler exists only when looper, clock and event listener are all supplied.
        if (looper != null && clock != null && eventListener != null) {
            this.handler = clock.createHandler(looper, new CallbackDispatcher(this, 3));
        } else {
            this.handler = null;
        }
        this.checkThread = z;
    }

    public final void add(Object obj) {
        // Null check on the listener; adding after release is silently ignored.
        obj.getClass();
        synchronized (this.lock) {
            if (this.released) {
                return;
            }
            this.listeners.add(new ListenerHolder(obj));
        }
    }

    public final void enqueueEvent(int i, Consumer2 consumer2) {
        if (this.checkThread) {
            PointUtils.checkState(Thread.currentThread() == this.playbackThread);
        }
        // The listener set is copied so that listeners added later do not receive this event.
        CopyOnWriteArraySet snapshot = new CopyOnWriteArraySet<>(this.listeners);
        DispatchTask dispatchTask = new DispatchTask(snapshot, i, consumer2, 9);
        this.queuedEvents.add(dispatchTask);
    }

    public final void queueAndFlush(int i, Consumer2 consumer2) {
        enqueueEvent(i, consumer2);
        flush();
    }

    public final void release() {
        if (this.checkThread) {
            PointUtils.checkState(Thread.currentThread() == this.playbackThread);
        }
        synchronized (this.lock) {
            this.released = true;
        }
        for (ListenerHolder holder : (CopyOnWriteArraySet<ListenerHolder>) this.listeners) {
            IterationFinishedEvent eventListener = this.eventListener;
            holder.released = true;
            // Holders that still owe an iteration-finished event receive it once before the set is
            // cleared.
            if (eventListener != null && holder.needsIterationFinishedEvent) {
                holder.needsIterationFinishedEvent = false;
                eventListener.invoke(holder.listener, holder.flagsBuilder.build());
            }
        }
        this.listeners.clear();
    }

    public final void flush() {
        if (this.checkThread) {
            PointUtils.checkState(Thread.currentThread() == this.playbackThread);
        }
        if (!this.queuedEvents.isEmpty()) {
            if (this.eventListener != null) {
                MessageHandler messageHandler = this.handler;
                messageHandler.getClass();
                // Message 1 is posted at most once while one is still waiting.
                if (!messageHandler.hasMessages(1)) {
                    messageHandler.sendMessage(messageHandler.obtainMessage(1));
                }
            }
            // Emptiness is read before adding, so a flush from inside a running event only
            // appends, and the outer loop then runs the new events after the current ones, keeping
            // order.
            boolean isEmpty = this.pendingEvents.isEmpty();
            this.pendingEvents.addAll(this.queuedEvents);
            this.queuedEvents.clear();
            if (isEmpty) {
                while (!this.pendingEvents.isEmpty()) {
                    ((Runnable) this.pendingEvents.peekFirst()).run();
                    // The head stays queued while it runs and is removed afterwards, which keeps
                    // the deque non-empty for any nested flush.
                    this.pendingEvents.removeFirst();
                }
            }
        }
    }
}
