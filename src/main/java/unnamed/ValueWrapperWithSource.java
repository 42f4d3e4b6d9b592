/*
 * Wraps a single BooleanValue as a DivFilter, set at construction.
 */
package unnamed;

public final class ValueWrapperWithSource extends DivFilter {
    public final BooleanValue value;

    public ValueWrapperWithSource(BooleanValue booleanValue) {
        this.value = booleanValue;
    }
}
