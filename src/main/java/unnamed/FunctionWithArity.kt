package unnamed

/**
 * The interface representing functions with the specified [arity].
 */
public interface FunctionWithArity<out R> : Function<R> {
    /**
     * The arity of this function.
     */
    public val arity: Int
}
