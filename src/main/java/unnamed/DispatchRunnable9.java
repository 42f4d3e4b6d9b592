/*
 * Runnable that invokes one of two calls on its qj target: action 0 calls target.d(), and every
 * other action value calls the static qj.a(target).
 */
package unnamed;

public final class DispatchRunnable9 implements Runnable {
    public final int action;
    public final com.my.target.qj target;

    public DispatchRunnable9(com.my.target.qj target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        int action = this.action;
        com.my.target.qj target = this.target;
        switch (action) {
            case 0:
                target.d();
                return;
            default:
                com.my.target.qj.a(target);
                return;
        }
    }
}
