/*
 * Implements SharingSettings with an empty body and adds no members.
 */
package unnamed;

public final class NoOpImpl implements SharingSettings {
}
