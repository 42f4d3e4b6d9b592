package unnamed;

/**
 * Adds no members to ExtendedBase; it only gives that type another name.
 */
public interface ManagedResource extends ExtendedBase {
}
