/*
 * Coordinates task queues on a thread pool. Queues with pending tasks sit in readyQueues, and a
 * queue whose task is running moves to busyQueues. At most one thread at a time waits as
 * coordinator for the nearest delayed task; other callers return null or wake it. kickCoordinator
 * and afterRun re-sort a queue after a change or a finished run, then wake the coordinator or
 * start threads. None of these methods synchronize themselves, and wait and notify require the
 * caller to hold this runner's monitor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

public final class QueueTaskRunner implements TaskCoordinator {
    public static final Logger LOGGER;
    public static final QueueTaskRunner INSTANCE;
    /**
     * True while a thread is parked in awaitTaskToRun. Callers then notify that thread instead of
     * starting new ones.
     */
    public boolean coordinatorWaiting;
    /**
     * The absolute nanoTime at which the waiting coordinator plans to wake. New due times are
     * compared against it.
     */
    public long coordinatorWakeUpAt;
    public int executeCallCount;
    public int runCallCount;
    public final ExecutorBackend backend;
    public final Logger logger;
    public int nextQueueName;
    public final ArrayList busyQueues;
    public final ArrayList readyQueues;
    public final RunnerLoop runnable;

    static {
        Logger logger0 = Logger.getLogger(QueueTaskRunner.class.getName());
        LOGGER = logger0;
        StringBuilder stringBuilder0 = new StringBuilder();
        String s = TextJoin.concat(JvmUtil.libraryName, " TaskRunner", stringBuilder0);
        NamedThreadFactory threadFactory = new NamedThreadFactory(s, true, 1);
        ExecutorBackend executorBackend = new ExecutorBackend(threadFactory);
        INSTANCE = new QueueTaskRunner(executorBackend);
    }

    public QueueTaskRunner(ExecutorBackend backend) {
        this.backend = backend;
        this.logger = LOGGER;
        this.nextQueueName = 10000;
        this.busyQueues = new ArrayList();
        this.readyQueues = new ArrayList();
        this.runnable = new RunnerLoop(this, 5);
    }

    /**
     * The task must be its queue's active task; otherwise the call fails with "Check failed.". A
     * delay other than -1 reschedules the same task, unless it was cancelled during the run or the
     * queue is shut down. A queue that still has future tasks returns to readyQueues, and if the
     * run did not complete normally, another thread is started.
     */
    public static final void afterRun(QueueTaskRunner runner, QueuedTask task, long delayNanos, boolean completedNormally) {
        TimeZone timeZone0 = JvmUtil.utcTimeZone;
        WorkQueue queue = task.queue;
        queue.getClass();
        if(queue.activeTask == task) {
            boolean cancelActive = queue.cancelActiveTask;
            queue.cancelActiveTask = false;
            queue.activeTask = null;
            runner.busyQueues.remove(queue);
            if(delayNanos != -1L && !cancelActive && !queue.shutdown) {
                queue.scheduleAndDecide(task, delayNanos, true);
            }
            if(!queue.futureTasks.isEmpty()) {
                runner.readyQueues.add(queue);
                if(!completedNormally) {
                    runner.startAnotherThread();
                }
            }
            return;
        }
        CoroutineErrors.fail("Check failed.");
    }

    public final QueuedTask awaitTaskToRun() {
        TimeZone timeZone0 = JvmUtil.utcTimeZone;
        while(true) {
            ArrayList readyQueues = this.readyQueues;
            if(readyQueues.isEmpty()) {
                return null;
            }
            long now = System.nanoTime();
            Iterator iterator = readyQueues.iterator();
            long minDelayNanos = Long.MAX_VALUE;
            QueuedTask readyTask = null;
            int multipleReadyTasks;
            // Looks at the head task of each ready queue. Tasks not yet due only lower
            // minDelayNanos, the first due task is kept, and a second due task ends the scan with
            // multipleReadyTasks set to 1. Example: heads due in 0, 5 ms and 2 ms give the first
            // task and a minDelayNanos of 2 ms.
            while(true) {
                if(!iterator.hasNext()) {
                    multipleReadyTasks = 0;
                    break;
                }
                // This relies on every ready queue having at least one future task, which each
                // path that adds to readyQueues checks.
                QueuedTask candidate = (QueuedTask)((WorkQueue)iterator.next()).futureTasks.get(0);
                long candidateDelay = Math.max(0L, candidate.nextExecuteNanoTime - now);
                if(candidateDelay > 0L) {
                    minDelayNanos = Math.min(candidateDelay, minDelayNanos);
                    continue;
                }
                if(readyTask != null) {
                    multipleReadyTasks = 1;
                    break;
                }
                readyTask = candidate;
            }
            ArrayList busyQueues = this.busyQueues;
            if(readyTask != null) {
                TimeZone timeZone1 = JvmUtil.utcTimeZone;
                readyTask.nextExecuteNanoTime = -1L;
                WorkQueue queue = readyTask.queue;
                queue.getClass();
                queue.futureTasks.remove(readyTask);
                readyQueues.remove(queue);
                queue.activeTask = readyTask;
                busyQueues.add(queue);
                // Another thread is started when more due work was seen, or when other queues are
                // still ready and no coordinator is waiting for them.
                if(multipleReadyTasks != 0 || !this.coordinatorWaiting && !readyQueues.isEmpty()) {
                    this.startAnotherThread();
                }
                return readyTask;
            }
            if(this.coordinatorWaiting) {
                // A coordinator is already waiting. It is notified only if some due time falls
                // before its planned wake-up, for example 2 ms against 10 ms left, and this thread
                // returns null.
                if(minDelayNanos < this.coordinatorWakeUpAt - now) {
                    this.notify();
                }
                return null;
            }
            this.coordinatorWaiting = true;
            this.coordinatorWakeUpAt = now + minDelayNanos;
            try {
                TimeZone timeZone1 = JvmUtil.utcTimeZone;
                if(minDelayNanos > 0L) {
                    // Splits the delay for wait(long, int). For example, 2500000 ns becomes 2 ms
                    // plus 500000 ns.
                    long millis = minDelayNanos / 1000000L;
                    long nanos = minDelayNanos - 1000000L * millis;
                    if(millis > 0L || minDelayNanos > 0L) {
                        this.wait(millis, ((int)nanos));
                    }
                }
            }
            catch(InterruptedException unused_ex) {
                // interrupted: cancel every queue's work
                TimeZone timeZone1 = JvmUtil.utcTimeZone;
                // Busy queues are cancelled in place. Ready queues left with no future tasks are
                // removed, walking from the end so that index removal keeps earlier indices valid.
                for(int index = busyQueues.size() - 1; -1 < index; --index) {
                    ((WorkQueue)busyQueues.get(index)).cancelAllAndDecide();
                }
                for(int index = readyQueues.size() - 1; -1 < index; --index) {
                    WorkQueue queue = (WorkQueue)readyQueues.get(index);
                    queue.cancelAllAndDecide();
                    if(queue.futureTasks.isEmpty()) {
                        readyQueues.remove(index);
                    }
                }
            }
            finally {
                // Cleared on every exit from the wait, normal or interrupted, so a later caller
                // can become coordinator.
                this.coordinatorWaiting = false;
            }
        }
    }

    /**
     * Only an idle queue is re-sorted here. It joins readyQueues once if it has future tasks and
     * leaves if it has none. After that, a waiting coordinator is woken; otherwise a thread is
     * started.
     */
    public final void kickCoordinator(WorkQueue queue) {
        TimeZone timeZone0 = JvmUtil.utcTimeZone;
        if(queue.activeTask == null) {
            boolean empty = queue.futureTasks.isEmpty();
            ArrayList readyQueues = this.readyQueues;
            if(!empty) {
                byte[] emptyBytes = CommonUtil.EMPTY_BYTES;
                if(!readyQueues.contains(queue)) {
                    readyQueues.add(queue);
                }
            }
            else {
                readyQueues.remove(queue);
            }
        }
        if(this.coordinatorWaiting) {
            this.notify();
            return;
        }
        this.startAnotherThread();
    }

    public final WorkQueue newQueue() {
        int name;
        synchronized(this) {
            name = this.nextQueueName++;
        }
        return new WorkQueue(this, HashUtils.join(name, "Q"));
    }

    /**
     * Submits the loop only when executeCallCount does not exceed runCallCount. Example: with 3
     * and 3, it submits and makes the count 4, and a repeat call then returns early.
     */
    public final void startAnotherThread() {
        TimeZone timeZone0 = JvmUtil.utcTimeZone;
        int count = this.executeCallCount;
        if(count > this.runCallCount) {
            return;
        }
        ++count;
        this.executeCallCount = count;
        RunnerLoop runnerLoop = this.runnable;
        ((ThreadPoolExecutor)this.backend.executor).execute(runnerLoop);
    }
}
