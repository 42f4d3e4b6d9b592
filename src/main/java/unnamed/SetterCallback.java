/*
 * Function0 that, when invoked, stores the captured frame into the owner's state.frame and returns
 * Unit. Both kind branches perform the same assignment, so the kind passed to the constructor does
 * not change the result.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetterCallback implements Function0 {
    public final int kind;
    public final StateOwner owner;
    public final DrawFrame frame;

    public SetterCallback(StateOwner owner, DrawFrame frame, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.frame = frame;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        DrawFrame frame = this.frame;
        StateOwner owner = this.owner;
        switch (kind) {
            case 0:
                owner.state.frame = frame;
                return Unit.INSTANCE;
            default:
                owner.state.frame = frame;
                return Unit.INSTANCE;
        }
    }
}
