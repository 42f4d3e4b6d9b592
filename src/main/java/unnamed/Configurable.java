/*
 * A marker subtype of BaseConfigurable that declares no members of its own.
 */
package unnamed;

public interface Configurable extends BaseConfigurable {
}
