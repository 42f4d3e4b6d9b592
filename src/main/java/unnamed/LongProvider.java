package unnamed;

/**
 * Hands out a current long value; written from its user (LongSupplier), which reads current().
 */
public interface LongProvider {
    long current();
}
