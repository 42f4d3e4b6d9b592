/*
 * Contract for any object that exposes one read-only Definition.
 */
package unnamed

public interface ResultProvider {
    public val definition: Definition
}
