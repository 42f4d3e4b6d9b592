/*
 * Lets one CountDownLatch be released either when a Play-services Task completes or through a
 * callback that reports a boolean result.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

public final class TaskLatchCallback implements Continuation, com.my.target.b6.b {
    public final CountDownLatch latch;

    public TaskLatchCallback(CountDownLatch countDownLatch) {
        this.latch = countDownLatch;
    }

    @Override
    public void a(boolean flag) {
        com.my.target.b6.c(this.latch, flag);
    }

    @Override
    public Object then(Task task) {
        // The latch is counted down whatever the task's outcome. The task's result is ignored and
        // null is returned.
        this.latch.countDown();
        return null;
    }
}
