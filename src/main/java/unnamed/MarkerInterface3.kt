package unnamed

/**
 * An empty interface annotated with is3; it declares no members.
 */
@is3
public interface MarkerInterface3 {

}
