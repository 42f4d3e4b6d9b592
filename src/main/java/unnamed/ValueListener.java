package unnamed;

/**
 * TypedFunction from Object to Object, adding no members of its own.
 */
public interface ValueListener
    extends TypedFunction<Object, Object> {
}
