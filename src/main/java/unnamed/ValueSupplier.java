/*
 * Single-method interface for anything that can produce a SuppliedValue on demand.
 */
package unnamed;

public interface ValueSupplier {
    SuppliedValue provideValue();
}
