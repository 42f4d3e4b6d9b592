/*
 * Value template that only carries the ExpressionTemplate passed at construction.
 */
package unnamed;

public final class SourceHolder4 extends ValueTemplate {

    public final ExpressionTemplate source;

    public SourceHolder4(ExpressionTemplate expressionTemplate) {
        this.source = expressionTemplate;
    }
}
