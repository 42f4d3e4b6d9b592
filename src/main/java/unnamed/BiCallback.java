package unnamed;

/**
 * Represents an operation that accepts two input arguments and returns no
 * result.
 */
public interface BiCallback<T> {
    /**
     * Both parameters are Object, so T does not limit what is passed.
     */
    void accept(Object first, Object second);
}
