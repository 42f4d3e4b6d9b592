/*
 * A ValueMapper fixed to Object input and Object output, with no members of its own.
 */
package unnamed;

public interface ObjectTransform extends ValueMapper<Object, Object> {
}
