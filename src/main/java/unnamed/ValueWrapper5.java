/*
 * BaseDivValue subclass that holds one final ExpressionBundle given at construction.
 */
package unnamed;

public final class ValueWrapper5 extends BaseDivValue {
    public final ExpressionBundle source;

    public ValueWrapper5(ExpressionBundle source) {
        this.source = source;
    }
}
