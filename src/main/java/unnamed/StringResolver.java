package unnamed;

/**
 * Three lookups keyed by the same int index.
 */
public interface StringResolver {
    String resolveName(int i);

    boolean hasValue(int i);

    String getString(int i);
}
