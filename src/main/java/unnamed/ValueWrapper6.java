/*
 * ValueWrapper subclass that holds a single SingleFieldSerializable delegate in a final field.
 */
package unnamed;

public final class ValueWrapper6 extends ValueWrapper {
    public final SingleFieldSerializable delegate;

    public ValueWrapper6(SingleFieldSerializable delegate) {
        this.delegate = delegate;
    }
}
