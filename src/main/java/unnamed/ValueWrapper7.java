/*
 * Wraps a single SourceValue as a BaseSource, set at construction.
 */
package unnamed;

public final class ValueWrapper7 extends BaseSource {
    public final SourceValue value;

    public ValueWrapper7(SourceValue value) {
        this.value = value;
    }
}
