/*
 * Pairs an owner ValueComparator with three NodeBindingFunction objects that each refer back to
 * this holder, told apart by selectors 2, 0 and 1. layoutState starts null and must be set before
 * requireLayoutState is called.
 */
package unnamed;

public final class SubcomposeLayoutHolder {
    public SubcompositionState layoutState;
    public final ValueComparator owner;
    public final NodeBindingFunction premeasurer;
    public final NodeBindingFunction activeSlots;
    public final NodeBindingFunction reusableSlots;

    public SubcomposeLayoutHolder(ValueComparator LNode) {
        this.owner = LNode;
        this.premeasurer = new NodeBindingFunction(this, 2);
        this.activeSlots = new NodeBindingFunction(this, 0);
        this.reusableSlots = new NodeBindingFunction(this, 1);
    }

    /**
     * Hands back the attached state, or reports through Logger5.fail when none is set.
     */
    public final SubcompositionState requireLayoutState() {
        SubcompositionState state = this.layoutState;
        if (state != null) {
            return state;
        }
        Logger5.fail("SubcomposeLayoutState is not attached to SubcomposeLayout");
        return null;
    }
}
