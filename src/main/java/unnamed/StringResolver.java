/*
 * Looks up names and strings by index and reports whether an index holds a value.
 */
package unnamed;

public interface StringResolver {
    String resolveName(int index);

    boolean hasValue(int index);

    String getString(int index);
}
