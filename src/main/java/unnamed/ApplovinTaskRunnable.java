/*
 * Runnable that, when run, passes the stored target to one of three static methods of
 * com.applovin.impl.sdk.m. The variant chosen at construction decides which one.
 */
package unnamed;

public final class ApplovinTaskRunnable implements Runnable {
    public final int variant;
    public final com.applovin.impl.sdk.m target;

    public ApplovinTaskRunnable(com.applovin.impl.sdk.m mVar, int i) {
        this.variant = i;
        this.target = mVar;
    }

    @Override
    public final void run() {
        // Values 0 and 1 select their own calls. Any other value, negatives included, falls
        // through to the default call.
        switch (this.variant) {
            case 0:
                com.applovin.impl.sdk.m.a(this.target);
                return;
            case 1:
                com.applovin.impl.sdk.m.e(this.target);
                return;
            default:
                com.applovin.impl.sdk.m.c(this.target);
                return;
        }
    }
}
