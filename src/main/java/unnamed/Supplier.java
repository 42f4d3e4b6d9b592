/*
 * Untyped single-method source of a value; callers must cast what get returns.
 */
package unnamed;

public interface Supplier {
    Object get();
}
