/*
 * State node that wraps a single, fixed StateValue.
 */
package unnamed;

public final class StateHolder extends StateBase {
    public final StateValue value;

    public StateHolder(StateValue value) {
        this.value = value;
    }
}
