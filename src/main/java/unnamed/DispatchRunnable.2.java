/*
 * Runnable that hands a stored result to a stored target when it runs. Both branches of the kind
 * switch make the same deliver call, so kind does not change the outcome.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final CallbackTarget target;
    public final ResultCallback result;

    public DispatchRunnable(CallbackTarget target, ResultCallback result, int kind) {
        super();
        this.kind = kind;
        this.target = target;
        this.result = result;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        switch(this.kind) {
            case 0: {
                this.target.deliver(this.result);
                return;
            }
            default: {
                this.target.deliver(this.result);
                return;
            }
        }
    }
}
