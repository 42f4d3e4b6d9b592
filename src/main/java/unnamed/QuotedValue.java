/*
 * Constant value holding a string, printed inside double quotes and typed by the resolver's
 * current scope.
 */
package unnamed;

public final class QuotedValue extends ValueBase {
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("\"");
        // The held value must be a String, or this cast throws ClassCastException.
        return GlAttribUtils.appendQuoted(sb, (String) this.value, '\"');
    }

    @Override
    public ResponseBuilder resolve(ExpressionResolver expressionResolver) {
        expressionResolver.getClass();
        return expressionResolver.getScope().getType();
    }

    public QuotedValue(Object obj) {
        super(obj);
    }
}
