/*
 * Exposes one shared Registry, created when the interface is first initialized.
 */
package unnamed;

public interface Constants3 {
    Registry REGISTRY = new Registry();
}
