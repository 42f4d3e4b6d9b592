/*
 * Runs one of four static w9 operations on the captured w9 object, chosen by variant. Values 0, 1
 * and 2 each pick one, and any other value, including a negative one, runs w9.f.
 */
package unnamed;

public final class WorkerRunnable implements Runnable {
    public final int variant;
    public final com.ironsource.w9 target;

    public WorkerRunnable(com.ironsource.w9 w9Var, int i) {
        this.variant = i;
        this.target = w9Var;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.variant;
        com.ironsource.w9 w9Var = this.target;
        switch (i) {
            case 0:
                com.ironsource.w9.h(w9Var);
                return;
            case 1:
                com.ironsource.w9.i(w9Var);
                return;
            case 2:
                com.ironsource.w9.e(w9Var);
                return;
            default:
                com.ironsource.w9.f(w9Var);
                return;
        }
    }
}
