/*
 * Callback that forwards the value it receives, cast to yads.af, together with its stored target
 * and callback to one of two static yads.kb0 handlers chosen by mode.
 */
package unnamed;

public final class ArgConsumer implements yads.nf1 {
    public final yads.ye target;
    public final yads.ce2 callback;
    public final int mode;

    public ArgConsumer(final yads.ye target, final yads.qn0 callback, final int mode) {
        this.target = target;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public final void invoke(final Object initData) {
        // Mode 0 selects kb0.a; every other mode value selects kb0.b.
        switch (this.mode) {
            case 0:
                yads.kb0.a(this.target, this.callback, (yads.af) initData);
                return;
            default:
                yads.kb0.b(this.target, this.callback, (yads.af) initData);
                return;
        }
    }
}
