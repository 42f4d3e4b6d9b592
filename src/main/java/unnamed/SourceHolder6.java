/*
 * SourceHolderBase subtype wrapping a single final NamedExpression reference.
 */
package unnamed;

public final class SourceHolder6 extends SourceHolderBase {
    public final NamedExpression source;

    public SourceHolder6(NamedExpression namedExpression) {
        this.source = namedExpression;
    }
}
