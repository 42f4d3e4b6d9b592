/*
 * Interface that declares no members beyond those of ExtendedBase.
 */
package unnamed;

public interface Transformer extends ExtendedBase {
}
