/*
 * Function0 that releases its owner when invoked and returns Unit. Both kind branches call
 * release, so the kind does not change the effect.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReleaseAction implements Function0 {
    public final int kind;
    public final Releasable owner;

    public ReleaseAction(Releasable owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.owner.release();
                return Unit.INSTANCE;
            default:
                this.owner.release();
                return Unit.INSTANCE;
        }
    }
}
