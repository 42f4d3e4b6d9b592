package unnamed;

/**
 * Declares no members.
 */
interface MarkerInterface {
}
