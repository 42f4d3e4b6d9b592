/*
 * Produces a value from the stored Boolean through one of three static BidMachine calls. Selectors
 * 0 and 1 each pick their own call, and every other selector falls to the third.
 */
package unnamed;

import io.bidmachine.BidMachine;

public final class BidMachineSupplier implements Provider2 {
    public final int selector;
    public final Boolean value;

    public BidMachineSupplier(int i, Boolean bool) {
        this.selector = i;
        this.value = bool;
    }

    @Override // unnamed.Provider2
    public final Object getValue() {
        int i = this.selector;
        Boolean bool = this.value;
        switch (i) {
            case 0:
                return BidMachine.l(bool);
            case 1:
                return BidMachine.g(bool);
            default:
                return BidMachine.i(bool);
        }
    }
}
