/*
 * Extends ExtendedBase without declaring any members of its own.
 */
package unnamed;

public interface Marker5 extends ExtendedBase {
}
